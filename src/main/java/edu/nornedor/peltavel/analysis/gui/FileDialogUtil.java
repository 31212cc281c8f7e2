package edu.nornedor.peltavel.analysis.gui;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.util.ExtensionFilenameFilter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileDialogUtil {
	
	public static final Logger log = Logger.getLogger("UserConsole");
	
	public static Preferences prefs = Preferences.userNodeForPackage(FileDialogUtil.class);
	
	/**
	 * Defaults to the native dialog. Only a value equal to "true", ignoring case, keeps it; any
	 * other value switches loadExistingFile to the Swing chooser.
	 */
	public static boolean useNativeFileBrowser = Boolean.valueOf(System.getProperty("rds.useNativeFileBrowser", "true"));
	
	/**
	 * Util class for opening a File Save Dialog and selecting a file
	 * 
	 * @param owner dialog owner
	 * @param title dialog caption
	 * @param filePrefix next available file by this prefix will be opened by default 
	 * @param fileSuffix next available file by this suffix will be opened by default
	 * @param prefsKeyMRU where to look up the most recently used folder
	 * @param saveToFile if specified, will be used as a starting point instead of MRU and filePrefix + extension
	 * @return null if cancelled; path to file on disk otherwise
	 */
	public static String saveNewFile(Window owner, String title, String filePrefix, String fileSuffix, String prefsKeyMRU, File saveToFile) {		
		// The caption gets the suffix appended, e.g. title "Save" with ".xml" shows "Save(*.xml)".
		FileDialog fd = newFileDialog(owner, title + "(*" + fileSuffix + ")", FileDialog.SAVE);
		
		if (fileSuffix != null && fileSuffix.length() > 0) {
			fd.setFilenameFilter(new ExtensionFilenameFilter(new Extension(title, fileSuffix)));
		}		
		
		// A missing or blank file name falls back to the remembered folder and a generated name.
		if (saveToFile == null || saveToFile.getName() == null || "".equals(saveToFile.getName().trim())) {
			// Lookup order: this dialog's own key, then the folder shared by all dialogs, then the
			// working directory.
			String lastAddFolder = prefs.get(prefsKeyMRU, prefs.get(LAST_FOLDER_MRU, "."));
			fd.setDirectory(lastAddFolder);
			fd.setFile(FileDialogUtil.nextAvailableFile(new File(lastAddFolder), filePrefix, fileSuffix));
		} else {
			fd.setDirectory(saveToFile.getParent());
			fd.setFile(saveToFile.getName());
		}
		
		fd.setVisible(true);
		
        // A null file name means the user cancelled.
        if (fd.getFile() != null) {
        	String dir = fd.getDirectory();
        	// Without a directory the name resolves against the working directory.
        	String filePath = new File((dir != null ? new File(dir) : null), fd.getFile()).getAbsolutePath();
        	
        	try {
        		// Both keys are written so dialogs with no history of their own open in the last
        		// folder used anywhere. A failed flush is only logged; the chosen path is still
        		// returned.
        		prefs.put(prefsKeyMRU, dir);
        		prefs.put(LAST_FOLDER_MRU, dir);
        		prefs.flush();
        	} catch (BackingStoreException be) {
				log.log(Messages.PREFS_UPDATE_ERROR.asLogRecord());            		
			}
        	
        	// The suffix is added only when missing, compared ignoring case: "Data.XML" is kept
        	// and "data" becomes "data.xml".
        	if (fileSuffix == null) {
        		return filePath;
        	}
        	return filePath.toLowerCase().endsWith(fileSuffix.toLowerCase()) ? filePath : filePath + fileSuffix;        	
        }
        
        return null;
	}	

	public static final String LAST_FOLDER_MRU = "mruFolder";

	/**
	 * Util class for opening a File Load Dialog and picking a single file
	 * 
	 * @param owner dialog owner
	 * @param title dialog caption
	 * @param prefsKeyMRU Storage for most recently used location (optional)
	 * @param extensions to filter down files by
	 * @return null if cancelled; path to file on disk otherwise
	 */
	public static String loadExistingFile(final Object owner, String title, String prefsKeyMRU, final Extension... extensions) {
		// Without a key of its own the dialog uses the folder shared by all dialogs.
		if (prefsKeyMRU == null) {
			prefsKeyMRU = LAST_FOLDER_MRU;
		}
		// Swing path. Here owner must be a Component, or the cast when showing the dialog fails.
		if (!useNativeFileBrowser) {
			JFileChooser chooser = new JFileChooser();
			chooser.setMultiSelectionEnabled(false);
			chooser.setDialogTitle(title);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setAcceptAllFileFilterUsed(true);
			// The filter is installed only when a title is given too, and its description comes
			// from the first extension alone.
			if (extensions != null && title != null && extensions.length > 0) {
				chooser.setFileFilter(new FileFilter() {
					
					@Override
					public String getDescription() {
						return extensions[0].getDescription();
					}
					
					@Override
					public boolean accept(File f) {
						// Visible directories are always listed so the user can navigate into
						// them.
						if (f.isDirectory() && !f.isHidden())
							return true;
						
						if (f == null || f.getName() == null)
							return false;
						
						String name = f.getName().toLowerCase();
						
						for (Extension ext : extensions) {
							// The file name is lower-cased but the extension is not, so only
							// lower-case extensions can match.
							if (name.endsWith(ext.getExtension()))
								return true;
						}
						
						return false;
					}
				});				
			}
			
			String lastAddFolder = prefs.get(prefsKeyMRU, prefs.get(LAST_FOLDER_MRU, "."));
			chooser.setCurrentDirectory(new File(lastAddFolder));			
			
			int action = chooser.showOpenDialog((Component) owner);
			if (action == JFileChooser.APPROVE_OPTION) {
				// The folder remembered is the chooser's current directory when the user approves.
				File dir = chooser.getCurrentDirectory();
				
	        	try {
	        		prefs.put(prefsKeyMRU, dir.getAbsolutePath());
	        		prefs.put(LAST_FOLDER_MRU, dir.getAbsolutePath());
	        		prefs.flush();
	        	} catch (BackingStoreException be) {
					log.log(Messages.PREFS_UPDATE_ERROR.asLogRecord());				
				}       	
	        	
	        	return chooser.getSelectedFile().getAbsolutePath();
			} else {
				return null;
			}			
		}		
		
		// Native path. Here owner must be a Dialog or Frame, or newFileDialog throws.
		FileDialog fd = newFileDialog(owner, title, FileDialog.LOAD);
		if (extensions != null && extensions.length > 0) {
			fd.setFilenameFilter(new ExtensionFilenameFilter(extensions));
		}
		
		String lastAddFolder = prefs.get(prefsKeyMRU, prefs.get(LAST_FOLDER_MRU, "."));		
		fd.setDirectory(lastAddFolder);
		fd.setVisible(true);
		
        if (fd.getFile() != null) {
        	String dir = fd.getDirectory();
        	String filePath = new File((dir != null ? new File(dir) : null), fd.getFile()).getAbsolutePath();
        	
        	try {
        		prefs.put(prefsKeyMRU, dir);
        		prefs.put(LAST_FOLDER_MRU, dir);
        		prefs.flush();
        	} catch (BackingStoreException be) {
				log.log(Messages.PREFS_UPDATE_ERROR.asLogRecord());            		
			}        	
        	
        	return filePath;
        }
        
        return null;
	}
	
	
	/**
	 * Util class for opening a File Load Dialog and picking multiple files
	 * 
	 * @param owner dialog owner
	 * @param title dialog caption
	 * @param prefsKeyMRU Storage for most recently used location
	 * @param extensions to filter down files by
	 * @param description description of the filter
	 * @return null if cancelled; the selected files otherwise
	 */
	public static File[] loadMultipleExistingFile(Component owner, String title, String prefsKeyMRU, String[] extensions, final String description) {

		JFileChooser chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(true);
		// No filter is installed without a description; the accept-all filter is always offered.
		if (extensions != null && extensions.length > 0 && description != null) {
			chooser.setFileFilter(new FileFilter() {
				
				@Override
				public String getDescription() {
					return description;
				}
				
				@Override
				public boolean accept(File f) {
					if (f.isDirectory() && !f.isHidden())
						return true;
					
					if (f == null || f.getName() == null)
						return false;
					
					String name = f.getName().toLowerCase();
					
					for (String ext : extensions) {
						// As above, only lower-case extensions can match the lower-cased name.
						if (name.endsWith(ext))
							return true;
					}
					
					return false;
				}
			});				
		}
		
		String lastAddFolder = prefs.get(prefsKeyMRU, prefs.get(LAST_FOLDER_MRU, "."));
		chooser.setCurrentDirectory(new File(lastAddFolder));
		
		int action = chooser.showOpenDialog(owner);
		if (action == JFileChooser.APPROVE_OPTION) {
			File dir = chooser.getCurrentDirectory();
			
        	try {
        		prefs.put(prefsKeyMRU, dir.getAbsolutePath());
        		prefs.put(LAST_FOLDER_MRU, dir.getAbsolutePath());
        		prefs.flush();
        	} catch (BackingStoreException be) {
				log.log(Messages.PREFS_UPDATE_ERROR.asLogRecord());				
			}       	
        	
        	return chooser.getSelectedFiles();
		} else {
			return null;
		}						
	}	
	
	/**
	 * Any other owner, including null, raises IllegalArgumentException.
	 */
	private static FileDialog newFileDialog(Object owner, String title, int loadOrSave) throws IllegalArgumentException {
		FileDialog fd;
        
        if (owner instanceof Dialog) {
        	fd = new FileDialog((Dialog) owner, title, loadOrSave);
        } else if (owner instanceof Frame) {
        	fd = new FileDialog((Frame) owner, title, loadOrSave);
        } else {
        	throw new IllegalArgumentException("Owner must either be a java.awt.Dialog or a java.awt.Frame.");
        }
        
        fd.pack();
        fd.setLocationByPlatform(false);
        // A null reference centres the dialog on the screen.
        fd.setLocationRelativeTo(null);     
        return fd;
	}
	
	/**
	 * Given some folder and filename prefix, provide the next unused filename in a sequence:
	 * first the prefix alone, then the prefix followed by '1', '2' and so on.
	 *   
	 * @param parent folder to scan
	 * @param prefix file name without numeric suffix (e.g. myfile.xml will mean you pass in "myfile")
	 * @param suffix file extension affixed to the prefix, ".xml" in the example above
	 * @return the next available file name in a sequence 
	 */
	public static String nextAvailableFile(File parent, String prefix, String suffix) {
		// A null or empty prefix yields an empty name, so no name is suggested.
		if (prefix == null || "".equals(prefix)) {
			return "";		
		} else {
			int i = 0;
			File testFile;
			
			// Tries "run.xml", "run1.xml" up to "run29.xml" for prefix "run"; if all thirty exist,
			// the last one is returned anyway.
			do {
				testFile = new File(parent, prefix + (i == 0 ? "" : i) + suffix);
			} while (++i < 30 && testFile.exists()); 
			
			return testFile.getName();
		}
	}		
}
