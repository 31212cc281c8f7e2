package tools.script;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import peltavel.MainAppFrame;

/**
 * Runs the inline load and add of MainAppFrameInterTypes on the event thread for a script, which
 * runs on its own thread. A failure reaches the script as the exception the inline method threw.
 * Like SwingHelper's blocking methods, these must not be called from the event thread.
 */
public class MainAppFrameScriptHelper {

	public static void loadRDSDataFile(final MainAppFrame frame, final String fileName) throws Exception {
		runAndWait(new Runnable() {
			public void run() {
				frame.loadRDSDataFileInline(fileName);
			}
		});
	}

	public static void addRDSDataFile(final MainAppFrame frame, final String fileName) throws Exception {
		runAndWait(new Runnable() {
			public void run() {
				frame.addDataFileInline(fileName);
			}
		});
	}

	private static void runAndWait(Runnable r) throws Exception {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception)
				throw (Exception) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw e;
		}
	}
}
