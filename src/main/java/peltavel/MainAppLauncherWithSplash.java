/*
 * Entry point that passes its first argument, or null when there is none, to
 * peltavel.MainAppLauncher.main, which it finds and calls by reflection. Any Throwable from
 * loading or running that method is printed and ends the process with exit code 10.
 */
package peltavel;

import java.awt.Frame;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;

public class MainAppLauncherWithSplash {

	public MainAppLauncherWithSplash() {
	}

	public static void main(String[] args) {
		String dataToLoad = new String();
		int nargs = Array.getLength(args);
		if (nargs > 0)
			dataToLoad = args[0];
		else
			dataToLoad = null;
		Frame splashFrame = null;
		URL imageURL = MainAppLauncherWithSplash.class.getResource("chnet4.jpg");
		if (imageURL == null) {
			System.err.println("Splash image not found");
		}
		// The array always has length one, so with no arguments MainAppLauncher receives an array
		// holding null rather than an empty array.
		String[] argstopass = new String[1];
		argstopass[0] = dataToLoad;
		try {
			Class<?> cls = Class.forName("peltavel.MainAppLauncher");
			Method meth = cls.getMethod("main", new Class[] { String[].class });
			meth.invoke(null, new Object[] { argstopass });
		} catch (Throwable e) {
			e.printStackTrace();
			System.err.flush();
			System.exit(10);
		}

		if (splashFrame != null)
			splashFrame.dispose();
	}

}
