/*
 * Pulls every row from an importer into memory, then walks the stored rows several times. The
 * walks count empty and missing cells, check the assigned columns against the header, find the
 * first usable population size, and split respondents into true seeds, with no coupon received,
 * and technical seeds, whose coupon no row gave. validate fills the fields that the getters
 * return. Its lists and counters start empty only at construction, so one instance holds the
 * results of one file.
 */
package edu.nornedor.peltavel.api;

import edu.nornedor.peltavel.api.beans.FileConversion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads a whole file to be converted, keeps its header and rows, and works out the figures the
 * converter shows for it. A file is valid when it has more than one column and at least one row,
 * holds every assigned column (the control file need not) and has no empty cell. A received coupon
 * that matches no given coupon makes its respondent a technical seed, which does not make the file
 * invalid.
 */
public class FileValidator {

    private List<String> headers = new ArrayList<String>();
    private List<List<String>> rows = new ArrayList<List<String>>();
    private Map<String, String> technicalSeedCoupons = new LinkedHashMap<String, String>();
    private List<Integer> linesWithEmptyCells = new ArrayList<Integer>();
    private boolean fileValid;
    private String popSize;
    private String sampleSize;
    private int trueSeeds;
    private int columnCount;
    private int totalCells;
    private int totalCellsWithMissingValue;

    /**
     * fileValid is cleared first, so it reads false if readHeader or readNext throws part way
     * through.
     */
    public void validate(AbsFileImporter importer, String path, FileConversion fconv, boolean controlFile) throws IOException {
        fileValid = false;
        List<String> header = importer.readHeader();
        // A null header counts as no columns, so columnCount is 0 and the file cannot be valid.
        headers = header != null ? header : new ArrayList<String>();
        columnCount = headers.size();
        for (List<String> row = importer.readNext(); row != null; row = importer.readNext()) {
            rows.add(row);
        }
        sampleSize = String.valueOf(rows.size());
        String missing = fconv.getMissingValueCode();
        // The header width sets the cell count, whatever the length of each row: 10 rows under a
        // 4-column header give 40 cells.
        totalCells = rows.size() * columnCount;
        for (int r = 0; r < rows.size(); r++) {
            boolean emptyCell = false;
            for (int c = 0; c < columnCount; c++) {
                String cell = cellAt(r, c);
                // An empty cell counts as both empty and missing. A cell equal to the
                // missing-value code, compared without regard to case, counts only as missing.
                emptyCell |= cell.length() == 0;
                if (cell.length() == 0 || cell.equalsIgnoreCase(missing)) {
                    totalCellsWithMissingValue++;
                }
            }
            if (emptyCell) {
                // The header is line 1.
                linesWithEmptyCells.add(r + 2);
            }
        }

        boolean columnsFound = true;
        List<String> assigned = new ArrayList<String>();
        assigned.add(fconv.getRespondentId());
        assigned.add(fconv.getNetworkSize());
        assigned.add(fconv.getCouponReceived());
        assigned.add(fconv.getPopulationSize());
        assigned.addAll(fconv.getCouponsGiven());
        if (!fconv.isIncludeAllVariables()) {
            assigned.addAll(fconv.getIncludedVariables());
        }
        for (String name : assigned) {
            // A null or blank name counts as found, so an unassigned population size does not fail
            // the check. Included variables are checked only when not all variables are included.
            columnsFound &= name == null || name.length() == 0 || headers.contains(name);
        }

        int popSizeColumn = column(fconv.getPopulationSize());
        // popSize stays null when the column is absent or when every cell in it is empty or
        // missing.
        for (int r = 0; popSizeColumn >= 0 && popSize == null && r < rows.size(); r++) {
            String cell = cellAt(r, popSizeColumn);
            if (cell.length() > 0 && !cell.equalsIgnoreCase(missing)) {
                popSize = cell;
            }
        }

        int idColumn = column(fconv.getRespondentId());
        int receivedColumn = column(fconv.getCouponReceived());
        if (receivedColumn >= 0) {
            Set<String> given = new HashSet<String>();
            for (String name : fconv.getCouponsGiven()) {
                int c = column(name);
                for (int r = 0; c >= 0 && r < rows.size(); r++) {
                    // All coupon-given columns feed one set, so a received coupon matches a coupon
                    // given in any column by any row.
                    given.add(key(cellAt(r, c), missing));
                }
            }
            given.remove(null);
            for (int r = 0; r < rows.size(); r++) {
                String received = cellAt(r, receivedColumn);
                String receivedKey = key(received, missing);
                // An empty or missing received coupon makes a true seed. Any other coupon outside
                // the set makes a technical seed, keyed by respondent ID or, when there is no ID
                // column, by file line. Technical seeds that share an ID share one map entry.
                if (receivedKey == null) {
                    trueSeeds++;
                } else if (!given.contains(receivedKey)) {
                    technicalSeedCoupons.put(idColumn >= 0 ? cellAt(r, idColumn) : String.valueOf(r + 2), received);
                }
            }
        }

        // A control file skips only the column check: it still needs two or more columns, at least
        // one row and no empty cell.
        fileValid = columnCount > 1 && !rows.isEmpty() && (controlFile || columnsFound) && linesWithEmptyCells.isEmpty();
    }

    /**
     * The text a coupon is matched by (numbers by value), or null for an empty or missing one.
     */
    private static String key(String coupon, String missing) {
        if (coupon.length() == 0 || coupon.equalsIgnoreCase(missing)) {
            return null;
        }
        // Numbers are keyed by their parsed double, so "7", "7.0" and "07" all become "7.0" and
        // match. Text that does not parse is keyed as written.
        try {
            return String.valueOf(Double.parseDouble(coupon));
        } catch (NumberFormatException ex) {
            return coupon;
        }
    }

    private int column(String name) {
        return name == null || name.length() == 0 ? -1 : headers.indexOf(name);
    }

    private String cellAt(int row, int column) {
        List<String> cells = rows.get(row);
        // A column past the end of a short row, or a null cell, reads as empty.
        return column < cells.size() && cells.get(column) != null ? cells.get(column).trim() : "";
    }

    public boolean isFileValid() {
        return fileValid;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public List<List<String>> getRows() {
        return rows;
    }

    /**
     * @return the coupon received by each technical seed, keyed by respondent ID
     */
    public Map<String, String> getTechnicalSeedCoupons() {
        return technicalSeedCoupons;
    }

    public List<Integer> getLinesWithEmptyCells() {
        return linesWithEmptyCells;
    }

    public String getPopSize() {
        return popSize;
    }

    public String getSampleSize() {
        return sampleSize;
    }

    public int getTrueSeeds() {
        return trueSeeds;
    }

    public int getTotalSeeds() {
        // Example: 3 rows with no coupon received plus 2 technical seeds give 5.
        return trueSeeds + technicalSeedCoupons.size();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getTotalCells() {
        return totalCells;
    }

    public int getTotalCellsWithMissingValue() {
        return totalCellsWithMissingValue;
    }
}
