package edu.nornedor.peltavel.api.beans;

/**
 * The version that a saved bean (job, batch conversion, options, report profile) was written with.
 */
public abstract class VersionedBean {

    private int majorVersion;
    private int minorVersion;
    private int build;

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }
}
