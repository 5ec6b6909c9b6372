/*
 * Counts character n-grams of lengths one to three across a tab-separated word-frequency list, and
 * writes each length's counts and relative frequencies to its own file. Each instance fixes one
 * length and lists every candidate token over lowercase letters and digits. For each word, it adds
 * the word's frequency times the number of times each token occurs in it. A running sum of all
 * increments becomes the divisor for the frequency column.
 */
package es.um.dga.ngrams.entrypoint;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;

public class Main {

    private Integer nGramSize;
    private Map<String, Long> count;
    private Long sum;
    private List<String> admissibleTokens;

    private Main(Integer nGramSize) {
        this.nGramSize = nGramSize;
        this.sum = 0L;
        this.count = new HashMap<>();

        initializeAdmissibleTokens();
    }

    private void initializeAdmissibleTokens() {
        admissibleTokens = new ArrayList<>();
        // For length 3 this gives 36^3 = 46,656 tokens, and each one is scanned against every
        // word.
        admissibleTokens.addAll(recursiveFiller("", nGramSize));
    }

    // Builds every token of the given length over the lowercase alphanumeric alphabet.
    private List<String> recursiveFiller(String suffix, int iterationsLeft) {
        if(iterationsLeft <= 0) {
            return Collections.singletonList(suffix);
        }

        List<String> currentTokens = new ArrayList<>();
        String legitAlphabet = "abcdefghijklmnopqrstuvwxyz0123456789";
        for(int i = 0 ; i < legitAlphabet.length(); i++) {
            char c = legitAlphabet.charAt(i);
            // Characters are prepended, so each level multiplies the count by 36, giving 1,296
            // tokens for length 2.
            currentTokens.addAll(recursiveFiller(c + suffix, iterationsLeft - 1));
        }
        return currentTokens;
    }

    public static void main(String args[]) throws IOException {
        new Main(1).run();
        new Main(2).run();
        new Main(3).run();
    }

    private void run() throws IOException {
        File corpora = new File("data/raw/english.txt");
        CSVParser parser = new CSVParser(new FileReader(corpora), CSVFormat.TDF.withHeader("Word_ID", "Word", "Unknown", "Frequency"));
        // A row whose Frequency is not a number throws, is printed and skipped, and the remaining
        // rows are still counted.
        for(CSVRecord record : parser.getRecords()) {
            try {
                Long wordMultiplier = Long.valueOf(record.get("Frequency"));
                String word = record.get("Word");
                processSingleWord(word, wordMultiplier);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        parser.close();
        dumpResults();
    }

    private void dumpResults() throws IOException {
        File outCSV = new File("data/ngrams/" + nGramSize + ".csv");
        CSVPrinter printer = new CSVPrinter(new FileWriter(outCSV), CSVFormat.TDF.withHeader("Token", "Count", "Frequency"));
        // The TreeMap writes tokens in alphabetical order.
        for(Map.Entry<String,Long> entry : new TreeMap<>(count).entrySet()) {
            // If no token matched at all, sum is zero and every frequency is NaN.
            printer.printRecord(entry.getKey(), entry.getValue(), (double)entry.getValue() / sum);
        }
        printer.close();
        
    }

    private void processSingleWord(String word, Long wordMultiplier) {
        for(String token : admissibleTokens) {
            Long value = count.getOrDefault(token, 0L);
            // countMatches counts non-overlapping occurrences, so "aaa" holds one "aa". A word
            // with frequency 5 containing "th" twice adds 10.
            Long increment = wordMultiplier * StringUtils.countMatches(word, token);
            sum += increment;
            // Every token gets an entry even when its count is zero, so each one appears in the
            // output.
            count.put(token, value + increment);
        }
    }
}
