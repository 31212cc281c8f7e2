package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.analysis.gui.Extension;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link java.io.FilenameFilter} that matches the list of extensions accepted.
 */

public class ExtensionFilenameFilter implements FilenameFilter, FileFilter {

    /**
     * Entries are stored exactly as getExtension returns them. Only the file name is lowercased,
     * so stored extensions must be lowercase with a leading dot.
     */
    private final Set<String> acceptedExtensions = new HashSet<String>();

    /**
     * Constructs a new ExtensionFilenameFilter
     * @param extensions  e.g. ".xml"
     */
    public ExtensionFilenameFilter(Extension ... extensions){
        if(extensions != null){
            for(Extension ext : extensions){
                acceptedExtensions.add(ext.getExtension());
            }
        }
    }

    @Override
    public boolean accept(File dir, String name) {
        if(name == null){return false;}
        if(new File(dir, name).isDirectory()){return true;}

        int lastDot = name.lastIndexOf('.');
        if(lastDot == -1){return false;}
        // Takes the text from the last dot: "Data.CSV" gives ".csv", and "a.tar.gz" gives ".gz".
        String ext = name.substring(lastDot).toLowerCase();
        return acceptedExtensions.contains(ext);
    }

    @Override
    public boolean accept(File pathname) {
        // The path is checked by its name within its parent, so directories are accepted.
        return accept(pathname.getParentFile(), pathname.getName());
    }
}
