package edu.nornedor.peltavel.api.impl;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A results table built row by row: {@link #nextRow()} starts a row, the addCell methods fill it.
 */
public class DynaResultsTable implements ResultsTable {

    protected String label;
    protected List<String> rowHeaders = new ArrayList<String>();
    protected List<List<String>> data = new ArrayList<List<String>>();
    /**
     * The row being built (the last one of data), or null before the first row.
     */
    protected List<String> currentRow;

    public DynaResultsTable() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getRowHeaders() {
        return rowHeaders;
    }

    public void addHeader(String header) {
        rowHeaders.add(header);
    }

    public List<List<String>> getData() {
        return data;
    }

    /**
     * Starts a new, empty row; a row left empty stays as a blank line.
     */
    public void nextRow() {
        startRow();
    }

    /**
     * Drops the row being built; the row before it becomes the current one.
     */
    public void discardRow() {
        if (!data.isEmpty()) {
            data.remove(data.size() - 1);
        }
        currentRow = data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /**
     * Adds a cell to the current row (starting one if there is none).
     */
    public void addCell(String value) {
        append(value);
    }

    public void addCells(String... values) {
        for (String value : values) {
            append(value);
        }
    }

    // The public mutators call these rather than each other, so that a subclass that overrides
    // them (and mirrors each call elsewhere) sees every call once.
    private void startRow() {
        currentRow = new ArrayList<String>();
        data.add(currentRow);
    }

    private void append(String value) {
        if (currentRow == null) {
            startRow();
        }
        currentRow.add(value);
    }

    public int getMaxColSize() {
        int max = 0;
        for (List<String> row : data) {
            max = Math.max(max, row.size());
        }
        return max;
    }

    public Object[][] getDataTable() {
        int cols = getMaxColSize();
        Object[][] table = new Object[data.size()][cols];
        for (int r = 0; r < data.size(); r++) {
            List<String> row = data.get(r);
            for (int c = 0; c < row.size(); c++) {
                table[r][c] = row.get(c);
            }
        }
        return table;
    }
}
