package edu.nornedor.peltavel.api;

import java.util.logging.LogRecord;

/**
 * Common interface of the application's errors: each one can be logged as a user message.
 */
public interface IRDSATError {

    /**
     * Return this error as a log record.
     */
    LogRecord asLogRecord();
}
