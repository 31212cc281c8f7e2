package rds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.VariableNotFoundException;

/**
 * Runs the estimation for the partition that an RdsOptions describes.
 * <p>
 * Groups: each attribute in dataToInclude is cut into categories by its analysisType, the
 * categories of one attribute are ordered with RDSGroupComparator, and a group is a combination of
 * categories (first attribute varying slowest); its label joins the category labels with ".". A
 * record whose wave was removed or whose value is missing in an included attribute has group -1.
 * Categories come from the values of the records whose wave was not removed. An unknown or absent
 * analysisType counts as "complete"; an absent or non-numeric mean cell size of a continuous
 * attribute as 12 (at least 1); an absent breakpoint as 0. An attribute name that is not in the
 * file throws VariableNotFoundException (MISSING_CUSTOM_VARIABLE). With no attribute at all the
 * whole sample is one group labelled "". A number in a label has no trailing ".0" (5, 2.5), also
 * the value of a complete category, as CategoryUtil writes it.
 * <p>
 * Counts, recruitment matrix, transition probabilities and the groups that recruit only their own
 * are always worked out; when getValidRecMat() is false the constructor stops there and the other
 * getters return null.
 * <p>
 * Where the statistics page leaves a choice: the outlier percentiles are taken by linear
 * interpolation between the sorted valid degrees of all grouped records; the pulled-in degrees are
 * also those of the individualized weights. An algorithmType other than 0 or 2 means data smoothing,
 * an adjustmentOption other than 0 or 2 dual component, a meanCellSize below 1 as 1. A dual component cell text may also be one value v ("v" = "v v"); a blank text gives
 * no cells; a text that does not parse throws PeltavelRuntimeException with
 * CUSTOM_PARTITION_HELP_MSG. A group without a valid degree has NaN network sizes; it is left out
 * of the degree component sum and of the least squares equations, and its proportion is 0 when it
 * has no recruitment component, else NaN. A homophily of 0/0 (a group that is the whole estimate)
 * is 0. debugMode, treatExcludedGroupsAsSingleGroup and the wave options are not read here: wave
 * exclusion is applied to the data file beforehand (RdsDataFile.removeWavesLessThan).
 */
public class RdsPartitionAnalysis {

	/** Some group made recruitments that all went to its own group (with more than one group). */
	public boolean aGroupExclusivelyRecruitsOwn = false;
	/** Those groups, by group index. */
	public Set<Integer> groupsExclusivelyRecruitOwn = new TreeSet<Integer>();

	private final RdsOptions opt;
	private final RdsDataFile dataFile;

	private String[] groupLabels;
	private int[] groupMembership;
	private int[] groupSizes;
	private int sampleSize;
	private int[][] recruitmentMatrix;
	private int[] totalRecruits;
	private double[] sampleProportions;
	private double[] recruitmentProportions;
	private double[][] transitionProbabilities;
	private boolean validRecMat;

	/** Valid raw degrees of each group's members, for the bootstrap. */
	private double[][] degreesByGroup;
	/** For each group, the number of grouped recruits of each of its members, for the bootstrap. */
	private int[][] recruitCountsByGroup;
	private Estimate estimate;
	private double[] equilibrium;
	private double[] homophily;
	private double[] affiliationHomophily;
	private double[] degreeHomophily;
	private double[] populationWeights;
	private double[] individualizedWeights;

	/**
	 * @throws PeltavelRuntimeException for a custom partition that does not parse
	 */
	public RdsPartitionAnalysis(RdsOptions opt) {
		this.opt = opt;
		this.dataFile = opt.rdsDataFile1;
		makeGroups();
		countRecruitments();
		if (!validRecMat)
			return;

		int ng = groupLabels.length;
		List<List<Double>> degrees = new ArrayList<List<Double>>();
		for (int g = 0; g < ng; g++)
			degrees.add(new ArrayList<Double>());
		double[][] table = dataFile.getMainRdsData();
		for (int r = 0; r < groupMembership.length; r++)
			if (groupMembership[r] >= 0 && dataFile.isValidDegree(table[r][1]))
				degrees.get(groupMembership[r]).add(table[r][1]);
		degreesByGroup = new double[ng][];
		for (int g = 0; g < ng; g++) {
			degreesByGroup[g] = new double[degrees.get(g).size()];
			for (int i = 0; i < degreesByGroup[g].length; i++)
				degreesByGroup[g][i] = degrees.get(g).get(i);
		}

		estimate = new Estimate(recruitmentMatrix, groupSizes, degreesByGroup, opt, parseDegreeCells(opt));
		equilibrium = equilibrium(transitionProbabilities, sampleProportions);

		homophily = new double[ng];
		affiliationHomophily = new double[ng];
		degreeHomophily = new double[ng];
		populationWeights = new double[ng];
		for (int g = 0; g < ng; g++) {
			double sgg = transitionProbabilities[g][g];
			homophily[g] = homophily(sgg, estimate.popProp[g]);
			affiliationHomophily[g] = homophily(sgg, estimate.recruitmentComponent[g]);
			degreeHomophily[g] = homophily[g] - affiliationHomophily[g];
			populationWeights[g] = estimate.popProp[g] / sampleProportions[g];
		}

		double[] inverseSums = new double[ng];
		for (int r = 0; r < groupMembership.length; r++)
			if (groupMembership[r] >= 0 && dataFile.isValidDegree(table[r][1]))
				inverseSums[groupMembership[r]] += 1 / estimate.pullIn(table[r][1]);
		individualizedWeights = new double[groupMembership.length];
		for (int r = 0; r < groupMembership.length; r++) {
			int g = groupMembership[r];
			if (g < 0)
				individualizedWeights[r] = dataFile.getMissingData();
			else if (dataFile.isValidDegree(table[r][1]))
				individualizedWeights[r] = estimate.popProp[g] * sampleSize
						* (1 / estimate.pullIn(table[r][1])) / inverseSums[g];
			else
				individualizedWeights[r] = populationWeights[g];
		}
	}

	// ---------------------------------------------------------------- groups

	/** The categories of one attribute. */
	private static class Categories {
		List<String> labels = new ArrayList<String>();
		/** [lo, hi] per category; a value belongs to the first category holding it. */
		List<double[]> ranges = new ArrayList<double[]>();

		int categoryOf(double v) {
			for (int c = 0; c < ranges.size(); c++)
				if (ranges.get(c)[0] <= v && v <= ranges.get(c)[1])
					return c;
			return -1;
		}

		void add(String label, double lo, double hi) {
			labels.add(label);
			ranges.add(new double[] { lo, hi });
		}

		/** Puts the categories in RDSGroupComparator order of their labels. */
		void sort() {
			Integer[] order = new Integer[labels.size()];
			for (int i = 0; i < order.length; i++)
				order[i] = i;
			final RDSGroupComparator cmp = new RDSGroupComparator();
			Arrays.sort(order, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					return cmp.compare(labels.get(a), labels.get(b));
				}
			});
			List<String> l = new ArrayList<String>();
			List<double[]> r = new ArrayList<double[]>();
			for (int i : order) {
				l.add(labels.get(i));
				r.add(ranges.get(i));
			}
			labels = l;
			ranges = r;
		}
	}

	private void makeGroups() {
		int n = dataFile.getSampleSize();
		double[][] table = dataFile.getMainRdsData();
		double missing = dataFile.getMissingData();
		int na = RdsStringFormatter.robustArrayLength(opt.dataToInclude);
		int[] columns = new int[na];
		Categories[] cats = new Categories[na];
		for (int i = 0; i < na; i++) {
			columns[i] = findColumn(opt.dataToInclude[i]);
			List<Double> values = new ArrayList<Double>();
			for (int r = 0; r < n; r++)
				if (dataFile.isIncluded(r) && table[r][columns[i]] != missing)
					values.add(table[r][columns[i]]);
			cats[i] = categories(i, values);
			cats[i].sort();
		}

		int ng = 1;
		for (Categories c : cats)
			ng *= c.labels.size();
		groupLabels = new String[ng];
		for (int g = 0; g < ng; g++) {
			StringBuilder label = new StringBuilder();
			int rest = g;
			String[] parts = new String[na];
			for (int i = na - 1; i >= 0; i--) {
				int size = cats[i].labels.size();
				parts[i] = cats[i].labels.get(rest % size);
				rest /= size;
			}
			for (int i = 0; i < na; i++)
				label.append(i == 0 ? "" : ".").append(parts[i]);
			groupLabels[g] = label.toString();
		}

		groupMembership = new int[n];
		for (int r = 0; r < n; r++) {
			int g = dataFile.isIncluded(r) && ng > 0 ? 0 : -1;
			for (int i = 0; i < na && g >= 0; i++) {
				double v = table[r][columns[i]];
				int c = v == missing ? -1 : cats[i].categoryOf(v);
				g = c < 0 ? -1 : g * cats[i].labels.size() + c;
			}
			groupMembership[r] = g;
		}
	}

	private int findColumn(String name) {
		String[] names = dataFile.getAttributeNames();
		int offset = dataFile.getNumberOfCoupons() + 3;
		for (int a = 0; a < names.length; a++)
			if (names[a].equals(name))
				return offset + a;
		for (int a = 0; a < names.length; a++)
			if (names[a].equalsIgnoreCase(name))
				return offset + a;
		throw new VariableNotFoundException(Messages.MISSING_CUSTOM_VARIABLE, null, name);
	}

	/** The categories of attribute i of dataToInclude from its non-missing values. */
	private Categories categories(int i, List<Double> values) {
		String type = opt.analysisType != null && i < opt.analysisType.length && opt.analysisType[i] != null
				? opt.analysisType[i].trim() : "complete";
		Categories cats = new Categories();
		if (type.equalsIgnoreCase("breakpoint")) {
			double b = opt.breakPoint != null && i < opt.breakPoint.length ? opt.breakPoint[i] : 0.0;
			String text = RdsStringFormatter.formatNumber(b);
			cats.add("<=" + text, Double.NEGATIVE_INFINITY, b);
			cats.add(">" + text, Math.nextUp(b), Double.POSITIVE_INFINITY);
		}
		else if (type.equalsIgnoreCase("continous")) {
			int cellSize = 12;
			try {
				cellSize = Math.max(1, Integer.parseInt(opt.continuous[i].trim()));
			}
			catch (RuntimeException e) {
				// absent or not a number: the default
			}
			double[] sorted = new double[values.size()];
			for (int k = 0; k < sorted.length; k++)
				sorted[k] = values.get(k);
			Arrays.sort(sorted);
			int start = 0;
			for (int k = 0; k < sorted.length; k++) {
				if (k + 1 == sorted.length || (k + 1 - start >= cellSize && sorted[k + 1] != sorted[k])) {
					double lo = sorted[start], hi = sorted[k];
					cats.add(lo == hi ? RdsStringFormatter.formatNumber(lo)
							: RdsStringFormatter.formatNumber(lo) + "-" + RdsStringFormatter.formatNumber(hi), lo, hi);
					start = k + 1;
				}
			}
		}
		else if (type.equalsIgnoreCase("custom")) {
			String text = opt.userDefinedPartition != null && i < opt.userDefinedPartition.length
					? opt.userDefinedPartition[i] : null;
			for (double[] cell : parseCells(text, true)) {
				String lo = RdsStringFormatter.formatNumber(cell[0]);
				cats.add(cell.length == 2 ? lo + "-" + RdsStringFormatter.formatNumber(cell[1]) : lo,
						cell[0], cell.length == 2 ? cell[1] : cell[0]);
			}
		}
		else {
			for (double v : new TreeSet<Double>(values))
				cats.add(RdsStringFormatter.formatNumber(v), v, v);
		}
		return cats;
	}

	/**
	 * Cells "v" or "lo hi" separated by "/": {v} or {lo, hi} each. A blank text gives no cells
	 * unless required; a required blank text and a text that does not parse throw
	 * PeltavelRuntimeException with CUSTOM_PARTITION_HELP_MSG.
	 */
	public static List<double[]> parseCells(String text, boolean required) {
		List<double[]> cells = new ArrayList<double[]>();
		if (text == null || text.trim().isEmpty()) {
			if (required)
				throw new PeltavelRuntimeException(Messages.CUSTOM_PARTITION_HELP_MSG, null);
			return cells;
		}
		try {
			for (String part : text.split("/", -1)) {
				String[] tokens = part.trim().split("\\s+");
				if (tokens.length == 1)
					cells.add(new double[] { Double.parseDouble(tokens[0]) });
				else if (tokens.length == 2)
					cells.add(new double[] { Double.parseDouble(tokens[0]), Double.parseDouble(tokens[1]) });
				else
					throw new NumberFormatException(part);
			}
		}
		catch (NumberFormatException e) {
			throw new PeltavelRuntimeException(Messages.CUSTOM_PARTITION_HELP_MSG, e);
		}
		return cells;
	}

	/** The dual component cells of the options, or null when they are cut by mean cell size. */
	static List<double[]> parseDegreeCells(RdsOptions opt) {
		return opt.useMeanCellSize ? null : parseCells(opt.customPartition, false);
	}

	// ---------------------------------------------------------------- counts

	private void countRecruitments() {
		int ng = groupLabels.length;
		groupSizes = new int[ng];
		recruitmentMatrix = new int[ng][ng];
		sampleSize = 0;
		for (int g : groupMembership)
			if (g >= 0) {
				groupSizes[g]++;
				sampleSize++;
			}
		int[] rec = dataFile.getRecByRecArr();
		int[] recruitsMade = new int[groupMembership.length];
		for (int r = 0; r < groupMembership.length; r++)
			if (rec[r] >= 0 && groupMembership[r] >= 0 && groupMembership[rec[r]] >= 0) {
				recruitmentMatrix[groupMembership[rec[r]]][groupMembership[r]]++;
				recruitsMade[rec[r]]++;
			}
		recruitCountsByGroup = new int[ng][];
		int[] members = new int[ng];
		for (int g = 0; g < ng; g++)
			recruitCountsByGroup[g] = new int[groupSizes[g]];
		for (int r = 0; r < groupMembership.length; r++)
			if (groupMembership[r] >= 0)
				recruitCountsByGroup[groupMembership[r]][members[groupMembership[r]]++] = recruitsMade[r];

		int total = 0;
		totalRecruits = new int[ng];
		for (int a = 0; a < ng; a++)
			for (int b = 0; b < ng; b++) {
				totalRecruits[b] += recruitmentMatrix[a][b];
				total += recruitmentMatrix[a][b];
			}
		sampleProportions = new double[ng];
		recruitmentProportions = new double[ng];
		for (int g = 0; g < ng; g++) {
			sampleProportions[g] = (double) groupSizes[g] / sampleSize;
			recruitmentProportions[g] = (double) totalRecruits[g] / total;
		}
		transitionProbabilities = transition(recruitmentMatrix);

		validRecMat = ng > 0;
		for (int g = 0; g < ng; g++) {
			int made = rowSum(recruitmentMatrix[g]);
			if (groupSizes[g] == 0 || made + totalRecruits[g] == 0)
				validRecMat = false;
			if (ng > 1 && made > 0 && recruitmentMatrix[g][g] == made)
				groupsExclusivelyRecruitOwn.add(g);
		}
		aGroupExclusivelyRecruitsOwn = !groupsExclusivelyRecruitOwn.isEmpty();
	}

	static int rowSum(int[] row) {
		int s = 0;
		for (int v : row)
			s += v;
		return s;
	}

	/** S[a][b] = R[a][b] / sum_b R[a][b]; a row without recruitments is all 0. */
	static double[][] transition(int[][] r) {
		int ng = r.length;
		double[][] s = new double[ng][ng];
		for (int a = 0; a < ng; a++) {
			int made = rowSum(r[a]);
			if (made > 0)
				for (int b = 0; b < ng; b++)
					s[a][b] = (double) r[a][b] / made;
		}
		return s;
	}

	/**
	 * x = x S from x = s until the largest change is below 1e-12 (at most 10,000 steps); a zero
	 * row of S sends its mass back in proportion to s.
	 */
	static double[] equilibrium(double[][] s, double[] start) {
		int ng = start.length;
		double[] x = start.clone();
		for (int step = 0; step < 10000; step++) {
			double[] next = step(x, s, start);
			double change = 0;
			for (int b = 0; b < ng; b++)
				change = Math.max(change, Math.abs(next[b] - x[b]));
			x = next;
			if (change < 1e-12)
				break;
		}
		return x;
	}

	/** x S, where a group whose row of S is all 0 sends its mass back in proportion to back. */
	static double[] step(double[] x, double[][] s, double[] back) {
		int ng = x.length;
		double[] next = new double[ng];
		for (int a = 0; a < ng; a++) {
			boolean zero = true;
			for (int b = 0; b < ng; b++) {
				next[b] += x[a] * s[a][b];
				zero &= s[a][b] == 0;
			}
			if (zero)
				for (int b = 0; b < ng; b++)
					next[b] += x[a] * back[b];
		}
		return next;
	}

	/** (S_gg - p) / (1 - p) when S_gg >= p, else (S_gg - p) / p; 0/0 gives 0. */
	static double homophily(double sgg, double p) {
		double d = sgg >= p ? 1 - p : p;
		if (d == 0 && sgg - p == 0)
			return 0;
		return (sgg - p) / d;
	}

	// ---------------------------------------------------------------- estimation

	/**
	 * Network sizes and population proportions from recruitment counts, group sizes and the valid
	 * raw degrees of each group; used by the analysis and by each bootstrap resample.
	 */
	static class Estimate {
		double[] algebraic, multiplicity, dualComponent, unadjusted, adjusted;
		double[] popProp, recruitmentComponent, degreeComponent;
		/** The degrees are pulled into [lowCut, highCut]. */
		double lowCut = Double.NEGATIVE_INFINITY, highCut = Double.POSITIVE_INFINITY;

		Estimate(int[][] r, int[] sizes, double[][] degrees, RdsOptions opt, List<double[]> degreeCells) {
			int ng = sizes.length;
			if (opt.cutOutliers) {
				int count = 0;
				for (double[] d : degrees)
					count += d.length;
				double[] all = new double[count];
				count = 0;
				for (double[] d : degrees)
					for (double v : d)
						all[count++] = v;
				Arrays.sort(all);
				if (all.length > 0) {
					lowCut = percentile(all, opt.percent);
					highCut = percentile(all, 100 - opt.percent);
				}
			}
			algebraic = new double[ng];
			multiplicity = new double[ng];
			dualComponent = new double[ng];
			unadjusted = new double[ng];
			adjusted = new double[ng];
			for (int g = 0; g < ng; g++) {
				double[] raw = degrees[g];
				double[] d = new double[raw.length];
				for (int i = 0; i < d.length; i++)
					d[i] = pullIn(raw[i]);
				Arrays.sort(d);
				unadjusted[g] = mean(raw, 0, raw.length);
				algebraic[g] = mean(d, 0, d.length);
				double inverse = 0;
				for (double v : d)
					inverse += 1 / v;
				multiplicity[g] = d.length / inverse;
				dualComponent[g] = dualComponent(d, opt, degreeCells);
				adjusted[g] = opt.adjustmentOption == 0 ? multiplicity[g]
						: opt.adjustmentOption == 2 ? algebraic[g] : dualComponent[g];
			}

			double[][] weighted = new double[ng][ng];
			for (int a = 0; a < ng; a++) {
				int made = rowSum(r[a]);
				double effectiveness = sizes[a] > 0 ? (double) made / sizes[a] : 0;
				for (int b = 0; b < ng; b++)
					if (opt.algorithmType != 2)
						weighted[a][b] = r[a][b];
					else if (effectiveness > 0)
						weighted[a][b] = r[a][b] / effectiveness;
			}
			dataSmoothing(weighted);
			if (opt.algorithmType == 0) {
				double[] lls = leastSquares(r);
				if (lls != null)
					popProp = lls;
			}
		}

		double pullIn(double d) {
			return Math.min(highCut, Math.max(lowCut, d));
		}

		/** Sets the recruitment and degree components and the data smoothing proportions. */
		private void dataSmoothing(double[][] w) {
			int ng = w.length;
			recruitmentComponent = new double[ng];
			degreeComponent = new double[ng];
			popProp = new double[ng];
			double total = 0;
			for (int a = 0; a < ng; a++)
				for (int b = 0; b < ng; b++) {
					double smoothed = (w[a][b] + w[b][a]) / 2;
					recruitmentComponent[a] += smoothed;
					total += smoothed;
				}
			double inverseSum = 0;
			for (int g = 0; g < ng; g++) {
				recruitmentComponent[g] /= total;
				if (validSize(adjusted[g]))
					inverseSum += 1 / adjusted[g];
			}
			double termSum = 0;
			for (int g = 0; g < ng; g++) {
				degreeComponent[g] = validSize(adjusted[g]) ? (1 / adjusted[g]) / inverseSum : Double.NaN;
				popProp[g] = recruitmentComponent[g] == 0 ? 0 : recruitmentComponent[g] * degreeComponent[g];
				if (!Double.isNaN(popProp[g]))
					termSum += popProp[g];
			}
			for (int g = 0; g < ng; g++)
				popProp[g] /= termSum;
		}

		/**
		 * Least squares solution of P_a D_a S_ab - P_b D_b S_ba = 0 (pairs a &lt; b with
		 * recruitments between them and valid sizes) and sum P = 1; null when singular.
		 */
		private double[] leastSquares(int[][] r) {
			int ng = r.length;
			double[][] s = transition(r);
			List<double[]> rows = new ArrayList<double[]>();
			for (int a = 0; a < ng; a++)
				for (int b = a + 1; b < ng; b++)
					if (r[a][b] + r[b][a] > 0 && validSize(adjusted[a]) && validSize(adjusted[b])) {
						double[] row = new double[ng + 1];
						row[a] = adjusted[a] * s[a][b];
						row[b] = -adjusted[b] * s[b][a];
						rows.add(row);
					}
			double[] ones = new double[ng + 1];
			Arrays.fill(ones, 1.0);
			rows.add(ones);

			// normal equations [A'A | A'y]
			double[][] m = new double[ng][ng + 1];
			for (double[] row : rows)
				for (int i = 0; i < ng; i++)
					for (int j = 0; j <= ng; j++)
						m[i][j] += row[i] * row[j];
			double scale = 0;
			for (double[] row : m)
				for (int j = 0; j < ng; j++)
					scale = Math.max(scale, Math.abs(row[j]));
			for (int c = 0; c < ng; c++) {
				int pivot = c;
				for (int i = c + 1; i < ng; i++)
					if (Math.abs(m[i][c]) > Math.abs(m[pivot][c]))
						pivot = i;
				if (!(Math.abs(m[pivot][c]) > 1e-12 * scale))
					return null;
				double[] t = m[c];
				m[c] = m[pivot];
				m[pivot] = t;
				for (int i = 0; i < ng; i++)
					if (i != c) {
						double f = m[i][c] / m[c][c];
						for (int j = c; j <= ng; j++)
							m[i][j] -= f * m[c][j];
					}
			}
			double[] p = new double[ng];
			double sum = 0;
			for (int g = 0; g < ng; g++) {
				p[g] = Math.max(0, m[g][ng] / m[g][g]);
				sum += p[g];
			}
			if (!(sum > 0))
				return null;
			for (int g = 0; g < ng; g++)
				p[g] /= sum;
			return p;
		}
	}

	static boolean validSize(double d) {
		return d > 0 && !Double.isInfinite(d);
	}

	static double mean(double[] d, int from, int to) {
		double sum = 0;
		for (int i = from; i < to; i++)
			sum += d[i];
		return sum / (to - from);
	}

	/** Linear interpolation between the sorted values (p in percent). */
	static double percentile(double[] sorted, double p) {
		double h = (sorted.length - 1) * p / 100;
		int lo = (int) Math.floor(h);
		if (lo >= sorted.length - 1)
			return sorted[sorted.length - 1];
		return sorted[lo] + (h - lo) * (sorted[lo + 1] - sorted[lo]);
	}

	/**
	 * D = sum_c n_c / sum_c (n_c / a_c) over cells of the sorted degrees d: consecutive cells of
	 * meanCellSize degrees, or the given cells (a degree outside every cell joins the cell of its
	 * own value).
	 */
	static double dualComponent(double[] d, RdsOptions opt, List<double[]> cells) {
		if (d.length == 0)
			return Double.NaN;
		List<double[]> sums = new ArrayList<double[]>(); // {count, sum}
		if (cells == null) {
			int size = Math.max(1, opt.meanCellSize);
			for (int start = 0; start < d.length; start += size) {
				int end = Math.min(d.length, start + size);
				double sum = 0;
				for (int i = start; i < end; i++)
					sum += d[i];
				sums.add(new double[] { end - start, sum });
			}
		}
		else {
			Map<String, double[]> byCell = new LinkedHashMap<String, double[]>();
			for (double v : d) {
				String key = null;
				for (int c = 0; c < cells.size() && key == null; c++) {
					double[] cell = cells.get(c);
					double hi = cell.length == 2 ? cell[1] : cell[0];
					if (cell[0] <= v && v <= hi)
						key = "c" + c;
				}
				if (key == null)
					key = "v" + v;
				double[] s = byCell.get(key);
				if (s == null)
					byCell.put(key, s = new double[2]);
				s[0]++;
				s[1] += v;
			}
			sums.addAll(byCell.values());
		}
		double count = 0, weighted = 0;
		for (double[] s : sums) {
			count += s[0];
			weighted += s[0] / (s[1] / s[0]);
		}
		return count / weighted;
	}

	// ---------------------------------------------------------------- package access for the bootstrap

	double[][] getDegreesByGroup() {
		return degreesByGroup;
	}

	int[][] getRecruitCountsByGroup() {
		return recruitCountsByGroup;
	}

	// ---------------------------------------------------------------- getters

	public boolean getValidRecMat() {
		return validRecMat;
	}

	public int getNumberOfGroups() {
		return groupLabels.length;
	}

	/** Group of each record in file order, -1 for none. */
	public int[] getGroupMembershipArray() {
		return groupMembership;
	}

	/** Estimated population proportions P (whatever the algorithm). */
	public double[] getLLSPopProp() {
		return estimate == null ? null : estimate.popProp;
	}

	/** Adjusted average network sizes (the estimator chosen by adjustmentOption). */
	public double[] getAvgNetSizes() {
		return estimate == null ? null : estimate.adjusted;
	}

	public double[] getHomophily() {
		return homophily;
	}

	/** Equilibrium sample distribution. */
	public double[] getEquil() {
		return equilibrium;
	}

	/** W_g = P_g / s_g. */
	public double[] getPopulationWeights() {
		return populationWeights;
	}

	/** S[recruiter group][recruit group]. */
	public double[][] getTransitionProbabilities() {
		return transitionProbabilities;
	}

	public RdsOptions getOpt() {
		return opt;
	}

	/** Labels in group-index order. */
	public String[] getGroupLabels() {
		return groupLabels;
	}

	/** n_g. */
	public int[] getGroupSizes() {
		return groupSizes;
	}

	/** n = sum of n_g (grouped records only). */
	public int getSampleSize() {
		return sampleSize;
	}

	/** R[a][b]: recruitments from group a to group b. */
	public int[][] getRecruitmentMatrix() {
		return recruitmentMatrix;
	}

	/** Total distribution of recruits: sum over a of R[a][g]. */
	public int[] getTotalRecruits() {
		return totalRecruits;
	}

	/** s_g = n_g / n. */
	public double[] getSampleProportions() {
		return sampleProportions;
	}

	/** r_g = sum_a R[a][g] / sum R. */
	public double[] getRecruitmentProportions() {
		return recruitmentProportions;
	}

	public double[] getAlgebraicNetSizes() {
		return estimate == null ? null : estimate.algebraic;
	}

	public double[] getMultiplicityNetSizes() {
		return estimate == null ? null : estimate.multiplicity;
	}

	public double[] getDualComponentNetSizes() {
		return estimate == null ? null : estimate.dualComponent;
	}

	/** Algebraic mean of the raw degrees, before the outlier pull-in. */
	public double[] getUnadjustedNetSizes() {
		return estimate == null ? null : estimate.unadjusted;
	}

	public double[] getAffiliationHomophily() {
		return affiliationHomophily;
	}

	public double[] getDegreeHomophily() {
		return degreeHomophily;
	}

	public double[] getRecruitmentComponent() {
		return estimate == null ? null : estimate.recruitmentComponent;
	}

	public double[] getDegreeComponent() {
		return estimate == null ? null : estimate.degreeComponent;
	}

	/** Per record in file order; the missing code for records without a group. */
	public double[] getIndividualizedWeights() {
		return individualizedWeights;
	}
}
