/*
 * Checks RdsError's bootstrap and the figures derived from it. The tests cover the resample count,
 * intervals around the estimate, interruption, results under a thread-count property, non-NaN
 * trials on a sparse sample and the ActivationException for groups too small. One test sets the
 * trials by hand to pin down interval positions, standard errors, RdsRatioAnalysis results and
 * HistogramUtil bins. Samples come from the RdsPartitionAnalysisTest helpers or from the example
 * file.
 */
package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdsErrorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bootstrapIntervalContainsEstimate() throws Exception {
		RdsOptions opt = RdsPartitionAnalysisTest.sample(tmp.getRoot(), RdsPartitionAnalysisTest.TWO_REC,
				RdsPartitionAnalysisTest.TWO_GROUP, RdsPartitionAnalysisTest.byGroup(RdsPartitionAnalysisTest.TWO_GROUP, 10, 30));
		opt.algorithmType = 0;
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		// The shared counter is reset so that the 200 it reports come from this bootstrap alone.
		ResamplesCounter.getInstance().reset();
		RdsError err = new RdsError(pa, 200);
		assertEquals(200, ResamplesCounter.getInstance().getValue());
		// trials[g] holds one estimate for group g from each resample.
		assertEquals(200, err.trials[0].length);
		double[][] ci = err.confidenceInterval(0.025);
		assertTrue(ci[0][0] <= 0.6 && 0.6 <= ci[0][1]);
		assertTrue(ci[1][0] <= 0.4 && 0.4 <= ci[1][1]);

		// an interrupted thread stops at once and keeps its flag
		Thread.currentThread().interrupt();
		assertEquals(0, new RdsError(pa, 200).trials[0].length);
		// Thread.interrupted also clears the flag, so later tests do not start on an interrupted
		// thread.
		assertTrue(Thread.interrupted());

		// With three threads the trials come out equal to the earlier run. The property is cleared
		// in finally so that other tests see the default.
		System.setProperty("rds.max.threads", "3");
		try {
			assertArrayEquals(err.trials[0], new RdsError(pa, 200).trials[0], 0);
		}
		finally {
			System.clearProperty("rds.max.threads");
		}
	}

	/** The resamples keep the sample's group mix, so the estimate sits inside its own bootstrap. */
	@Test
	public void dataSmoothingEstimateCentredInItsBootstrap() throws Exception {
		File file = new File("nyjazz.rds");
		if (!file.exists())
			file = new File("../../nyjazz.rds");
		RdsOptions opt = RdsTestFiles.options(file.getPath(), "gender");
		opt.algorithmType = 1;
		RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
		double estimate = pa.getLLSPopProp()[0];
		double[] trials = new RdsError(pa, 1000).trials[0];
		int below = 0;
		for (double t : trials)
			if (t < estimate)
				below++;
		// This is the fraction of trials below the sample estimate. It must lie strictly between
		// 0.1 and 0.9.
		double percentile = below / (double) trials.length;
		assertTrue("percentile " + percentile, 0.1 < percentile && percentile < 0.9);
	}

	/** 8 of 14 members recruited nobody: a resample of seeds alone is grown again, not left NaN. */
	@Test
	public void smallSampleHasNoTrialWithoutEstimate() throws Exception {
		String path = RdsTestFiles.write(tmp.getRoot(), "RDS\n14\t2\t-9\tsex\tage\n"
				+ "1\t10\t-9\t101\t102\t1\t25\n2\t5\t101\t201\t202\t1\t30\n3\t20\t102\t301\t302\t2\t40\n"
				+ "4\t4\t201\t401\t-9\t2\t22\n5\t8\t202\t501\t-9\t1\t35\n6\t10\t301\t601\t602\t1\t28\n"
				+ "7\t2\t302\t-9\t-9\t2\t-9\n8\t6\t401\t-9\t-9\t1\t50\n9\t-9\t601\t-9\t-9\t2\t45\n"
				+ "10\t12\t602\t-9\t-9\t2\t33\n11\t3\t-9\t1101\t1102\t2\t60\n12\t9\t1101\t-9\t-9\t2\t27\n"
				+ "13\t7\t1102\t-9\t-9\t1\t31\n14\t5\t501\t-9\t-9\t2\t29\n");
		RdsOptions opt = RdsTestFiles.options(path, "sex");
		// The test uses the default algorithm type, whatever RdsOptions sets it to.
		opt.algorithmType = new RdsOptions().algorithmType;
		// With 2500 resamples, resamples drawn only from members who recruited nobody have many
		// chances to appear.
		RdsError err = new RdsError(new RdsPartitionAnalysis(opt), 2500);
		for (double[] group : err.trials)
			for (double t : group)
				assertFalse(Double.isNaN(t));
	}

	@Test
	public void intervalPositionsStandardErrorsRatiosAndBins() throws Exception {
		RdsOptions opt = RdsPartitionAnalysisTest.sample(tmp.getRoot(), RdsPartitionAnalysisTest.TWO_REC,
				RdsPartitionAnalysisTest.TWO_GROUP, RdsPartitionAnalysisTest.byGroup(RdsPartitionAnalysisTest.TWO_GROUP, 10, 30));
		opt.algorithmType = 0;
		// P = (0.6, 0.4) as in the two-group test; the trials are set by hand
		RdsError err = new RdsError(new RdsPartitionAnalysis(opt), 0);
		err.trials = new double[][] { { 5, 1, 4, 2, 3 }, { 2, 2, 2, 2, 2 } };
		// K - 1 = 4, alpha 0.2: sorted positions floor(0.8) = 0 and ceil(3.2) = 4
		assertArrayEquals(new double[] { 1, 5 }, err.confidenceInterval(0.2)[0], 0);
		// The mean is 3, and the squared deviations 4 + 1 + 0 + 1 + 4 = 10, divided by K - 1 = 4,
		// give 2.5.
		assertEquals(Math.sqrt(2.5), err.getStandardErrors()[0], 1e-12);

		// (P0 + P0) / P1 with -1 skipped; per resample 2 trials[0] / 2, at alpha 0.025 positions 0 and 4
		RdsRatioAnalysis ratio = new RdsRatioAnalysis(err, new int[] { 0, 0 }, new int[] { 1, -1 });
		// The estimate is 2 × 0.6 / 0.4 = 3. Each ratio trial is 2t / 2 = t, so the interval and
		// standard error match those of trials[0].
		assertEquals(3, ratio.getEstimate(), 1e-12);
		assertArrayEquals(new double[] { 1, 5 }, ratio.getConfidenceInterval(), 0);
		assertEquals(Math.sqrt(2.5), ratio.getStandardError(), 1e-12);

		// round(20 v): 0, 0, 5, 5, 20
		double[] bins = HistogramUtil.calculateFrequencyBins(new double[] { 0, 0.02, 0.26, 0.24, 1 });
		// There are 21 bins, for 0 to 20. Each holds the fraction of values in it: 2 of 5 is 0.4
		// and 1 of 5 is 0.2.
		assertEquals(21, bins.length);
		assertEquals(0.4, bins[0], 0);
		assertEquals(0.4, bins[5], 0);
		assertEquals(0.2, bins[20], 0);
	}

	@Test
	public void groupsTooSmall() throws Exception {
		// the only member of group 1 is recruited by and recruits group 2
		RdsOptions one = RdsPartitionAnalysisTest.sample(tmp.getRoot(), new int[] { -1, 0, 1, 2, 0 },
				new double[] { 2, 1, 2, 2, 2 }, new double[] { 5, 5, 5, 5, 5 });
		// group 2 has two members but recruits nobody
		RdsOptions none = RdsPartitionAnalysisTest.sample(tmp.getRoot(), new int[] { -1, 0, 0, 1 },
				new double[] { 1, 1, 2, 2 }, new double[] { 5, 5, 10, 10 });
		// The recruitment matrix is valid in both cases, yet building the bootstrap throws.
		for (RdsOptions opt : new RdsOptions[] { one, none }) {
			RdsPartitionAnalysis pa = new RdsPartitionAnalysis(opt);
			assertTrue(pa.getValidRecMat());
			try {
				new RdsError(pa, 10);
				fail();
			}
			catch (ActivationException e) {
				// expected
			}
		}
	}
}
