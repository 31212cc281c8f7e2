package edu.nornedor.peltavel.util;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The conversion log keeps what the converter logs before the runner dialog listens. */
public class UserConsoleHandlerTest {

    @Test
    public void aListenerAddedInTheSameEventGetsWhatWasLoggedBeforeIt() throws Exception {
        Logger log = Logger.getLogger("UserConsole");
        List<String> window = new CopyOnWriteArrayList<String>(), early = new CopyOnWriteArrayList<String>(),
                late = new CopyOnWriteArrayList<String>();
        // the main window listens all along
        UserConsoleHandler.ILogListener windowListener = r -> window.add(r.getMessage());
        UserConsoleHandler.addListener(windowListener);
        UserConsoleHandler.ILogListener earlyListener = r -> early.add(r.getMessage());
        UserConsoleHandler.ILogListener lateListener = r -> late.add(r.getMessage());
        // as RunConversionAction: the worker logs, then the dialog's pane is registered
        SwingUtilities.invokeAndWait(() -> {
            Thread worker = new Thread(() -> log.info("Converting a.txt"));
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            UserConsoleHandler.addListener(earlyListener);
        });
        // a pane opened for a later run starts empty
        SwingUtilities.invokeAndWait(() -> UserConsoleHandler.addListener(lateListener));
        log.info("done");
        UserConsoleHandler.removeListener(windowListener);
        UserConsoleHandler.removeListener(earlyListener);
        UserConsoleHandler.removeListener(lateListener);
        assertEquals(List.of("Converting a.txt", "done"), window);
        assertEquals(List.of("Converting a.txt", "done"), early);
        assertEquals(List.of("done"), late);
    }
}
