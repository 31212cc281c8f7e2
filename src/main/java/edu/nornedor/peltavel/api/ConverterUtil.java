package edu.nornedor.peltavel.api;

import edu.nornedor.peltavel.api.beans.FileConversion;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Writes rows read from a data file as an RDS data file: a line "RDS", a line with the sample size,
 * the number of coupons given per respondent, the missing-value code and the attribute names, then
 * one line per respondent with its ID, network size, coupon received, coupons given and attribute
 * values, all separated by tabs. An assigned population-size column becomes the first attribute,
 * "popsize". A value that is not a number is written as the missing-value code.
 */
public class ConverterUtil {

    static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    private final FileConversion fconv;
    private int replacedValues;

    public ConverterUtil(FileConversion fconv) {
        this.fconv = fconv;
    }

    public void convert(List<String> headers, List<List<String>> rows, String outputPath) throws IOException {
        replacedValues = 0;
        List<String> names = new ArrayList<String>();
        List<Integer> columns = new ArrayList<Integer>();
        columns.add(headers.indexOf(fconv.getRespondentId()));
        columns.add(headers.indexOf(fconv.getNetworkSize()));
        columns.add(headers.indexOf(fconv.getCouponReceived()));
        for (String coupon : fconv.getCouponsGiven()) {
            columns.add(headers.indexOf(coupon));
        }
        boolean popSize = fconv.getPopulationSize() != null && headers.contains(fconv.getPopulationSize());
        if (popSize) {
            names.add("popsize");
            columns.add(headers.indexOf(fconv.getPopulationSize()));
        }
        List<String> attributes = fconv.isIncludeAllVariables() ? headers : fconv.getIncludedVariables();
        for (String name : attributes) {
            boolean assigned = name.equals(fconv.getPopulationSize()) || (fconv.isIncludeAllVariables()
                    && (name.equals(fconv.getRespondentId()) || name.equals(fconv.getNetworkSize())
                    || name.equals(fconv.getCouponReceived()) || fconv.getCouponsGiven().contains(name)));
            if (!assigned && headers.contains(name)) {
                names.add(name);
                columns.add(headers.indexOf(name));
            }
        }

        String missing = fconv.getMissingValueCode();
        Writer out = new BufferedWriter(new FileWriter(outputPath));
        try {
            out.write("RDS\n");
            out.write(rows.size() + "\t" + fconv.getCouponsGiven().size() + "\t" + missing);
            for (String name : names) {
                out.write("\t" + name);
            }
            out.write("\n");
            for (List<String> row : rows) {
                for (int i = 0; i < columns.size(); i++) {
                    int c = columns.get(i);
                    String cell = c >= 0 && c < row.size() && row.get(c) != null ? row.get(c).trim() : "";
                    if (!NUMBER.matcher(cell).matches() && !cell.equalsIgnoreCase(missing)) {
                        cell = missing;
                        replacedValues++;
                    }
                    out.write(i == 0 ? cell : "\t" + cell);
                }
                out.write("\n");
            }
        } finally {
            out.close();
        }
    }

    /**
     * @return how many values the last conversion replaced with the missing-value code
     */
    public int getReplacedValues() {
        return replacedValues;
    }
}
