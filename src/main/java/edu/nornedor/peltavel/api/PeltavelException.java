package edu.nornedor.peltavel.api;

import java.awt.Component;
import java.util.logging.LogRecord;

/**
 * Common part of the application's checked errors: each carries a message type and its
 * arguments, and can be shown as a dialog or logged.
 */
public abstract class PeltavelException extends Exception implements IRDSATError {

    private final Messages messageType;
    private final Object [] args;

    /**
     * Constructs the exception
     * @param messageType The message type (which describes the error)
     * @param cause the nested exception
     * @param args the arguments for the message
     */
    protected PeltavelException(Messages messageType, Exception cause, Object... args) {
        super(messageType.getDetails(args), cause);
        this.messageType = messageType;
        this.args = args;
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
