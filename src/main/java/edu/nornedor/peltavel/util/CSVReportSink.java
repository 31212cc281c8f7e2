/*
 * Writes report output as CSV through an opencsv CSVWriter around the given stream, which is
 * wrapped in an OutputStreamWriter with no charset, so the platform default charset applies. A
 * page is written as a blank row, a one-cell row holding the name, then another blank row. A table
 * is written as an optional label row, a header row if headers exist, and one row per data row.
 */
package edu.nornedor.peltavel.util;

import au.com.bytecode.opencsv.CSVWriter;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * A CSV Report Sink 
 */
public class CSVReportSink implements ReportSink {

    /**
     * Package-visible so ConsoleReportSink can flush this writer without closing it.
     */
    final CSVWriter out;

    public CSVReportSink(OutputStream out) throws IOException {
        this.out = new CSVWriter(new OutputStreamWriter(out));
    }

    @Override
    public void nextPage(String name) throws IOException {
        writeLine();
        out.writeNext(new String[]{name});
        writeLine();
    }

    @Override
    public void write(ResultsTable results, boolean includeLabel) throws IOException {
        if (includeLabel) {out.writeNext(new String[]{results.getLabel()});}
        List<String> rowHeaders = results.getRowHeaders();
        // A null or empty header list writes no header row at all.
        if (rowHeaders != null && rowHeaders.size() > 0) {out.writeNext(rowHeaders.toArray(new String[rowHeaders.size()]));}
        for (List<String> row : results.getData()) {
            out.writeNext(row.toArray(new String[row.size()]));
        }
    }

    @Override
    public void writeLine(String label) throws IOException {
        out.writeNext(new String[]{label});
    }

    @Override
    public void writeLine() throws IOException {
        out.writeNext(new String[]{});
    }
    
    @Override
    public void close() throws IOException {
        // Flushing before close pushes any rows still buffered in the writer out to the stream.
        out.flush();
        out.close();
    }

}
