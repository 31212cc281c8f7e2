/*
 * Writes short data files into a temporary folder, loads each one through the toolkit library's
 * import, and checks which Messages value the resulting import exception carries.
 */
package edu.nornedor.peltavel.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A data file the engine cannot use is reported by the kind of fault.
 */
public class ToolkitTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the message type of a file or data import exception, or null when the import
     * succeeds, which makes the caller's assertion fail.
     */
    Messages fault(String text) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        try {
            Toolkit.getInstance().getLibrary().importRDSDataFile(file.getCanonicalPath());
        } catch (FileImportErrorException e) {
            return e.getMessageType();
        } catch (DataImportErrorException e) {
            return e.getMessageType();
        }
        return null;
    }

    @Test
    public void faultsAreReportedByKind() throws Exception {
        // Without an RDS first line the header is refused.
        assertEquals(Messages.RDS_HEADER_INCORRECT, fault("id,deg\n1,2\n"));
        // The count line says two records, but only one row follows.
        assertEquals(Messages.DATA_FILE_ERROR, fault("RDS\n2\t1\t-1\tgrp\n1\t5\t-1\t11\t1\n"));
        // A non-numeric attribute value, x, is reported as a format error.
        assertEquals(Messages.RDS_DATA_FMT_ERROR, fault("RDS\n1\t1\t-1\tgrp\n1\t5\t-1\t11\tx\n"));
    }
}
