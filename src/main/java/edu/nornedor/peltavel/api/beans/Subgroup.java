package edu.nornedor.peltavel.api.beans;

/**
 * A variable of a subgroup set, with the way its values are cut into levels.
 */
public class Subgroup {

    /**
     * How the values of the variable are cut into levels.
     */
    public enum Type {
        /** Every distinct value is a level. */
        COMPLETE,
        /** Two levels: values up to the breakpoint and values above it. */
        BREAKPOINT,
        /** Levels of about the mean cell size each; known only once the data is read. */
        CONTINUOUS,
        /** Levels given by a custom partition (see Messages.CUSTOM_PARTITION_HELP_MSG). */
        CUSTOM
    }

    private String variable;
    private Type type = Type.COMPLETE;
    private double breakpoint;
    private double meanCellSize = 12;
    private String customCategory = "";

    public Subgroup() {
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public double getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(double breakpoint) {
        this.breakpoint = breakpoint;
    }

    public double getMeanCellSize() {
        return meanCellSize;
    }

    public void setMeanCellSize(double meanCellSize) {
        this.meanCellSize = meanCellSize;
    }

    /**
     * The custom partition text.
     */
    public String getCustomCategory() {
        return customCategory;
    }

    public void setCustomCategory(String customCategory) {
        this.customCategory = customCategory;
    }
}
