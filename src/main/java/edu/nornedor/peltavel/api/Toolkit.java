package edu.nornedor.peltavel.api;

import edu.nornedor.peltavel.api.impl.RdsDataFileLibrary;

/**
 * Gives access to the library that loads RDS data files.
 */
public class Toolkit {

    private static final Toolkit INSTANCE = new Toolkit();

    private final IRDSLib library = new RdsDataFileLibrary();

    public static Toolkit getInstance() {
        return INSTANCE;
    }

    public IRDSLib getLibrary() {
        return library;
    }
}
