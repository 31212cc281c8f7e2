package peltavel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

/**
 * Started by name from MainAppLauncherWithSplash. Builds the main window on the event thread and
 * shows it centred on the screen.
 */
public class MainAppLauncher {

	/**
	 * args[0] is the data file to open, or null to resume the session stored in rdsconf.conf.
	 * Construction runs through invokeAndWait, so a failure while building the frame reaches the
	 * caller, which then exits with code 10.
	 */
	public static void main(final String[] args) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MainAppFrame frame = new MainAppFrame(args.length > 0 ? args[0] : null);
				frame.validate();
				// Center the window; a frame larger than the screen is placed at the top left.
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frameSize = frame.getSize();
				if (frameSize.height > screenSize.height)
					frameSize.height = screenSize.height;
				if (frameSize.width > screenSize.width)
					frameSize.width = screenSize.width;
				frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
				frame.setVisible(true);
			}
		});
	}
}
