package edu.nornedor.peltavel.api;

/**
 * Thrown when a data file cannot be opened or its header is not valid.
 */
public class FileImportErrorException extends PeltavelException {

    public FileImportErrorException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
