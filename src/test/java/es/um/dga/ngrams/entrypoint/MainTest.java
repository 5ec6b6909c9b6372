/*
 * Runs the entry point on a small raw word list and checks the tab-separated tables it writes for
 * n-grams of lengths one to three, where each n-gram in a word adds that word's fourth-column
 * weight.
 */
package es.um.dga.ngrams.entrypoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void writesCountsAndFrequenciesSkippingBadRows() throws Exception {
        // Main reads and writes relative to the working directory's data folder.
        Files.createDirectories(Paths.get("data/raw"));
        Files.createDirectories(Paths.get("data/ngrams"));
        // "aaa" holds "aa" once; "bad" has no numeric Frequency and "cab" lacks a column.
        Files.write(Paths.get("data/raw/english.txt"),
                "1\taaa\tx\t2\n2\tab1\tx\t3\n3\tbad\tx\tmany\n4\tcab\n".getBytes());
        Main.main(new String[0]);
        // Weights total 15, so a = 3×2 + 1×3 = 9 and 9/15 = 0.6; c stays at zero because cab was
        // skipped.
        check(1, 36, "a\t9\t0.6", "1\t3\t0.2", "c\t0\t0.0");
        // Pairs total 2 + 3×2 = 8, giving 2/8 and 3/8.
        check(2, 1296, "aa\t2\t0.25", "ab\t3\t0.375", "ba\t0\t0.0");
        check(3, 46656, "aaa\t2\t0.4", "ab1\t3\t0.6", "bad\t0\t0.0");
    }

    private void check(int n, int tokens, String... rows) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("data/ngrams/" + n + ".csv"));
        assertEquals("Token\tCount\tFrequency", lines.get(0));
        // Header plus one row per possible n-gram, zero counts included.
        assertEquals(tokens + 1, lines.size());
        for(String row : rows) {
            assertTrue(lines.contains(row), row);
        }
    }
}
