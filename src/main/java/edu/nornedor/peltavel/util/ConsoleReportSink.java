package edu.nornedor.peltavel.util;

import java.io.IOException;

/**
 * A CSV Report Sink that wraps System.out
 */
public class ConsoleReportSink extends CSVReportSink {

    public ConsoleReportSink() throws IOException{
        super(System.out);
    }

    /**
     * Closing would shut System.out for the rest of the process, so the buffered rows are only
     * flushed.
     */
    @Override
    public void close() throws IOException {
        // Do not close stdout.
        out.flush();
    }

}
