package edu.nornedor.peltavel.api;

/**
 * Thrown when the arguments of a report or an estimate do not fit together.
 */
public class InvalidArgumentsException extends PeltavelException {

    public InvalidArgumentsException(Messages messageType, Exception cause, Object... args) {
        super(messageType, cause, args);
    }
}
