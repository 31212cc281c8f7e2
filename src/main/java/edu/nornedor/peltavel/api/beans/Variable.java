package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A variable (attribute) of the data files of a job, with its distinct values.
 * Two variables are equal when their names are equal.
 */
public class Variable {

    private String name;
    private boolean fixedSet;
    private List<String> validValues = new ArrayList<String>();

    public Variable() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True when the levels come from the variable's name (as in "grp(123)") rather than from the data.
     */
    public boolean isFixedSet() {
        return fixedSet;
    }

    public void setFixedSet(boolean fixedSet) {
        this.fixedSet = fixedSet;
    }

    /**
     * The distinct values (levels) of this variable; a live list.
     */
    public List<String> getValidValues() {
        return validValues;
    }

    public void setValidValues(List<String> validValues) {
        this.validValues = validValues;
    }

    /** Adder for reading from XML. */
    public void addValidValue(String value) {
        validValues.add(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Variable)) {
            return false;
        }
        String other = ((Variable) obj).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
