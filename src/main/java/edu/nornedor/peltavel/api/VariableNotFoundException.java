package edu.nornedor.peltavel.api;

/**
 * Thrown when a variable is not found in the job.
 */
public class VariableNotFoundException extends PeltavelRuntimeException {

    public VariableNotFoundException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
