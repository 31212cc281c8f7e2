package tools.script;

import java.io.File;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.internal.lang.annotation.ajcPrivileged;
import org.aspectj.lang.annotation.Aspect;

import peltavel.MainAppFrame;

/**
 * Members introduced into MainAppFrame for playback: the playbackRatio field, the wait step that
 * every recorded line starts with, and the inline forms of openNewRDS and addData that load a
 * named file without a file dialog. The inline methods touch Swing components, so they must run
 * on the event thread; MainAppFrameScriptHelper takes them there.
 */
@Aspect
@ajcPrivileged
public class MainAppFrameInterTypes {

	/**
	 * Playback starts at normal speed, matching "Playback Speed x1", which the Macro menu selects at
	 * start.
	 */
	public static void ajc$interFieldInit$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$playbackRatio(MainAppFrame ajc$this_) {
		ajc$this_.playbackRatio = 1;
	}

	/**
	 * Sleeps for the recorded delay scaled by playbackRatio: w(1000) sleeps 1000 ms at x1, 250 ms at
	 * x4 and not at all at the fastest speed.
	 */
	@ajcITD(targetType = "peltavel.MainAppFrame", name = "wait", modifiers = 1)
	public static void ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$wait(MainAppFrame ajc$this_, int ms)
			throws InterruptedException {
		Thread.sleep((long) (ms * ajc$this_.playbackRatio));
	}

	/**
	 * Selects the file in the "RDS Data File:" combo, inserting it at the top when it is not listed,
	 * which loads it as a user's choice would. The load is checked afterwards: a file that failed
	 * to load is not the current file.
	 */
	@ajcITD(targetType = "peltavel.MainAppFrame", name = "loadRDSDataFileInline", modifiers = 1)
	public static void ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$loadRDSDataFileInline(MainAppFrame ajc$this_, String path)
			throws IllegalArgumentException {
		ajc$this_.setRdsFile(path);
		MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jFileChooser1(ajc$this_)
				.setCurrentDirectory(new File(path).getParentFile());
		if (ajc$this_.rdsDF == null || !path.equals(ajc$this_.rdsDF.getFileName())) {
			throw new IllegalArgumentException("Could not load RDS data file: " + path);
		}
	}

	/**
	 * Adds the file to the loaded one as the Add Data button does, including the recording of the
	 * step.
	 */
	@ajcITD(targetType = "peltavel.MainAppFrame", name = "addDataFileInline", modifiers = 1)
	public static void ajc$interMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$addDataFileInline(MainAppFrame ajc$this_, String path)
			throws IllegalArgumentException {
		if (ajc$this_.rdsDF == null) {
			throw new IllegalArgumentException("No RDS data file is loaded, cannot add: " + path);
		}
		File file = new File(path);
		if (!file.exists()) {
			throw new IllegalArgumentException("File not found: " + path);
		}
		MainAppFrame.ajc$privFieldGet$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$jFileChooser1(ajc$this_)
				.setCurrentDirectory(file.getParentFile());
		MainAppFrameAliasAspect.aspectOf().ajc$before$tools_script_MainAppFrameAliasAspect$6$262a0f7(path);
		ajc$this_.ajc$privMethod$tools_script_MainAppFrameInterTypes$peltavel_MainAppFrame$updateDataToInclude(path);
	}
}
