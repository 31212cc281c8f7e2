package edu.nornedor.peltavel.api;

/**
 * Thrown when an analysis (or the expansion of a table definition) cannot be carried out.
 */
public class AnalysisErrorException extends PeltavelException {

    public AnalysisErrorException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
