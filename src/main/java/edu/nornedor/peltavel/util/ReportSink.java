package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.io.IOException;

/**
 * Allows output to be directed into one of several backend format common to Peltavel
 */
public interface ReportSink {

    /**
     * Starts a new page or sheet; later writes go into it.
     */
    public abstract void nextPage(String name) throws IOException;

    public abstract void write(final ResultsTable results, boolean includeLabel)
        throws IOException;

    public abstract void writeLine(String label) throws IOException;

    public abstract void writeLine() throws IOException;

    /**
     * Writes out any pending output. Implementations may also close the underlying stream.
     */
    public abstract void close() throws IOException;

}
