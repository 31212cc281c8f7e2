package edu.nornedor.peltavel.api;

import java.awt.Component;
import java.util.logging.LogRecord;

/**
 * Common interface of the application's errors: each one carries a message type and its
 * arguments, and can be shown as a dialog or logged.
 */
public interface IRDSATError {

    /**
     * Return this error as a log record.
     */
    LogRecord asLogRecord();

    Messages getMessageType();

    Object [] getArgs();

    /**
     * Shows this error as a modal dialog
     */
    void show(Component owner);
}
