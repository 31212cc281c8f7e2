package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;

public class RdsPartitionAnalysisTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** R = {{2, 2}, {1, 3}}: S12 = 1/2, S21 = 1/4; groups of 4 and 5. */
	static final int[] TWO_REC = { -1, 0, 0, 1, 1, 2, 2, 4, 6 };
	static final double[] TWO_GROUP = { 1, 1, 2, 1, 2, 1, 2, 2, 2 };
	/** R = {{1, 2, 1}, {1, 1, 0}, {0, 1, 1}}; groups of 3, 4 and 2. */
	static final int[] THREE_REC = { -1, 0, 0, 0, 1, 2, 3, 4, 4 };
	static final double[] THREE_GROUP = { 1, 1, 2, 2, 3, 1, 2, 2, 3 };

	static RdsOptions sample(File dir, int[] rec, double[] group, double[] degree) throws IOException {
		double[][] attrs = new double[group.length][];
		for (int i = 0; i < group.length; i++)
			attrs[i] = new double[] { group[i] };
		return RdsTestFiles.options(RdsTestFiles.write(dir, rec, degree, new String[] { "g" }, attrs), "g");
	}

	/** Degree d[g - 1] for every member of group g. */
	static double[] byGroup(double[] group, double... d) {
		double[] degree = new double[group.length];
		for (int i = 0; i < group.length; i++)
			degree[i] = d[(int) group[i] - 1];
		return degree;
	}

	@Test
	public void twoGroupLeastSquaresHomophilyAndEquilibrium() throws Exception {
		RdsOptions opt = sample(tmp.getRoot(), TWO_REC, TWO_GROUP, byGroup(TWO_GROUP, 10, 30));
		opt.algorithmType = 0;
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		// P1 = S21 D2 / (S12 D1 + S21 D2) = 7.5 / 12.5
		assertEquals(0.25 * 30 / (0.5 * 10 + 0.25 * 30), pa.getLLSPopProp()[0], 1e-12);
		assertEquals(0.4, pa.getLLSPopProp()[1], 1e-12);
		// S11 = 0.5 < P1 = 0.6: (0.5 - 0.6) / 0.6; S22 = 0.75 >= P2 = 0.4: 0.35 / 0.6
		assertArrayEquals(new double[] { -1 / 6.0, 0.35 / 0.6 }, pa.getHomophily(), 1e-12);
		// smoothed row sums 3.5 and 4.5 of 8: RC1 = 0.4375, Ha1 = 0.0625 / 0.5625
		assertEquals(1 / 9.0, pa.getAffiliationHomophily()[0], 1e-12);
		assertEquals(-1 / 6.0 - 1 / 9.0, pa.getDegreeHomophily()[0], 1e-12);
		// pi S = pi with S = {{.5, .5}, {.25, .75}}: pi1 = pi2 / 2
		assertArrayEquals(new double[] { 1 / 3.0, 2 / 3.0 }, pa.getEquil(), 1e-9);
		// W = P / s
		assertEquals(0.6 / (4 / 9.0), pa.getPopulationWeights()[0], 1e-12);
	}

	@Test
	public void threeGroupAlgorithms() throws Exception {
		RdsOptions opt = sample(tmp.getRoot(), THREE_REC, THREE_GROUP, byGroup(THREE_GROUP, 10, 20, 40));
		opt.algorithmType = 0;
		// normal equations of the three pair equations and sum P = 1, solved exactly: (32/183, 52/549,
		// 1/549), renormalised
		assertArrayEquals(new double[] { 96 / 149.0, 52 / 149.0, 1 / 149.0 },
				new RdsPartitionAnalysis(opt).getLLSPopProp(), 1e-12);
		opt.algorithmType = 1;
		// (R + R')/2 has row sums 3, 3, 2; 1/D is in proportion 4 : 2 : 1; P in proportion 12 : 6 : 2
		assertArrayEquals(new double[] { 0.6, 0.3, 0.1 }, new RdsPartitionAnalysis(opt).getLLSPopProp(), 1e-12);
		opt.algorithmType = 2;
		// rows divided by recruits per member 4/3, 2/4, 2/2; smoothed row sums 2.875, 4.25, 1.875
		double[] p = { 2.875 * 4, 4.25 * 2, 1.875 };
		double sum = p[0] + p[1] + p[2];
		assertArrayEquals(new double[] { p[0] / sum, p[1] / sum, p[2] / sum },
				new RdsPartitionAnalysis(opt).getLLSPopProp(), 1e-12);
	}

	@Test
	public void networkSizes() throws Exception {
		// group 1: missing, 10, 10; group 2: 2, 4, 4, 8; group 3: 40, 40
		RdsOptions opt = sample(tmp.getRoot(), THREE_REC, THREE_GROUP, new double[] { -1, 10, 2, 4, 40, 10, 4, 8, 40 });
		opt.meanCellSize = 2;
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		assertEquals(10, pa.getAlgebraicNetSizes()[0], 1e-12);
		assertEquals(4.5, pa.getAlgebraicNetSizes()[1], 1e-12);
		assertEquals(4 / (1 / 2.0 + 1 / 4.0 + 1 / 4.0 + 1 / 8.0), pa.getMultiplicityNetSizes()[1], 1e-12);
		// cells {2, 4} and {4, 8}: 4 / (2/3 + 2/6); adjustment option 1 picks it
		assertEquals(4, pa.getDualComponentNetSizes()[1], 1e-12);
		assertEquals(4, pa.getAvgNetSizes()[1], 1e-12);
		opt.adjustmentOption = 0;
		assertEquals(pa.getMultiplicityNetSizes()[1], new RdsPartitionAnalysis(opt).getAvgNetSizes()[1], 1e-12);
		opt.adjustmentOption = 2;
		assertEquals(4.5, new RdsPartitionAnalysis(opt).getAvgNetSizes()[1], 1e-12);
		// individualized: P2 n (1/2) / sum of 1/d over group 2; the missing degree gets W1
		assertEquals(pa.getLLSPopProp()[1] * 9 * 0.5 / 1.125, pa.getIndividualizedWeights()[2], 1e-12);
		assertEquals(pa.getPopulationWeights()[0], pa.getIndividualizedWeights()[0], 1e-12);

		opt.useMeanCellSize = false;
		opt.customPartition = "2 4/9 10";
		// cell {2, 4, 4} with mean 10/3, 8 outside every cell alone: 4 / (3 / (10/3) + 1/8)
		assertEquals(4 / 1.025, new RdsPartitionAnalysis(opt).getDualComponentNetSizes()[1], 1e-12);

		opt.cutOutliers = true;
		opt.percent = 25;
		pa = new RdsPartitionAnalysis(opt);
		// valid degrees 2 4 4 8 10 10 40 40: 25th percentile 4, 75th 10 + 0.25 * 30 = 17.5
		assertEquals(5, pa.getAlgebraicNetSizes()[1], 1e-12);
		assertEquals(17.5, pa.getAlgebraicNetSizes()[2], 1e-12);
		assertEquals(4.5, pa.getUnadjustedNetSizes()[1], 1e-12);
	}

	@Test
	public void groupRecruitingOnlyItsOwn() throws Exception {
		RdsOptions opt = sample(tmp.getRoot(), new int[] { -1, 0, 0, 2, 3 }, new double[] { 1, 1, 2, 2, 2 },
				new double[] { 5, 5, 5, 5, 5 });
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		assertTrue(pa.aGroupExclusivelyRecruitsOwn);
		assertEquals(Collections.singleton(1), pa.groupsExclusivelyRecruitOwn);
		// a single group is not reported
		opt.dataToInclude = new String[0];
		assertFalse(new RdsPartitionAnalysis(opt).aGroupExclusivelyRecruitsOwn);

		// without recruitments between the groups least squares is singular: data smoothing,
		// RC = (1/2, 1/2) and DC = (2/3, 1/3)
		opt = sample(tmp.getRoot(), new int[] { -1, 0, -1, 2 }, new double[] { 1, 1, 2, 2 }, new double[] { 5, 5, 10, 10 });
		opt.algorithmType = 0;
		assertArrayEquals(new double[] { 2 / 3.0, 1 / 3.0 }, new RdsPartitionAnalysis(opt).getLLSPopProp(), 1e-12);
	}

	@Test
	public void groupThatRecruitsNobody() throws Exception {
		// R = {{1, 2}, {0, 0}}: group 2 is only recruited
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(sample(tmp.getRoot(), new int[] { -1, 0, 0, 1 },
				new double[] { 1, 1, 2, 2 }, new double[] { 5, 5, 10, 10 }));
		assertTrue(pa.getValidRecMat());
		assertFalse(pa.aGroupExclusivelyRecruitsOwn);
		// its zero row sends x2 back by s = (1/2, 1/2): x1 = x1/3 + x2/2 gives (3/7, 4/7)
		assertArrayEquals(new double[] { 3 / 7.0, 4 / 7.0 }, pa.getEquil(), 1e-9);
		// enhanced data smoothing: row 1 divided by 3/2, row 2 stays 0; smoothed row sums 4/3, 2/3
		assertArrayEquals(new double[] { 2 / 3.0, 1 / 3.0 }, pa.getRecruitmentComponent(), 1e-12);
	}

	@Test
	public void categoriesLabelsAndOrder() throws Exception {
		double[][] attrs = new double[9][];
		for (int i = 0; i < 9; i++)
			attrs[i] = new double[] { THREE_GROUP[i], i % 2 };
		String path = RdsTestFiles.write(tmp.getRoot(), THREE_REC, byGroup(THREE_GROUP, 10, 20, 40),
				new String[] { "g", "h" }, attrs);
		RdsOptions opt = RdsTestFiles.options(path, "g", "h");
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		assertArrayEquals(new String[] { "1.0", "1.1", "2.0", "2.1", "3.0", "3.1" }, pa.getGroupLabels());
		assertEquals(4, pa.getGroupMembershipArray()[4]);

		opt = RdsTestFiles.options(path, "g");
		opt.analysisType = new String[] { "custom" };
		opt.userDefinedPartition = new String[] { "2 3/1" };
		pa = new RdsPartitionAnalysis(opt);
		assertArrayEquals(new String[] { "1", "2-3" }, pa.getGroupLabels());
		assertEquals(1, pa.getGroupMembershipArray()[2]);
		// a value outside every category is missing
		opt.userDefinedPartition = new String[] { "2 3" };
		assertEquals(-1, new RdsPartitionAnalysis(opt).getGroupMembershipArray()[0]);
		opt.analysisType = new String[] { "Continous" };
		opt.continuous = new String[] { "4" };
		// sorted 1 1 1 2 2 2 2 | 3 3: a cell closes at 4 values only where the value changes
		assertArrayEquals(new String[] { "1-2", "3" }, new RdsPartitionAnalysis(opt).getGroupLabels());
		opt.analysisType = new String[] { "breakpoint" };
		opt.breakPoint = new double[] { 1.5 };
		assertArrayEquals(new String[] { "<=1.5", ">1.5" }, new RdsPartitionAnalysis(opt).getGroupLabels());

		opt.analysisType = new String[] { "custom" };
		for (String text : new String[] { "1/2 x", " " }) {
			opt.userDefinedPartition = new String[] { text };
			try {
				new RdsPartitionAnalysis(opt);
				fail(text);
			}
			catch (PeltavelRuntimeException e) {
				assertEquals(Messages.CUSTOM_PARTITION_HELP_MSG, e.getMessageType());
			}
		}

		List<String> values = Arrays.asList("10", "b", "2", "3-5", "a", "1");
		Collections.sort(values, new RDSGroupComparator());
		assertEquals(Arrays.asList("1", "2", "3-5", "10", "a", "b"), values);
	}
}
