package edu.nornedor.peltavel.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The handler of the "UserConsole" logger: it passes every record logged there to the
 * registered listeners (the main window and the console panes). Records may come from worker
 * threads.
 */
public class UserConsoleHandler extends Handler {

    /**
     * Receives the records of the user console.
     */
    public interface ILogListener {
        void logCreated(LogRecord record);
    }

    private static final List<ILogListener> listeners = new CopyOnWriteArrayList<ILogListener>();

    private static final UserConsoleHandler handler = new UserConsoleHandler();

    /**
     * Held here so that the logger, and the handler attached to it, are not garbage collected.
     */
    private static final Logger logger = Logger.getLogger("UserConsole");

    static {
        logger.addHandler(handler);
    }

    private UserConsoleHandler() {
    }

    public static void addListener(ILogListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ILogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void publish(LogRecord record) {
        for (ILogListener listener : listeners) {
            listener.logCreated(record);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
