package edu.nornedor.peltavel.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A {@link java.io.FilenameFilter} that matches the XML extension.
 */
public class XMLFilenameFilter implements FilenameFilter {

    public static final String XML_SUFFIX = ".xml"; //$NON-NLS-1$

    @Override
    public boolean accept(File dir, String name) {
        // The match ignores case, so "Report.XML" passes. dir is ignored and a null name is
        // rejected.
        if(name != null && name.toLowerCase().endsWith(XML_SUFFIX)){
            return true;
        }
        return false;
    }
}
