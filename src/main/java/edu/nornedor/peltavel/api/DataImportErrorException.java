package edu.nornedor.peltavel.api;

/**
 * Thrown when the records of a data file are not valid.
 */
public class DataImportErrorException extends PeltavelException {

    public DataImportErrorException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
