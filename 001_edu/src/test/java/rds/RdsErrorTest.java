package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
		ResamplesCounter.getInstance().reset();
		RdsError err = new RdsError(pa, 200);
		assertEquals(200, ResamplesCounter.getInstance().getValue());
		assertEquals(200, err.trials[0].length);
		double[][] ci = err.confidenceInterval(0.025);
		assertTrue(ci[0][0] <= 0.6 && 0.6 <= ci[0][1]);
		assertTrue(ci[1][0] <= 0.4 && 0.4 <= ci[1][1]);
		// group 0 over groups 0 and 1
		assertEquals(0.6, new RdsRatioAnalysis(err, new int[] { 0 }, new int[] { 0, 1 }).getEstimate(), 1e-12);

		// an interrupted thread stops at once and keeps its flag
		Thread.currentThread().interrupt();
		assertEquals(0, new RdsError(pa, 200).trials[0].length);
		assertTrue(Thread.interrupted());

		System.setProperty("rds.max.threads", "3");
		try {
			assertArrayEquals(err.trials[0], new RdsError(pa, 200).trials[0], 0);
		}
		finally {
			System.clearProperty("rds.max.threads");
		}
	}

	@Test
	public void oneMemberGroupIsTooSmall() throws Exception {
		// the only member of group 1 is recruited by and recruits group 2
		RdsOptions opt = RdsPartitionAnalysisTest.sample(tmp.getRoot(), new int[] { -1, 0, 1, 2, 0 },
				new double[] { 2, 1, 2, 2, 2 }, new double[] { 5, 5, 5, 5, 5 });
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
