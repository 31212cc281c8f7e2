package edu.nornedor.peltavel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The handler of the "UserConsole" logger: it passes every record logged there to the
 * registered listeners (the main window and the console panes). Records may come from worker
 * threads. A listener added while the event thread is still busy with the event in which records
 * were published (such as a console pane opened right after its worker thread was started) first
 * receives those records, so none is lost to it.
 */
public class UserConsoleHandler extends Handler {

    /**
     * Receives the records of the user console.
     */
    public interface ILogListener {
        void logCreated(LogRecord record);
    }

    private static final List<ILogListener> listeners = new CopyOnWriteArrayList<ILogListener>();

    /** Records published since the event thread last finished an event; guarded by itself. */
    private static final List<LogRecord> recent = new ArrayList<LogRecord>();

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
        synchronized (recent) {
            listeners.add(listener);
            for (LogRecord record : recent) {
                listener.logCreated(record);
            }
        }
    }

    public static void removeListener(ILogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void publish(LogRecord record) {
        List<ILogListener> current;
        synchronized (recent) {
            if (recent.isEmpty()) {
                SwingUtilities.invokeLater(() -> {
                    synchronized (recent) {
                        recent.clear();
                    }
                });
            }
            recent.add(record);
            current = new ArrayList<ILogListener>(listeners);
        }
        for (ILogListener listener : current) {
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
