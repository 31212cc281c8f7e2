package peltavel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for .rds files. Folders are always shown so the user can move between them.
 */
public class RDSExportFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".rds");
	}

	public String getDescription() {
		return "RDS Files (*.rds)";
	}
}
