/*
 * Turns a delimited text file into rows of trimmed cells. The constructor chooses between
 * quote-aware parsing by CSVReader for a one-character delimiter and a literal regular-expression
 * split for a longer one. Both paths share the one reader and the same blank-row skipping in
 * readNext.
 */
package edu.nornedor.peltavel.api.impl;

import au.com.bytecode.opencsv.CSVReader;
import edu.nornedor.peltavel.api.AbsFileImporter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads delimited text. A one-character delimiter is parsed with quoting; a longer one splits each
 * line as it stands. The two characters backslash-t stand for a tab. Cells are trimmed, and blank
 * lines are skipped.
 */
public class DelimitedTextImporter extends AbsFileImporter {

    private final BufferedReader in;
    private final CSVReader csv;
    private final Pattern separator;

    public DelimitedTextImporter(String path, String delimiter) throws IOException {
        // The text backslash-t arrives as two characters, so it is swapped for a real tab before
        // the length test picks the parser.
        if ("\\t".equals(delimiter)) {
            delimiter = "\t";
        }
        in = new BufferedReader(new FileReader(path));
        if (delimiter.length() == 1) {
            csv = new CSVReader(in, delimiter.charAt(0));
            separator = null;
        } else {
            csv = null;
            separator = Pattern.compile(Pattern.quote(delimiter));
        }
    }

    @Override
    public List<String> readHeader() throws IOException {
        return readNext();
    }

    @Override
    public List<String> readNext() throws IOException {
        // Loops past rows whose cells all trim to empty, and returns null only at the end of
        // input.
        for (;;) {
            String[] cells;
            if (csv != null) {
                cells = csv.readNext();
            } else {
                String line = in.readLine();
                // The limit -1 keeps trailing empty cells, so with delimiter "||" the line
                // "a||b||" gives three cells, the last one empty.
                cells = line == null ? null : separator.split(line, -1);
            }
            if (cells == null) {
                return null;
            }
            List<String> row = new ArrayList<String>(cells.length);
            boolean blank = true;
            for (String cell : cells) {
                row.add(cell.trim());
                blank &= cell.trim().length() == 0;
            }
            if (!blank) {
                return row;
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Closing the underlying reader also ends the input that CSVReader reads from.
        in.close();
    }
}
