package peltavel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: answers the modal dialogs the program opens from a background thread, so no test
 * hangs. Message dialogs are closed and their "title: message" kept; a file chooser gets the next
 * file given to chooseFile, or is cancelled.
 */
public class SwingDriver implements Runnable {
	public final List<String> messages = new CopyOnWriteArrayList<String>();
	private final List<File> files = new CopyOnWriteArrayList<File>();
	private final Set<Window> handled = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
	private volatile boolean running = true;

	public static SwingDriver start() {
		MainAppFrame.useNativeFileBrowser = false;
		edu.nornedor.peltavel.analysis.gui.FileDialogUtil.useNativeFileBrowser = false;
		SwingDriver d = new SwingDriver();
		Thread t = new Thread(d, "dialog driver");
		t.setDaemon(true);
		t.start();
		return d;
	}

	public void stop() {
		running = false;
	}

	public void chooseFile(File f) {
		files.add(f);
	}

	public void run() {
		while (running) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && !handled.contains(w)) {
					final JOptionPane pane = find(w, JOptionPane.class);
					final JFileChooser chooser = find(w, JFileChooser.class);
					if (pane != null) {
						handled.add(w);
						messages.add(((JDialog) w).getTitle() + ": " + pane.getMessage());
						SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
					} else if (chooser != null) {
						handled.add(w);
						final File f = files.isEmpty() ? null : files.remove(0);
						SwingUtilities.invokeLater(() -> {
							if (f == null) {
								chooser.cancelSelection();
							} else {
								chooser.setSelectedFile(f);
								chooser.approveSelection();
							}
						});
					}
				}
			}
			pause(50);
		}
	}

	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Starts the program on a data file as the launcher does, with popups of analyses off. */
	public static MainAppFrame launch(File data) throws Exception {
		MainAppLauncher.main(new String[] { data.getPath() });
		MainAppFrame frame = (MainAppFrame) tools.script.ScriptRunner.getBinding("rds");
		frame.disablePopups = true;
		return frame;
	}

	/** Moves one attribute across in the Analyze Partition dialog and analyses it as complete. */
	public static void analyze(MainAppFrame frame, String attribute) throws Exception {
		PartitionPanel pp = frame.analyzePartition();
		waitFor("partition dialog", () -> frame.partitionDialog.isShowing());
		pp.select(attribute);
		pp.tickComplete();
		pp.analyze();
	}

	/** A message as the driver keeps it: "title: text". */
	public static String shown(edu.nornedor.peltavel.api.Messages m, Object... args) {
		return m.getTitle() + ": " + m.getDetails(args);
	}

	/**
	 * Stops a frame turning later log records into dialogs and disposes every window still open
	 * (the frame, its dialogs, the breakpoint frame, data editors), so one test leaves nothing to
	 * the next.
	 */
	public static void close(MainAppFrame frame) {
		edu.nornedor.peltavel.util.UserConsoleHandler.removeListener(frame);
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!onEdt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			pause(50);
		}
	}

	public static <T> T onEdt(Callable<T> c) {
		Object[] result = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void onEdt(Runnable r) {
		onEdt(() -> {
			r.run();
			return null;
		});
	}

	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The text a JEditorPane holds after being given this HTML, to compare with a result tab. */
	public static String asShown(String html) {
		return onEdt(() -> new JEditorPane("text/html", html).getText());
	}

	/**
	 * Writes a small sample: 12 respondents, 2 coupons each, missing code -1, attributes sex and
	 * age. Respondent 1 is the only seed; both sexes recruit both sexes.
	 */
	public static File sampleFile() throws IOException {
		String[] rows = {
			"1\t5\t-1\t11\t12\t1\t20",
			"2\t10\t11\t21\t22\t2\t25",
			"3\t3\t12\t31\t32\t1\t30",
			"4\t8\t21\t41\t42\t1\t35",
			"5\t6\t22\t51\t52\t2\t22",
			"6\t4\t31\t61\t62\t2\t41",
			"7\t12\t32\t71\t72\t1\t28",
			"8\t7\t41\t-1\t-1\t2\t33",
			"9\t2\t42\t-1\t-1\t1\t45",
			"10\t9\t51\t-1\t-1\t1\t24",
			"11\t5\t61\t-1\t-1\t1\t38",
			"12\t6\t71\t-1\t-1\t2\t27" };
		return temp(".rds", "RDS\n12\t2\t-1\tsex\tage\n" + String.join("\n", rows) + "\n");
	}

	/** A temporary file, deleted on exit, holding the text. */
	public static File temp(String suffix, String text) throws IOException {
		File f = File.createTempFile("test", suffix);
		f.deleteOnExit();
		try (FileWriter out = new FileWriter(f)) {
			out.write(text);
		}
		return f;
	}

	/**
	 * Sets a file the program keeps in the working directory aside (deleting it) and returns what
	 * it held, or null; putBack restores it.
	 */
	public static byte[] setAside(File f) throws IOException {
		byte[] old = f.exists() ? java.nio.file.Files.readAllBytes(f.toPath()) : null;
		f.delete();
		return old;
	}

	public static void putBack(File f, byte[] old) throws IOException {
		f.delete();
		if (old != null)
			java.nio.file.Files.write(f.toPath(), old);
	}

	public static String read(File f) throws IOException {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()));
	}
}
