package nz.ac.alrirex.isdb.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A class representing a simple CSV Reader.
 *
 * This class, in contrast to the Opencsv reader library, does not support escaping, instead quotation marks at the beginning and end of each entry are removed.
 *
 * It does the task which is required of it, namely loading dictionary data from CSV files. It is NOT meant to be a replacement for a full-blown CSV reader library.
 */

public class CsvReader {

    /**
     * String.split takes a regex, so the bar is escaped. An unescaped "|" would split between
     * every character.
     */
    String separator = "\\|";
    String line = null;
    BufferedReader reader = null;

    /**
     * Creates a CsvReader reading from the given stream.
     *
     * @param is a stream representing the entire CSV file
     */
    public CsvReader(InputStream is) {
        if(is == null) {
            throw new IllegalArgumentException("is must not be null");
        }
        reader = new BufferedReader(new InputStreamReader(is));
    }

    /**
     * Returns true if another row of data exists.
     *
     * If this method returns true, a following call to {@link #next()} will return a string array representing the CSV entries in a file row, split by the vertical bar character '|'.
     * @return true if another line of data is contained in the file
     * @throws IOException an error occurred while reading from the input stream
     */
    public boolean hasNext() throws IOException {
        // Each call consumes a line. Calling hasNext twice without next skips a row, and calling
        // next twice repeats the same row.
        return (line = reader.readLine()) != null;
    }

    /**
     * Returns a string array representing the CSV entries contained in a single file row.
     * @return a String array representing the CSV entries in the current file row
     */
    public String[] next() {
        if(line == null) {
            throw new IllegalStateException("next was called in an inappropriate moment");
        }

        // split drops trailing empty entries, so "a|b||" gives two entries. A bar inside quotes
        // still splits.
        String[] entries = line.split(separator);

        // remove surrounding quotation marks from every entry
        for(int i = 0; i < entries.length; i++) {
            entries[i] = removeQuotes(entries[i]);
        }

        return entries;
    }

    /**
     * Removes a quotation mark (") from the beginning and from the end of the string.
     * @param s the string from which quotation marks are to be removed
     * @return the string s, without a quotation mark at the beginning and end
     */
    protected String removeQuotes(String s) {
        // Removes at most one quote at each end. "\"a\"b\"" becomes "a\"b", keeping the inner
        // quote.
        return s.replaceAll("^\"|\"$", "");
    }
}
