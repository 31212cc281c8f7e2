package edu.nornedor.peltavel.api.output;

import java.util.List;

/**
 * A table of results: a label, an optional header row and rows of text cells (rows may differ in
 * length).
 */
public interface ResultsTable {

    /**
     * The title of the table.
     */
    String getLabel();

    /**
     * The header row; null or empty when there is none.
     */
    List<String> getRowHeaders();

    /**
     * The rows.
     */
    List<List<String>> getData();

    /**
     * The length of the longest row.
     */
    int getMaxColSize();

    /**
     * The rows as an array, each padded with nulls to {@link #getMaxColSize()}.
     */
    Object[][] getDataTable();
}
