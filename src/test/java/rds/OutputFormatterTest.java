/*
 * Checks that OutputFormatter pages, RDSEstimationExport files and the bundled example data show
 * the same figures that RdsPartitionAnalysis and RdsError compute. Each test writes a small data
 * text to a temporary file through options(), runs the partition analysis and then compares lines
 * of the rendered or exported output with rows that row() builds from the engine's own arrays. The
 * engine numbers groups in index order 1.2, 1.10, 2.2, 2.10, but the output sorts the labels as
 * strings, so DISPLAY is what lines the two orders up. Expected rows are matched as whole lines,
 * so any change to a label or to number formatting will fail them.
 */
package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JEditorPane;

import org.junit.Test;

/** Result pages, exports and the example data set, on the engine's figures. */
public class OutputFormatterTest {

	/**
	 * 17 records, traits a {1, 2} and b {2, 10}: groups 1.2, 1.10, 2.2, 2.10 in index order, shown
	 * as 1.10, 1.2, 2.10, 2.2. Record 16 has no degree, record 17 no value of b (no group).
	 */
	static final String DATA = "RDS\n17\t2\t-1\ta\tb\n"
			+ "1\t5\t-1\t11\t12\t1\t2\n2\t8\t-1\t21\t22\t2\t10\n3\t4\t11\t31\t32\t1\t10\n"
			+ "4\t6\t12\t41\t42\t2\t2\n5\t10\t21\t51\t52\t1\t2\n6\t3\t22\t61\t62\t1\t10\n"
			+ "7\t7\t31\t71\t72\t2\t2\n8\t9\t32\t81\t82\t2\t10\n9\t12\t41\t91\t92\t2\t10\n"
			+ "10\t2\t42\t101\t102\t1\t2\n11\t5\t51\t111\t112\t1\t10\n12\t6\t52\t121\t122\t2\t2\n"
			+ "13\t4\t61\t131\t132\t1\t2\n14\t8\t71\t141\t142\t1\t10\n15\t3\t81\t151\t152\t2\t2\n"
			+ "16\t-1\t82\t161\t162\t1\t2\n17\t6\t91\t171\t172\t2\t-1\n";
	/**
	 * Display column k shows engine group DISPLAY[k]. "1.10" sorts before "1.2" because '1' comes
	 * before '2' at the third character, so column 0 ("1.10") is engine index 1, column 1 ("1.2")
	 * is index 0, column 2 ("2.10") is index 3 and column 3 ("2.2") is index 2.
	 */
	static final int[] DISPLAY = {1, 0, 3, 2};

	/**
	 * Builds options for one or more comma-separated traits, all of the same analysis type. Each
	 * per-trait array gets one entry per trait: "a,b" gives arrays of length 2. reInitialize runs
	 * after the data file is set and before those arrays are filled.
	 */
	static RdsOptions options(String data, String trait, String type) throws Exception {
		File file = File.createTempFile("small", ".rds");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(data);
		out.close();
		RdsOptions opt = new RdsOptions();
		opt.rdsDataFile1 = new RdsDataFile(file.getPath());
		opt.reInitialize();
		String[] traits = trait.split(",");
		int n = traits.length;
		opt.dataToInclude = traits;
		opt.analysisType = new String[n];
		Arrays.fill(opt.analysisType, type);
		opt.breakPoint = new double[n];
		// A breakpoint of 5 splits trait b's values 2 and 10 into the groups "<=5" and ">5" that
		// the unHTML test looks for.
		Arrays.fill(opt.breakPoint, 5);
		opt.userDefinedPartition = new String[n];
		opt.continuous = new String[n];
		Arrays.fill(opt.continuous, "12");
		opt.numResamples = 200;
		return opt;
	}

	/**
	 * Rounds to three decimals with Locale.ROOT, so the decimal mark is '.' under any default
	 * locale. For example, 0.6 gives "0.600".
	 */
	static String fmt(double v) {
		return new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(v);
	}

	/** name, then the values in display order, tab-separated. */
	static String row(String name, double[] v) {
		// Reorders the values by DISPLAY. row("x", {p, q, r, s}) gives "x", then q, p, s and r,
		// each formatted and preceded by a tab.
		StringBuilder s = new StringBuilder(name);
		for (int g : DISPLAY)
			s.append('\t').append(fmt(v[g]));
		return s.toString();
	}

	/**
	 * The same as the double version, but counts are printed as they are, without fmt.
	 */
	static String row(String name, int[] v) {
		StringBuilder s = new StringBuilder(name);
		for (int g : DISPLAY)
			s.append('\t').append(v[g]);
		return s.toString();
	}

	/**
	 * Each expected row must equal a whole line of the page once tags are stripped. The order of
	 * the rows is not checked.
	 */
	static void assertRows(String page, String... rows) {
		List<String> lines = Arrays.asList(OutputFormatter.unHTML(page).split("\n"));
		for (String r : rows)
			assertTrue(r + " not in\n" + lines, lines.contains(r));
	}

	@Test
	public void pagesShowTheEngineFiguresInDisplayOrder() throws Exception {
		RdsOptions opt = options(DATA, "a,b", "complete");
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		OutputFormatter f = new OutputFormatter(pa, opt);
		assertArrayEquals(new String[] {"1.10", "1.2", "2.10", "2.2"}, f.keyLabels());
		assertArrayEquals(DISPLAY, f.getMappingForLabels());

		int[][] r = pa.getRecruitmentMatrix();
		// "Sample Size" is checked twice: once as the total and once per group. Matrix rows 1 and
		// 2 appear under the labels 1.10 and 2.2, and row() reorders their columns as well.
		assertRows(f.recruitmentPage(), "Sample Size\t" + pa.getSampleSize(),
				row("Sample Size", pa.getGroupSizes()), "Recruiter \\ Recruit\t1.10\t1.2\t2.10\t2.2",
				row("1.10", r[1]), row("2.2", r[2]),
				row("Total Distribution of Recruits", pa.getTotalRecruits()));

		RdsError err = new RdsError(pa, opt.numResamples);
		double[][] ci = err.confidenceInterval(opt.alpha);
		// ci[g] holds the lower and upper bounds for engine group g. Splitting them into lo and hi
		// lets row() put each bound row into display order.
		double[] lo = new double[4], hi = new double[4];
		for (int g = 0; g < 4; g++) {
			lo[g] = ci[g][0];
			hi[g] = ci[g][1];
		}
		double[][] tp = pa.getTransitionProbabilities();
		String page = f.estimationPage(ci, err);
		assertRows(page, row("Estimated Population Proportions", pa.getLLSPopProp()),
				row("Lower Bound of 95% CI", lo), row("Upper Bound of 95% CI", hi),
				row("Bootstrap Standard Error", err.getStandardErrors()),
				row("Sample Population Proportions", pa.getSampleProportions()),
				row("Recruitment Proportions", pa.getRecruitmentProportions()),
				row("Equilibrium Sample Distribution", pa.getEquil()),
				row("Population Weights", pa.getPopulationWeights()),
				row("1.10", tp[1]), row("2.2", tp[2]), "Traits\ta: complete, b: complete");
		// Without a bootstrap the estimates are still shown, the interval rows left out.
		String bare = OutputFormatter.unHTML(f.estimationPage(null, null));
		assertTrue(bare.contains(row("Population Weights", pa.getPopulationWeights())));
		assertFalse(bare.contains("CI") || bare.contains("Standard Error"));

		assertRows(f.networkSizePage3(), row("Mean Network Size, N (algebraic)", pa.getAlgebraicNetSizes()),
				row("Mean Network Size, N (multiplicity)", pa.getMultiplicityNetSizes()),
				row("Mean Network Size, N (dual component)", pa.getDualComponentNetSizes()),
				row("Adjusted Average Network Size (Dual Component)", pa.getAvgNetSizes()),
				row("Homophily (Hx)", pa.getHomophily()),
				row("Affiliation Homophily (Ha)", pa.getAffiliationHomophily()),
				row("Degree Homophily (Hd)", pa.getDegreeHomophily()),
				row("Recruitment Component (RCx)", pa.getRecruitmentComponent()),
				row("Degree Component (DCx)", pa.getDegreeComponent()));

		// Numerator {1, 1} names engine group 1.10 twice. In the denominator {0, -1}, the -1 is
		// skipped and only 1.2 is listed.
		RdsRatioAnalysis ratio = new RdsRatioAnalysis(err, new int[] {1, 1}, new int[] {0, -1});
		assertRows(f.prevalencePage(ratio), "Numerator Groups\t1.10, 1.10", "Denominator Groups\t1.2",
				"Estimated Ratio\t" + fmt(ratio.getEstimate()),
				"Lower Bound of 95% CI\t" + fmt(ratio.getConfidenceInterval()[0]),
				"Bootstrap Standard Error\t" + fmt(ratio.getStandardError()));
		// With -1 as the only denominator entry there is no denominator group, so the ratio is
		// shown as n/a.
		assertRows(f.prevalencePage(new RdsRatioAnalysis(err, new int[] {0}, new int[] {-1})),
				"Estimated Ratio\tn/a");
	}

	/** unHTML of pages as the editor panes write them back and the save joins them: no tags. */
	@Test
	public void unHTMLOfARenderedPageHasNoTags() throws Exception {
		RdsOptions opt = options(DATA, "b", "breakpoint");
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		OutputFormatter f = new OutputFormatter(pa, opt);
		// Each page is passed through a JEditorPane, which writes the HTML back in its own form.
		// The two results are then joined, as the save does.
		String page = new JEditorPane("text/html", f.recruitmentPage()).getText()
				+ new JEditorPane("text/html", f.networkSizePage3()).getText();
		String text = OutputFormatter.unHTML(page);
		// The regex, with DOTALL so it spans lines, finds any '<' followed by a letter, '/' or
		// '!': that covers tags, end tags and comments. A label such as "<=5" still passes because
		// '=' follows the '<'.
		assertFalse(text, text.matches("(?s).*<[a-zA-Z/!].*"));
		assertTrue(text, text.contains("Recruiter \\ Recruit\t<=5\t>5\n"));
		// The leading newline and the trailing tab check that the row starts a line and has more
		// than one group column.
		assertTrue(text, text.contains("\nHomophily (Hx)\t" + fmt(pa.getHomophily()[0]) + "\t"));
	}

	@Test
	public void exportsParseBackToTheEngineValues() throws Exception {
		RdsOptions opt = options(DATA, "a,b", "complete");
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		RdsError err = new RdsError(pa, opt.numResamples);
		File file = File.createTempFile("export", ".txt");
		file.deleteOnExit();
		RDSEstimationExport export = new RDSEstimationExport(opt.rdsDataFile1, pa, opt, file);

		export.export(err);
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals("statistic\t1.10\t1.2\t2.10\t2.2", lines.get(0));
		double[][] ci = err.confidenceInterval(opt.alpha);
		double[][] rows = {pa.getLLSPopProp(), pa.getHomophily(), pa.getDegreeComponent(),
				err.getStandardErrors(), {ci[0][0], ci[1][0], ci[2][0], ci[3][0]}};
		// These are the line indexes of the checked export rows, paired with names and rows.
		// Column k + 1 of each line holds engine group DISPLAY[k].
		int[] at = {2, 9, 14, 15, 16};
		String[] names = {"Estimated Population Proportions", "Homophily (Hx)", "Degree Component (DCx)",
				"Bootstrap Standard Error", "Lower CI"};
		assertEquals(18, lines.size());
		for (int i = 0; i < at.length; i++) {
			String[] cells = lines.get(at[i]).split("\t");
			assertEquals(names[i], cells[0]);
			for (int k = 0; k < 4; k++)
				assertEquals(rows[i][DISPLAY[k]], Double.parseDouble(cells[k + 1]), 1e-6);
		}
		// row("", …) begins with a tab, and substring(1) drops it so the values can follow the
		// label's own tab. The export spells the label "recruits", while the page uses "Recruits".
		assertEquals("Total Distribution of recruits\t" + row("", pa.getTotalRecruits()).substring(1),
				lines.get(1));

		export.exportWeightVector();
		lines = Files.readAllLines(file.toPath());
		assertEquals("group\tweight", lines.get(0));
		assertEquals("2.10", lines.get(3).split("\t")[0]);
		assertEquals(pa.getPopulationWeights()[3], Double.parseDouble(lines.get(3).split("\t")[1]), 1e-6);

		export.exportIndividualizedWeightVector();
		lines = Files.readAllLines(file.toPath());
		// The file has a header plus one line for each of the 17 records. Record 1 has a = 1 and b
		// = 2, so it belongs to group 1.2, which is engine index 0.
		assertEquals(18, lines.size());
		assertEquals("respondent_id\tgroup\tweight", lines.get(0));
		String[] first = lines.get(1).split("\t");
		assertEquals("1", first[0]);
		assertEquals("1.2", first[1]);
		assertEquals(pa.getIndividualizedWeights()[0], Double.parseDouble(first[2]), 1e-6);
		// Record 17 has no value of b, so its group cell is empty and its weight is -1.
		assertEquals("17\t\t-1", lines.get(17));

		// Without a bootstrap the interval lines stay, with n/a.
		export.export(null);
		lines = Files.readAllLines(file.toPath());
		// The file keeps its 18 lines. The last one, the upper interval row, shows n/a for each of
		// the four groups.
		assertEquals("Upper CI\tn/a\tn/a\tn/a\tn/a", lines.get(17));
	}

	/** The example data set loads and every trait can be analysed and bootstrapped. */
	@Test
	public void exampleDataSetAnalysesOnEveryTrait() throws Exception {
		// The example file is looked for in the working directory first, then two directories up,
		// depending on where the tests are run from.
		File file = new File("nyjazz.rds");
		if (!file.exists())
			file = new File("../../nyjazz.rds");
		String data = new String(Files.readAllBytes(file.toPath()));
		RdsDataFile df = new RdsDataFile(file.getPath());
		assertFalse(df.hasAnyErrors());
		assertEquals(100, df.getSampleSize());
		for (String trait : df.getAttributeNames()) {
			// Each attribute is analysed on its own as a complete partition, on a temporary copy
			// of the example text.
			RdsOptions opt = options(data, trait, "complete");
			RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
			assertTrue(trait, pa.getValidRecMat());
			assertFalse(trait, pa.aGroupExclusivelyRecruitsOwn);
			RdsError err = new RdsError(pa, opt.numResamples);
			// The page is built only to show that it renders without throwing for this trait.
			new OutputFormatter(pa, opt).estimationPage(err.confidenceInterval(opt.alpha), err);
		}
	}
}
