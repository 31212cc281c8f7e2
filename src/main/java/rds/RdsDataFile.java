package rds;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loaded .rds data file:
 * <pre>
 * RDS
 * N\tK\tM\tattr1\tattr2...         N records, K coupons given per respondent, M missing code
 * id\tdegree\tcouponReceived\tcoupon1...\tcouponK\tattr1 value...     (N lines)
 * </pre>
 * Format problems set the error flags instead of throwing; only an unreadable file throws. A
 * record with the wrong number of fields is kept, cut or padded with the missing code to the width
 * of the header, and a non-numeric cell holds the missing code in the numeric table (its text stays
 * in the string table). When line 2 of the header cannot be read no record is read.
 * <p>
 * The numeric and string tables are returned live. Recruiter links and waves are worked out from
 * the coupons when first needed and again after a change made through this class. A record whose
 * recruiter chain runs in a circle counts as a seed (wave 0). Records of a file added with addData
 * are linked only to records of the same file, and its cells holding its own missing code get this
 * file's code. Changes made through this class (replaceValue, imputeMedianValue, imputeDegree) stay
 * in the data and count in every later analysis.
 */
public class RdsDataFile {

	/** Line number (1-based) of the first record with a wrong number of fields, or -1. */
	public int badRecord = -1;
	/** The record count differs from N in the header. */
	public boolean incorrectSampleSize = false;

	private boolean incorrectDataDimension = false;
	private boolean incorrectDataForm = false;
	private boolean incorrectHeader = false;

	private final String fileName;
	private final List<String> dataToIncludePaths = new ArrayList<String>();

	private int numberOfCoupons;
	private int missingData;
	private String missingDataString;
	private String[] attributeNames;
	private String[] columnNames;

	private double[][] data;
	private String[][] dataStringForm;
	/** For each record, 0 for this file or n for the n-th added file. */
	private int[] source;

	/** Records with a wave below this are left out of the analyses. */
	private int excludeWavesLessThan = 0;
	private int[] recByRec;
	private int[] waves;

	/**
	 * Reads and checks the file.
	 *
	 * @throws IOException when the file cannot be read
	 */
	public RdsDataFile(String filename) throws IOException {
		fileName = filename;
		Parsed p = parse(filename);
		badRecord = p.badRecord;
		incorrectSampleSize = p.incorrectSampleSize;
		incorrectDataDimension = p.incorrectDataDimension;
		incorrectDataForm = p.incorrectDataForm;
		incorrectHeader = p.incorrectHeader;
		numberOfCoupons = p.numberOfCoupons;
		missingData = p.missingData;
		missingDataString = Integer.toString(missingData);
		attributeNames = p.attributeNames;
		data = p.data;
		dataStringForm = p.dataStringForm;
		source = new int[data.length];

		columnNames = new String[numberOfCoupons + 3 + attributeNames.length];
		columnNames[0] = "id";
		columnNames[1] = "degree";
		columnNames[2] = "coupon";
		for (int k = 1; k <= numberOfCoupons; k++)
			columnNames[2 + k] = "coupon" + k;
		for (int a = 0; a < attributeNames.length; a++)
			columnNames[numberOfCoupons + 3 + a] = attributeNames[a];
	}

	/** What one file holds; shared by the constructor and addData. */
	private static class Parsed {
		int badRecord = -1;
		boolean incorrectSampleSize, incorrectDataDimension, incorrectDataForm, incorrectHeader;
		int numberOfCoupons, missingData;
		String[] attributeNames = new String[0];
		double[][] data = new double[0][];
		String[][] dataStringForm = new String[0][];
	}

	private static Parsed parse(String filename) throws IOException {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)))) {
			String line;
			while ((line = in.readLine()) != null)
				lines.add(line);
		}
		while (!lines.isEmpty() && lines.get(lines.size() - 1).trim().isEmpty())
			lines.remove(lines.size() - 1);

		Parsed p = new Parsed();
		if (lines.isEmpty() || !lines.get(0).replace("\uFEFF", "").trim().equals("RDS"))
			p.incorrectHeader = true;
		if (lines.size() < 2) {
			p.incorrectHeader = true;
			return p;
		}
		String[] head = splitRecord(lines.get(1));
		int sampleSize;
		try {
			if (head.length < 3)
				throw new NumberFormatException();
			sampleSize = Integer.parseInt(head[0].trim());
			p.numberOfCoupons = Integer.parseInt(head[1].trim());
			p.missingData = Integer.parseInt(head[2].trim());
			if (sampleSize < 0 || p.numberOfCoupons < 0)
				throw new NumberFormatException();
		}
		catch (NumberFormatException e) {
			p.incorrectHeader = true;
			p.numberOfCoupons = 0;
			p.missingData = 0;
			return p;
		}
		p.attributeNames = new String[head.length - 3];
		for (int a = 0; a < p.attributeNames.length; a++) {
			p.attributeNames[a] = head[a + 3].trim();
			if (p.attributeNames[a].isEmpty())
				p.incorrectHeader = true;
		}

		int width = p.numberOfCoupons + 3 + p.attributeNames.length;
		int n = lines.size() - 2;
		p.data = new double[n][width];
		p.dataStringForm = new String[n][width];
		String missing = Integer.toString(p.missingData);
		for (int r = 0; r < n; r++) {
			String[] fields = splitRecord(lines.get(r + 2));
			if (fields.length != width) {
				p.incorrectDataDimension = true;
				if (p.badRecord == -1)
					p.badRecord = r + 3;
			}
			for (int c = 0; c < width; c++) {
				if (c >= fields.length) {
					p.dataStringForm[r][c] = missing;
					p.data[r][c] = p.missingData;
					continue;
				}
				p.dataStringForm[r][c] = fields[c];
				try {
					p.data[r][c] = Double.parseDouble(fields[c]);
					if (Double.isNaN(p.data[r][c]) || Double.isInfinite(p.data[r][c]))
						throw new NumberFormatException();
				}
				catch (NumberFormatException e) {
					p.incorrectDataForm = true;
					p.data[r][c] = p.missingData;
				}
			}
		}
		if (n != sampleSize) {
			p.incorrectSampleSize = true;
			p.incorrectDataDimension = true;
		}
		return p;
	}

	/** Splits a tab-separated line, dropping one trailing tab. */
	private static String[] splitRecord(String line) {
		if (line.endsWith("\t"))
			line = line.substring(0, line.length() - 1);
		return line.split("\t", -1);
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the paths given to addData in adding order, or null when none
	 */
	public String[] getDataToIncludePaths() {
		if (dataToIncludePaths.isEmpty())
			return null;
		return dataToIncludePaths.toArray(new String[0]);
	}

	/**
	 * Appends the records of another .rds file with the same number of coupons and the same
	 * attribute names (in any order; its columns are put in this file's order). A file that cannot
	 * be read, has a wrong header or does not match sets the header error and adds nothing; its
	 * other format errors are carried over to this file's flags.
	 */
	public void addData(String path) {
		dataToIncludePaths.add(path);
		Parsed p;
		try {
			p = parse(path);
		}
		catch (IOException e) {
			incorrectHeader = true;
			return;
		}
		int[] map = p.incorrectHeader || p.numberOfCoupons != numberOfCoupons ? null
				: matchColumns(p.attributeNames);
		if (map == null) {
			incorrectHeader = true;
			return;
		}
		incorrectDataForm |= p.incorrectDataForm;
		incorrectDataDimension |= p.incorrectDataDimension;
		incorrectSampleSize |= p.incorrectSampleSize;

		String otherMissing = Integer.toString(p.missingData);
		int n = data.length, m = p.data.length, width = columnNames.length;
		double[][] newData = Arrays.copyOf(data, n + m);
		String[][] newStrings = Arrays.copyOf(dataStringForm, n + m);
		for (int r = 0; r < m; r++) {
			newData[n + r] = new double[width];
			newStrings[n + r] = new String[width];
			for (int c = 0; c < width; c++) {
				int from = c < numberOfCoupons + 3 ? c : numberOfCoupons + 3 + map[c - numberOfCoupons - 3];
				double v = p.data[r][from];
				String s = p.dataStringForm[r][from];
				newData[n + r][c] = v == p.missingData ? missingData : v;
				newStrings[n + r][c] = s.equalsIgnoreCase(otherMissing) ? missingDataString : s;
			}
		}
		int[] newSource = Arrays.copyOf(source, n + m);
		Arrays.fill(newSource, n, n + m, dataToIncludePaths.size());
		data = newData;
		dataStringForm = newStrings;
		source = newSource;
		changed();
	}

	/** For each attribute of this file its position among names, or null when they differ. */
	private int[] matchColumns(String[] names) {
		if (names.length != attributeNames.length)
			return null;
		int[] map = new int[attributeNames.length];
		boolean[] used = new boolean[names.length];
		for (int a = 0; a < attributeNames.length; a++) {
			map[a] = -1;
			for (int b = 0; b < names.length && map[a] == -1; b++)
				if (!used[b] && names[b].equals(attributeNames[a])) {
					map[a] = b;
					used[b] = true;
				}
			if (map[a] == -1)
				return null;
		}
		return map;
	}

	public String[] getAttributeNames() {
		return attributeNames;
	}

	/**
	 * "id", "degree", "coupon", "coupon1".."couponK", then the attribute names (the same String
	 * objects as getAttributeNames()).
	 */
	public String[] getColumnNames() {
		return columnNames;
	}

	public boolean getIncorrectDataDimension() {
		return incorrectDataDimension;
	}

	public boolean getIncorrectDataForm() {
		return incorrectDataForm;
	}

	public boolean getIncorrectHeader() {
		return incorrectHeader;
	}

	public boolean hasAnyErrors() {
		return incorrectDataDimension || incorrectDataForm || incorrectHeader || incorrectSampleSize;
	}

	/** Number of records (rows of both tables). */
	public int getSampleSize() {
		return data.length;
	}

	public int getNumberOfCoupons() {
		return numberOfCoupons;
	}

	/** Number of attributes. */
	public int getNumberOfParameters() {
		return attributeNames.length;
	}

	public int getMissingData() {
		return missingData;
	}

	public String getMissingDataString() {
		return missingDataString;
	}

	/** The numeric table [row][column], live. */
	public double[][] getMainRdsData() {
		return data;
	}

	/** The same table as text, live. */
	public String[][] getMainRdsDataStringForm() {
		return dataStringForm;
	}

	/**
	 * Entry i is the row of i's recruiter: the record whose given coupons hold i's received coupon
	 * (the missing code ignored; the first such record, never i itself), or -1 for a seed.
	 */
	public int[] getRecByRecArr() {
		if (recByRec == null) {
			int n = data.length;
			int[] rec = new int[n];
			Map<String, Integer> given = new HashMap<String, Integer>();
			for (int r = 0; r < n; r++)
				for (int c = 3; c < numberOfCoupons + 3; c++)
					if (data[r][c] != missingData)
						given.putIfAbsent(source[r] + " " + data[r][c], r);
			for (int r = 0; r < n; r++) {
				rec[r] = -1;
				if (data[r][2] != missingData) {
					Integer j = given.get(source[r] + " " + data[r][2]);
					if (j != null && j != r)
						rec[r] = j;
				}
			}
			recByRec = rec;
		}
		return recByRec;
	}

	/** Wave of each record: seeds 0, a recruit its recruiter's wave + 1. */
	public int[] getWaves() {
		if (waves == null) {
			int[] rec = getRecByRecArr();
			int n = rec.length;
			List<List<Integer>> recruits = new ArrayList<List<Integer>>();
			for (int r = 0; r < n; r++)
				recruits.add(new ArrayList<Integer>());
			int[] w = new int[n];
			Arrays.fill(w, -1);
			ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
			for (int r = 0; r < n; r++) {
				if (rec[r] == -1) {
					w[r] = 0;
					queue.add(r);
				}
				else
					recruits.get(rec[r]).add(r);
			}
			while (!queue.isEmpty()) {
				int r = queue.poll();
				for (int child : recruits.get(r))
					if (w[child] == -1) {
						w[child] = w[r] + 1;
						queue.add(child);
					}
			}
			for (int r = 0; r < n; r++)
				if (w[r] == -1)
					w[r] = 0;
			waves = w;
		}
		return waves;
	}

	/** Whether the record takes part in analyses (its wave was not removed). */
	boolean isIncluded(int row) {
		return excludeWavesLessThan <= 0 || getWaves()[row] >= excludeWavesLessThan;
	}

	/**
	 * Leaves the records with a wave below wave out of every analysis (their group is -1); they stay
	 * in the tables and keep recruiting.
	 */
	public void removeWavesLessThan(int wave) {
		excludeWavesLessThan = wave;
	}

	/**
	 * Undoes removeWavesLessThan only; the changes made to the tables stay.
	 */
	public void restoreOriginalValues() {
		excludeWavesLessThan = 0;
	}

	/**
	 * Every cell of column whose text equals oldValue (ignoring case) gets newValue in both tables
	 * (the missing code in the numeric table when newValue is not a number). A column outside the
	 * table (such as -1) does nothing.
	 */
	public void replaceValue(int column, String oldValue, String newValue) {
		if (column < 0 || column >= columnNames.length || oldValue == null || newValue == null)
			return;
		double v;
		try {
			v = Double.parseDouble(newValue);
		}
		catch (NumberFormatException e) {
			v = missingData;
		}
		for (int r = 0; r < data.length; r++)
			if (oldValue.equalsIgnoreCase(dataStringForm[r][column])) {
				dataStringForm[r][column] = newValue;
				data[r][column] = v;
			}
		changed();
	}

	/**
	 * Missing cells of the column get the median of its other values (the mean of the two middle
	 * ones for an even count).
	 *
	 * @return false when the column is outside the table or has no value
	 */
	public boolean imputeMedianValue(int column) {
		if (column < 0 || column >= columnNames.length)
			return false;
		double[] values = new double[data.length];
		int count = 0;
		for (double[] row : data)
			if (row[column] != missingData)
				values[count++] = row[column];
		if (count == 0)
			return false;
		Arrays.sort(values, 0, count);
		double median = count % 2 == 1 ? values[count / 2] : (values[count / 2 - 1] + values[count / 2]) / 2;
		String text = RdsStringFormatter.formatNumber(median);
		for (int r = 0; r < data.length; r++)
			if (data[r][column] == missingData) {
				data[r][column] = median;
				dataStringForm[r][column] = text;
			}
		changed();
		return true;
	}

	/**
	 * Each record with an invalid degree (not above 0, or the missing code) and a group g >= 0 gets
	 * the degree round(avgNetSizes[g]).
	 *
	 * @return false when the arrays do not fit the file
	 */
	public boolean imputeDegree(int[] groupMembership, double[] avgNetSizes) {
		if (groupMembership == null || avgNetSizes == null || groupMembership.length != data.length)
			return false;
		for (int g : groupMembership)
			if (g >= avgNetSizes.length)
				return false;
		for (int r = 0; r < data.length; r++) {
			int g = groupMembership[r];
			if (g >= 0 && !isValidDegree(data[r][1])) {
				long d = Math.round(avgNetSizes[g]);
				data[r][1] = d;
				dataStringForm[r][1] = Long.toString(d);
			}
		}
		changed();
		return true;
	}

	/** A degree is valid when it is above 0 and not the missing code. */
	boolean isValidDegree(double d) {
		return d > 0 && d != missingData;
	}

	private void changed() {
		recByRec = null;
		waves = null;
	}
}
