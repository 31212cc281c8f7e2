package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * How input files are read and converted to RDS files: the input format, the missing value code
 * and which columns play which role.
 */
public class FileConversion {

    private boolean sasImport;
    private String delimiter = ",";
    private String missingValueCode = "";
    private boolean includeAllVariables = true;
    private List<String> variables = new ArrayList<String>();
    private List<String> includedVariables = new ArrayList<String>();
    private String respondentId = "";
    private String networkSize = "";
    private String couponReceived = "";
    private List<String> couponsGiven = new ArrayList<String>();
    private String populationSize = "";

    public FileConversion() {
    }

    /**
     * True when the input is a SAS transport (.xpt) file.
     */
    public boolean isSasImport() {
        return sasImport;
    }

    public void setSasImport(boolean sasImport) {
        this.sasImport = sasImport;
    }

    /**
     * The delimiter of a text file; the two characters backslash-t also mean a tab.
     */
    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public String getMissingValueCode() {
        return missingValueCode;
    }

    public void setMissingValueCode(String missingValueCode) {
        this.missingValueCode = missingValueCode;
    }

    /**
     * True: every column without a role becomes an attribute; false: only the included variables.
     */
    public boolean isIncludeAllVariables() {
        return includeAllVariables;
    }

    public void setIncludeAllVariables(boolean includeAllVariables) {
        this.includeAllVariables = includeAllVariables;
    }

    /**
     * The column names of the (first) file.
     */
    public List<String> getVariables() {
        return variables;
    }

    public void setVariables(List<String> variables) {
        this.variables = variables;
    }

    /** Adder for reading from XML. */
    public void addVariable(String variable) {
        variables.add(variable);
    }

    /**
     * The columns to convert when not all are included; a live list.
     */
    public List<String> getIncludedVariables() {
        return includedVariables;
    }

    /** Adder for reading from XML. */
    public void addIncludedVariable(String variable) {
        includedVariables.add(variable);
    }

    public String getRespondentId() {
        return respondentId;
    }

    public void setRespondentId(String respondentId) {
        this.respondentId = respondentId;
    }

    public String getNetworkSize() {
        return networkSize;
    }

    public void setNetworkSize(String networkSize) {
        this.networkSize = networkSize;
    }

    public String getCouponReceived() {
        return couponReceived;
    }

    public void setCouponReceived(String couponReceived) {
        this.couponReceived = couponReceived;
    }

    /**
     * The columns of the coupons given, in order; a live list.
     */
    public List<String> getCouponsGiven() {
        return couponsGiven;
    }

    /** Adder for reading from XML. */
    public void addCouponsGiven(String column) {
        couponsGiven.add(column);
    }

    /**
     * The column of the population size ("" when there is none).
     */
    public String getPopulationSize() {
        return populationSize;
    }

    public void setPopulationSize(String populationSize) {
        this.populationSize = populationSize;
    }
}
