package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.IRDSATError;
import edu.nornedor.peltavel.api.Messages;

import java.awt.Component;
import java.util.logging.LogRecord;

/**
 * Thrown when PELTAVEL.Core failed to verify a condition which was expected
 * to hold true.
 */
public class ValidationException extends Exception implements IRDSATError {

    private final Messages messageType;
    private final Object [] args;

    /**
     * Constructs a validation exception
     * @param messageType The message type (which describes the error)
     * @param cause the nested exception
     * @param args the arguments for the message
     */
    public ValidationException(Messages messageType, Exception cause, Object... args) {
        // The message is built from the args as passed, before the fallback below.
        super(messageType.getDetails(args), cause);
        this.messageType = messageType;
        // Calling with no varargs passes an empty array, not null. The cause's message becomes the
        // sole arg only when null is passed explicitly.
        this.args = (args == null && cause != null) ?  new Object[]{cause.getMessage()} : args;
    }
    
    public Messages getMessageType(){return messageType;}
    public Object [] getArgs(){return args;}
    
    /**
     * Shows this error as a modal dialog
     */
    public void show(Component owner){
        messageType.show(owner, args);
    }

    /**
     * Return this error as a log record.
     */
    @Override
    public LogRecord asLogRecord(){
        return messageType.asLogRecord(args);
    }
}
