package edu.nornedor.peltavel.api;

import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.impl.DelimitedTextImporter;
import edu.nornedor.peltavel.api.impl.SasTransportImporter;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * Reads a data file to be converted into RDS format: first the header (the column names), then
 * one row of cells at a time.
 */
public abstract class AbsFileImporter implements Closeable {

    /**
     * Opens a SAS transport (XPORT) reader when the conversion says so, otherwise a reader of text
     * delimited by the conversion's delimiter.
     */
    public static AbsFileImporter newImporter(String path, FileConversion fconv) throws IOException {
        if (fconv.isSasImport()) {
            return new SasTransportImporter(path, fconv.getMissingValueCode());
        }
        return new DelimitedTextImporter(path, fconv.getDelimiter());
    }

    /**
     * @return the column names
     */
    public abstract List<String> readHeader() throws IOException;

    /**
     * @return the cells of the next row, or null at the end of the file
     */
    public abstract List<String> readNext() throws IOException;

    public void close() throws IOException {
    }
}
