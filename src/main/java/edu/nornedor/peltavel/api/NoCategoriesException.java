package edu.nornedor.peltavel.api;

/**
 * Thrown when a subgroup set yields no categories to analyse.
 */
public class NoCategoriesException extends PeltavelRuntimeException {

    public NoCategoriesException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
