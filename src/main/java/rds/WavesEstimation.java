package rds;

/**
 * Waves of recruitment until the sample composition comes within a radius of equilibrium: x_0 is
 * all in the start group, x_{w+1} = x_w S, and numberOfWaves is the first w with
 * max_g |x_w[g] - E[g]| &lt;= radius, at most 1000. As in the equilibrium, a group whose row of S is
 * all 0 sends its mass back in proportion to the sample proportions s: E - E S is m s, m being E's
 * mass on those groups, so the shares are (E - E S) / m.
 */
public class WavesEstimation {

	public static final int MAX_WAVES = 1000;

	/** Number of waves required. */
	public int numberOfWaves;
	/** Last wave of the history (equal to numberOfWaves). */
	public int limit;
	/** [wave][groupIndex] composition for waves 0 through limit. */
	public double[][] sampleStateHistory;

	/**
	 * @param startGroup the start group, 1-based
	 */
	public WavesEstimation(double[][] transitionProbabilities, int startGroup, double[] equilibrium,
			double convergenceRadius) {
		int ng = equilibrium.length;
		double[] back = RdsPartitionAnalysis.step(equilibrium, transitionProbabilities, new double[ng]);
		double m = 0;
		for (int b = 0; b < ng; b++) {
			back[b] = equilibrium[b] - back[b];
			m += back[b];
		}
		for (int b = 0; b < ng && m > 0; b++)
			back[b] /= m;
		double[][] history = new double[MAX_WAVES + 1][];
		double[] x = new double[ng];
		x[startGroup - 1] = 1.0;
		int w = 0;
		history[0] = x;
		while (w < MAX_WAVES && distance(x, equilibrium) > convergenceRadius) {
			x = RdsPartitionAnalysis.step(x, transitionProbabilities, back);
			history[++w] = x;
		}
		numberOfWaves = w;
		limit = w;
		sampleStateHistory = new double[w + 1][];
		System.arraycopy(history, 0, sampleStateHistory, 0, w + 1);
	}

	private static double distance(double[] x, double[] e) {
		double d = 0;
		for (int g = 0; g < x.length; g++)
			d = Math.max(d, Math.abs(x[g] - e[g]));
		return d;
	}
}
