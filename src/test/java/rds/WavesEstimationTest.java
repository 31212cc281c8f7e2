package rds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WavesEstimationTest {

	@Test
	public void wavesToConvergence() {
		// from group 1: (1, 0), (.5, .5), (.375, .625), (.34375, .65625); distances to (1/3, 2/3)
		// 2/3, 1/6, 1/24, 1/96: the first within 0.02 is wave 3
		WavesEstimation we = new WavesEstimation(new double[][] { { 0.5, 0.5 }, { 0.25, 0.75 } }, 1,
				new double[] { 1 / 3.0, 2 / 3.0 }, 0.02);
		assertEquals(3, we.numberOfWaves);
		assertEquals(3, we.limit);
		assertEquals(4, we.sampleStateHistory.length);
		assertArrayEquals(new double[] { 0.34375, 0.65625 }, we.sampleStateHistory[3], 1e-15);

		// group 2 recruits nobody: its mass goes back as s = (.25, .75), the same chain as above
		double[][] s = { { 0.5, 0.5 }, { 0, 0 } };
		we = new WavesEstimation(s, 1, RdsPartitionAnalysis.equilibrium(s, new double[] { 0.25, 0.75 }), 0.02);
		assertEquals(3, we.numberOfWaves);
		assertArrayEquals(new double[] { 0.34375, 0.65625 }, we.sampleStateHistory[3], 1e-12);
	}
}
