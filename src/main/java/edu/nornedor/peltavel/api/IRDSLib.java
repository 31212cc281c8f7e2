package edu.nornedor.peltavel.api;

/**
 * Loads RDS data files.
 */
public interface IRDSLib {

    /**
     * Loads an RDS data file.
     * @param canonicalPath the file
     * @return the data set
     * @throws FileImportErrorException the file cannot be read or its header is wrong
     * @throws DataImportErrorException the data lines are not in RDS format
     */
    IRDSDataset importRDSDataFile(String canonicalPath) throws FileImportErrorException, DataImportErrorException;
}
