package edu.nornedor.peltavel.api;

import java.awt.Component;
import java.io.IOException;
import java.util.logging.LogRecord;

/**
 * An input/output error with a user message (a data file that cannot be read or is not valid).
 */
public class PeltavelIOException extends IOException implements IRDSATError {

    private final Messages messageType;
    private final Object [] args;

    /**
     * Constructs the exception
     * @param messageType The message type (which describes the error)
     * @param cause the nested exception
     * @param args the arguments for the message
     */
    public PeltavelIOException(Messages messageType, Exception cause, Object... args) {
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
