package edu.nornedor.peltavel.util;

import static org.junit.Assert.assertEquals;

import edu.nornedor.peltavel.api.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class UserConsoleHandlerTest {

    /** Records logged on the "UserConsole" logger reach the listeners until they are removed. */
    @Test
    public void forwardsUserConsoleRecordsToListeners() {
        final List<LogRecord> received = new ArrayList<LogRecord>();
        UserConsoleHandler.ILogListener listener = new UserConsoleHandler.ILogListener() {
            public void logCreated(LogRecord record) {
                received.add(record);
            }
        };
        UserConsoleHandler.addListener(listener);
        LogRecord record = Messages.PREFS_UPDATE_ERROR.asLogRecord();
        Logger.getLogger("UserConsole").log(record);
        Logger.getLogger("Other").warning("not for the console");
        UserConsoleHandler.removeListener(listener);
        Logger.getLogger("UserConsole").warning("after removal");
        assertEquals(1, received.size());
        assertEquals(record, received.get(0));
    }
}
