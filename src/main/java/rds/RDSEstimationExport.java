package rds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Writes the results of an RdsPartitionAnalysis to a tab-separated text file with "\n" line ends:
 * the estimation table, the population weight of each group, or the individualized weight of each
 * record. Groups come in display order (OutputFormatter.createOrderedMapping), values with at most
 * six decimals; a value that is not a number, or one that needs a missing bootstrap, is "n/a".
 */
public class RDSEstimationExport {
	/**
	 * Row labels of the estimation table, the same texts as rows 0 to 14 of the batch report
	 * (TableBuilderReportGenerator.ResultType).
	 */
	private static final String[] ROWS = {"Total Distribution of recruits",
			"Estimated Population Proportions", "Sample Population Proportions",
			"Recruitment Proportions", "Equilibrium Sample Distribution",
			"Mean Network Size, N (algebraic)", "Mean Network Size, N (multiplicity)",
			"Mean Network Size, N (dual component)", "Homophily (Hx)", "Affiliation Homophily (Ha)",
			"Degree Homophily (Hd)", "Population Weights", "Recruitment Component (RCx)",
			"Degree Component (DCx)", "Bootstrap Standard Error"};

	RdsDataFile df;
	RdsPartitionAnalysis pa;
	RdsOptions opt;
	File file;

	/** The file is taken as it is; it should already have its suffix. */
	public RDSEstimationExport(RdsDataFile df, RdsPartitionAnalysis pa, RdsOptions opt, File file) {
		this.df = df;
		this.pa = pa;
		this.opt = opt;
		this.file = file;
	}

	/**
	 * The estimation table: a header "statistic" and the group labels, one line per row of ROWS,
	 * then "Lower CI" and "Upper CI" (alpha of the options). Without err (no bootstrap) the
	 * standard error and interval lines hold "n/a".
	 */
	public void export(RdsError err) throws IOException {
		String[] labels = OutputFormatter.makeLabels(pa);
		int[] mapping = OutputFormatter.createOrderedMapping(labels);
		int[] recruits = pa.getTotalRecruits();
		double[] totals = new double[recruits.length];
		for (int g = 0; g < recruits.length; g++)
			totals[g] = recruits[g];
		double[][] values = {totals, pa.getLLSPopProp(), pa.getSampleProportions(),
				pa.getRecruitmentProportions(), pa.getEquil(), pa.getAlgebraicNetSizes(),
				pa.getMultiplicityNetSizes(), pa.getDualComponentNetSizes(), pa.getHomophily(),
				pa.getAffiliationHomophily(), pa.getDegreeHomophily(), pa.getPopulationWeights(),
				pa.getRecruitmentComponent(), pa.getDegreeComponent(),
				err == null ? null : err.getStandardErrors()};
		double[] lower = null;
		double[] upper = null;
		if (err != null) {
			double[][] ci = err.confidenceInterval(opt.alpha);
			lower = new double[ci.length];
			upper = new double[ci.length];
			for (int g = 0; g < ci.length; g++) {
				lower[g] = ci[g][0];
				upper[g] = ci[g][1];
			}
		}
		StringBuilder out = new StringBuilder("statistic");
		for (int g : mapping)
			out.append('\t').append(labels[g]);
		out.append('\n');
		for (int r = 0; r < ROWS.length; r++)
			line(out, ROWS[r], values[r], mapping);
		line(out, "Lower CI", lower, mapping);
		line(out, "Upper CI", upper, mapping);
		write(out);
	}

	/** "group\tweight", then one line per group in display order with its population weight. */
	public void exportWeightVector() throws IOException {
		String[] labels = OutputFormatter.makeLabels(pa);
		double[] weights = pa.getPopulationWeights();
		StringBuilder out = new StringBuilder("group\tweight\n");
		for (int g : OutputFormatter.createOrderedMapping(labels))
			out.append(labels[g]).append('\t').append(format(weights[g])).append('\n');
		write(out);
	}

	/**
	 * "respondent_id\tgroup\tweight", then one line per record in file order: its id as read, its
	 * group label (empty for a record without a group) and its individualized weight (the missing
	 * code for a record without a group).
	 */
	public void exportIndividualizedWeightVector() throws IOException {
		String[] labels = OutputFormatter.makeLabels(pa);
		int[] groups = pa.getGroupMembershipArray();
		double[] weights = pa.getIndividualizedWeights();
		String[][] data = df.getMainRdsDataStringForm();
		StringBuilder out = new StringBuilder("respondent_id\tgroup\tweight\n");
		for (int i = 0; i < groups.length; i++)
			out.append(data[i][0]).append('\t').append(groups[i] < 0 ? "" : labels[groups[i]])
					.append('\t').append(format(weights[i])).append('\n');
		write(out);
	}

	/** A line of the name and the values in display order; null values give "n/a" cells. */
	private static void line(StringBuilder out, String name, double[] values, int[] mapping) {
		out.append(name);
		for (int g : mapping)
			out.append('\t').append(values == null ? "n/a" : format(values[g]));
		out.append('\n');
	}

	/** At most six decimals, "n/a" for a value that is not a number. */
	private static String format(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return "n/a";
		return new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}

	private void write(StringBuilder text) throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
		try {
			writer.write(text.toString());
		}
		finally {
			writer.close();
		}
	}
}
