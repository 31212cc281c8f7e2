package edu.nornedor.peltavel.api;

import java.util.List;

/**
 * The attributes (traits) of a loaded RDS data file.
 */
public interface IRDSDataset {

    /**
     * @return the attribute names in file order
     */
    String[] getAttributeNames();

    /**
     * @return the text of the missing-value code
     */
    String getMissingDataString();

    /**
     * @return one row per respondent holding its attribute values, in the order of the names
     */
    List<String[]> getAttributeData();
}
