package edu.nornedor.peltavel.api;

import java.awt.Component;
import java.util.logging.LogRecord;

/**
 * Thrown when the arguments of a report or an estimate do not fit together.
 */
public class InvalidArgumentsException extends Exception implements IRDSATError {

    private final Messages messageType;
    private final Object [] args;

    /**
     * Constructs the exception
     * @param messageType The message type (which describes the error)
     * @param cause the nested exception
     * @param args the arguments for the message
     */
    public InvalidArgumentsException(Messages messageType, Exception cause, Object... args) {
        super(messageType.getDetails(args), cause);
        this.messageType = messageType;
        // With args passed explicitly as null, the cause's message becomes the sole arg.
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
