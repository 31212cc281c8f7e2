package rds;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Builds the HTML pages that show an RdsPartitionAnalysis (Recruitment, Estimation, Network Sizes
 * and Homophily, Ratio), in the table style of peltavel.BPPages: Swing HTML 3.2 tables with
 * #3399CC headers and #99CCCC cells. Every page starts with &lt;html&gt;, which printing rewrites.
 * The figures are the analysis's own; the groups run across the columns in display order, that is
 * sorted by label (createOrderedMapping). Proportions and sizes show three decimals, counts none;
 * a value that is not a number shows as "n/a".
 */
public class OutputFormatter {
	private static final String TABLE = "<table cellspacing = \"15\">";
	private static final String HEAD = "<th bgcolor =\"#3399CC\">";
	private static final String CELL = "<td bgcolor = \"#99CCCC\">";

	RdsPartitionAnalysis pa;
	RdsOptions opt;
	String[] labels;
	int[] mapping;

	public OutputFormatter(RdsPartitionAnalysis pa, RdsOptions opt) {
		this.pa = pa;
		this.opt = opt;
		labels = makeLabels(pa);
		mapping = createOrderedMapping(labels);
	}

	/**
	 * Data file, sample size, the groups with their sample sizes, the recruitment counts (rows
	 * recruiter's group, columns recruit's group) and the total distribution of recruits. Uses only
	 * the counts, so it also serves an analysis whose recruitment matrix is invalid.
	 */
	public String recruitmentPage() {
		StringBuilder out = new StringBuilder("<html><h3>Recruitment</h3>");
		out.append(TABLE).append("<caption><b> Data: </b></caption>");
		RdsDataFile df = pa.getOpt().rdsDataFile1;
		nameRow(out, "Data File", df == null ? "" : escape(df.getFileName()));
		nameRow(out, "Sample Size", Integer.toString(pa.getSampleSize()));
		out.append("</table>");

		out.append(TABLE).append("<caption><b> Groups (").append(escape(traits(pa.getOpt())))
				.append("): </b></caption>");
		labelRow(out, "");
		intRow(out, "Sample Size", pa.getGroupSizes());
		out.append("</table>");

		out.append(TABLE).append("<caption><b> Recruitment Counts (rows: recruiter's group, ")
				.append("columns: recruit's group): </b></caption>");
		labelRow(out, "Recruiter \\ Recruit");
		int[][] rec = pa.getRecruitmentMatrix();
		for (int k = 0; k < mapping.length; k++)
			intRow(out, escape(labels[mapping[k]]), rec[mapping[k]]);
		intRow(out, "Total Distribution of Recruits", pa.getTotalRecruits());
		out.append("</table></html>");
		return out.toString();
	}

	/**
	 * Estimated population proportions with their confidence intervals (ci[g] = {lower, upper},
	 * width 1-2*alpha of the options) and bootstrap standard errors, sample and recruitment
	 * proportions, equilibrium sample distribution, population weights, the transition
	 * probabilities and the options used. Without ci the interval rows, without err the standard
	 * error row are left out.
	 */
	public String estimationPage(double[][] ci, RdsError err) {
		StringBuilder out = new StringBuilder("<html><h3>Estimation</h3>");
		out.append(TABLE).append("<caption><b> Population Proportions: </b></caption>");
		labelRow(out, "");
		row(out, "Estimated Population Proportions", pa.getLLSPopProp());
		if (ci != null) {
			double[] lower = new double[ci.length];
			double[] upper = new double[ci.length];
			for (int g = 0; g < ci.length; g++) {
				lower[g] = ci[g][0];
				upper[g] = ci[g][1];
			}
			row(out, "Lower Bound of " + width() + " CI", lower);
			row(out, "Upper Bound of " + width() + " CI", upper);
		}
		if (err != null)
			row(out, "Bootstrap Standard Error", err.getStandardErrors());
		row(out, "Sample Population Proportions", pa.getSampleProportions());
		row(out, "Recruitment Proportions", pa.getRecruitmentProportions());
		row(out, "Equilibrium Sample Distribution", pa.getEquil());
		row(out, "Population Weights", pa.getPopulationWeights());
		out.append("</table>");

		out.append(TABLE).append("<caption><b> Transition Probabilities (rows: recruiter's group, ")
				.append("columns: recruit's group): </b></caption>");
		labelRow(out, "Recruiter \\ Recruit");
		double[][] tp = pa.getTransitionProbabilities();
		for (int k = 0; k < mapping.length; k++)
			row(out, escape(labels[mapping[k]]), tp[mapping[k]]);
		out.append("</table>");

		out.append(TABLE).append("<caption><b> Options: </b></caption>");
		nameRow(out, "Traits", escape(traits(opt)));
		nameRow(out, "Algorithm Type", new String[] {"LLS", "Data Smoothing",
				"Enhanced Data-Smoothing"}[opt.algorithmType]);
		nameRow(out, "Average Network Size Estimation", estimator());
		if (opt.adjustmentOption == 1)
			nameRow(out, opt.useMeanCellSize ? "Mean Cell Size" : "Custom Partition",
					opt.useMeanCellSize ? Integer.toString(opt.meanCellSize) : escape(opt.customPartition));
		nameRow(out, "Pull-In Outliers of Network Sizes", opt.cutOutliers ? opt.percent + "%" : "No");
		nameRow(out, "Exclude Waves Less Than",
				opt.excludeWaves ? Integer.toString(opt.excludeWavesLessThan) : "No");
		nameRow(out, "Number of Re-samples for Bootstrap", Integer.toString(opt.numResamples));
		nameRow(out, "Confidence Level Alpha", Double.toString(opt.alpha));
		out.append("</table></html>");
		return out.toString();
	}

	/**
	 * The algebraic, multiplicity and dual component mean network sizes, the adjusted one (the
	 * estimator of the options), homophily, affiliation and degree homophily, and the recruitment
	 * and degree components.
	 */
	public String networkSizePage3() {
		StringBuilder out = new StringBuilder("<html><h3>Network Sizes and Homophily</h3>");
		out.append(TABLE).append("<caption><b> Mean Network Sizes: </b></caption>");
		labelRow(out, "");
		row(out, "Mean Network Size, N (algebraic)", pa.getAlgebraicNetSizes());
		row(out, "Mean Network Size, N (multiplicity)", pa.getMultiplicityNetSizes());
		row(out, "Mean Network Size, N (dual component)", pa.getDualComponentNetSizes());
		row(out, "Adjusted Average Network Size (" + estimator() + ")", pa.getAvgNetSizes());
		out.append("</table>");

		out.append(TABLE).append("<caption><b> Homophily: </b></caption>");
		labelRow(out, "");
		row(out, "Homophily (Hx)", pa.getHomophily());
		row(out, "Affiliation Homophily (Ha)", pa.getAffiliationHomophily());
		row(out, "Degree Homophily (Hd)", pa.getDegreeHomophily());
		row(out, "Recruitment Component (RCx)", pa.getRecruitmentComponent());
		row(out, "Degree Component (DCx)", pa.getDegreeComponent());
		out.append("</table></html>");
		return out.toString();
	}

	/**
	 * The ratio of the summed population proportions of the numerator groups over those of the
	 * denominator groups, with its interval (alpha of the options) and bootstrap standard error. A
	 * group listed twice is listed twice; index -1 (an unmatched label) is left out.
	 */
	public String prevalencePage(RdsRatioAnalysis ra) {
		StringBuilder out = new StringBuilder("<html><h3>Prevalence Estimate</h3>");
		out.append(TABLE).append("<caption><b> Ratio of Population Proportions: </b></caption>");
		nameRow(out, "Numerator Groups", escape(groupList(ra.getNumerator())));
		nameRow(out, "Denominator Groups", escape(groupList(ra.getDenominator())));
		nameRow(out, "Estimated Ratio", format(ra.getEstimate()));
		double[] ci = ra.getConfidenceInterval();
		nameRow(out, "Lower Bound of " + width() + " CI", format(ci[0]));
		nameRow(out, "Upper Bound of " + width() + " CI", format(ci[1]));
		nameRow(out, "Bootstrap Standard Error", format(ra.getStandardError()));
		out.append("</table></html>");
		return out.toString();
	}

	/** Group labels in group-index order. */
	public String[] getLabels() {
		return labels;
	}

	/** Group labels in display order: getLabels()[getMappingForLabels()[k]]. */
	public String[] keyLabels() {
		String[] keys = new String[mapping.length];
		for (int k = 0; k < mapping.length; k++)
			keys[k] = labels[mapping[k]];
		return keys;
	}

	/** createOrderedMapping(getLabels()): mapping[displayPosition] = group index. */
	public int[] getMappingForLabels() {
		return mapping;
	}

	/** The analysis's group labels in group-index order. */
	public static String[] makeLabels(RdsPartitionAnalysis pa) {
		return pa.getGroupLabels();
	}

	/**
	 * Group indices sorted by their labels with RDSGroupComparator (equal labels keep index order):
	 * mapping[sortedPosition] = groupIndex. For example {"1.2", "1.10", "2"} gives {1, 0, 2}.
	 */
	public static int[] createOrderedMapping(final String[] labels) {
		final Comparator<String> comparator = new RDSGroupComparator();
		Integer[] positions = new Integer[labels.length];
		for (int g = 0; g < labels.length; g++)
			positions[g] = g;
		Arrays.sort(positions, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return comparator.compare(labels[a], labels[b]);
			}
		});
		int[] mapping = new int[labels.length];
		for (int k = 0; k < labels.length; k++)
			mapping[k] = positions[k];
		return mapping;
	}

	/**
	 * Plain text of a page (or of several pages joined, also as JEditorPane.getText() writes them):
	 * the head is dropped, each table row, caption, heading or paragraph starts a line, table cells
	 * are separated by tabs, all other tags are removed and the entities (&amp;lt; &amp;gt;
	 * &amp;amp; &amp;quot; &amp;nbsp; &amp;#n;) are decoded. At most one blank line is kept in a row.
	 */
	public static String unHTML(String html) {
		String text = html.replaceAll("(?is)<head>.*?</head>", " ");
		text = text.replaceAll("(?s)<!--.*?-->", " ");
		text = text.replaceAll("\\s+", " ");
		text = text.replaceAll("(?i)</t[dh]\\s*>", "\t");
		text = text.replaceAll("(?i)<(tr|caption|br|p|h\\d|table|/table|/caption|/h\\d|/p|/html)(\\s[^>]*)?/?>", "\n");
		text = text.replaceAll("<[^>]*>", "");
		text = text.replaceAll(" *\t *", "\t").replaceAll(" *\n *", "\n").replaceAll("[\t ]+\n", "\n");
		text = text.replaceAll("\n{3,}", "\n\n").trim();
		StringBuilder out = new StringBuilder();
		int start = 0;
		int amp;
		while ((amp = text.indexOf('&', start)) >= 0) {
			int semi = text.indexOf(';', amp);
			String entity = semi < 0 ? "" : text.substring(amp + 1, semi).toLowerCase();
			String decoded = null;
			if (entity.equals("lt"))
				decoded = "<";
			else if (entity.equals("gt"))
				decoded = ">";
			else if (entity.equals("amp"))
				decoded = "&";
			else if (entity.equals("quot"))
				decoded = "\"";
			else if (entity.equals("nbsp"))
				decoded = " ";
			else if (entity.matches("#\\d{1,7}"))
				decoded = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
			out.append(text, start, amp);
			if (decoded == null) {
				out.append('&');
				start = amp + 1;
			}
			else {
				out.append(decoded);
				start = semi + 1;
			}
		}
		return out.append(text.substring(start)).toString();
	}

	/** Width of the interval, 1-2*alpha as a percentage: "95%" for alpha 0.025. */
	private String width() {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT))
				.format(100 * (1 - 2 * opt.alpha)) + "%";
	}

	/** Name of the average network size estimator of the options. */
	private String estimator() {
		return new String[] {"Multiplicity Estimate", "Dual Component", "Arithmetic Mean"}[opt.adjustmentOption];
	}

	/** The traits of the options with their partition, e.g. "sex: complete, age: breakpoint 30". */
	private static String traits(RdsOptions o) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; o.dataToInclude != null && i < o.dataToInclude.length; i++) {
			String type = o.analysisType[i];
			if (type.equalsIgnoreCase("breakpoint"))
				type += " " + new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.ROOT))
						.format(o.breakPoint[i]);
			else if (type.equalsIgnoreCase("continous"))
				type = "continuous, mean cell size " + o.continuous[i];
			else if (type.equalsIgnoreCase("custom"))
				type += " " + o.userDefinedPartition[i];
			text.append(i == 0 ? "" : ", ").append(o.dataToInclude[i]).append(": ").append(type);
		}
		return text.toString();
	}

	/** Labels of the listed groups joined by ", ", leaving out -1. */
	private String groupList(int[] groups) {
		StringBuilder text = new StringBuilder();
		for (int g : groups)
			if (g >= 0)
				text.append(text.length() == 0 ? "" : ", ").append(labels[g]);
		return text.toString();
	}

	/** Header row: the corner text, then the group labels in display order. */
	private void labelRow(StringBuilder out, String corner) {
		out.append("<tr align = \"center\">").append(corner.isEmpty() ? "<td></td>" : HEAD + corner + "</th>");
		for (int k = 0; k < mapping.length; k++)
			out.append(HEAD).append(escape(labels[mapping[k]])).append("</th>");
		out.append("</tr>");
	}

	/** A row of per-group values (group-index order) shown in display order. */
	private void row(StringBuilder out, String name, double[] values) {
		out.append("<tr align = \"center\">").append(HEAD).append(name).append("</th>");
		for (int k = 0; k < mapping.length; k++)
			out.append(CELL).append(format(values[mapping[k]])).append("</td>");
		out.append("</tr>");
	}

	/** A row of per-group counts (group-index order) shown in display order. */
	private void intRow(StringBuilder out, String name, int[] values) {
		out.append("<tr align = \"center\">").append(HEAD).append(name).append("</th>");
		for (int k = 0; k < mapping.length; k++)
			out.append(CELL).append(values[mapping[k]]).append("</td>");
		out.append("</tr>");
	}

	/** A row of a name and one value. */
	private static void nameRow(StringBuilder out, String name, String value) {
		out.append("<tr>").append(HEAD).append(name).append("</th>").append(CELL).append(value).append("</td></tr>");
	}

	/** Three decimals, "n/a" for a value that is not a number. */
	static String format(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "n/a";
		return new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}

	/** Text with &amp;, &lt; and &gt; written as entities. */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
