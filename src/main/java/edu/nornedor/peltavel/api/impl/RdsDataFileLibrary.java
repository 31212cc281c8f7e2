/*
 * Opens an RDS data file and checks its header, data dimension and data form flags in that order,
 * turning the first failure into a file or data import exception. A file that passes is exposed as
 * an IRDSDataset whose methods read straight from the loaded file.
 */
package edu.nornedor.peltavel.api.impl;

import edu.nornedor.peltavel.api.DataImportErrorException;
import edu.nornedor.peltavel.api.FileImportErrorException;
import edu.nornedor.peltavel.api.IRDSDataset;
import edu.nornedor.peltavel.api.IRDSLib;
import edu.nornedor.peltavel.api.Messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rds.RdsDataFile;

/**
 * Loads RDS data files through rds.RdsDataFile.
 */
public class RdsDataFileLibrary implements IRDSLib {

    public IRDSDataset importRDSDataFile(String canonicalPath) throws FileImportErrorException, DataImportErrorException {
        final RdsDataFile file;
        try {
            file = new RdsDataFile(canonicalPath);
        } catch (IOException ex) {
            // An I/O failure keeps its cause and message, so the caller can report why the load
            // failed.
            throw new FileImportErrorException(Messages.FILE_LOAD_ERROR, ex, ex.getMessage());
        }
        if (file.getIncorrectHeader()) {
            throw new FileImportErrorException(Messages.RDS_HEADER_INCORRECT, null);
        }
        if (file.getIncorrectDataDimension()) {
            throw new DataImportErrorException(Messages.DATA_FILE_ERROR, null);
        }
        if (file.getIncorrectDataForm()) {
            throw new DataImportErrorException(Messages.RDS_DATA_FMT_ERROR, null);
        }
        return new IRDSDataset() {

            public String[] getAttributeNames() {
                return file.getAttributeNames();
            }

            public String getMissingDataString() {
                return file.getMissingDataString();
            }

            public List<String[]> getAttributeData() {
                // Attribute values follow the ID, network size, coupon received and coupons given.
                int first = file.getNumberOfCoupons() + 3;
                List<String[]> data = new ArrayList<String[]>();
                for (String[] row : file.getMainRdsDataStringForm()) {
                    // With 3 coupons, first is 6: columns 0 to 2 are ID, network size and coupon
                    // received, columns 3 to 5 are the coupons given, and attributes start at 6.
                    // Math.min makes a row shorter than that yield an empty array rather than
                    // fail.
                    data.add(Arrays.copyOfRange(row, Math.min(first, row.length), row.length));
                }
                return data;
            }
        };
    }
}
