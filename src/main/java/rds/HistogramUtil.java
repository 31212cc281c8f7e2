package rds;

/**
 * Frequencies of bootstrap proportions for the "Export Bootstraps" table.
 */
public class HistogramUtil {

	/** Number of bins; bin b stands for the value b / STANDARD_BINS. */
	public static final int STANDARD_BINS = 20;

	/**
	 * Returns STANDARD_BINS + 1 shares: bin b counts the values nearest to b / STANDARD_BINS
	 * (round(v * STANDARD_BINS), values outside 0..1 go to the end bins), divided by the number of
	 * values. NaN values are counted in the number of values but in no bin.
	 */
	public static double[] calculateFrequencyBins(double[] values) {
		double[] bins = new double[STANDARD_BINS + 1];
		if (values == null || values.length == 0)
			return bins;
		for (double v : values) {
			if (Double.isNaN(v))
				continue;
			long b = Math.round(v * STANDARD_BINS);
			bins[(int) Math.max(0, Math.min(STANDARD_BINS, b))]++;
		}
		for (int b = 0; b <= STANDARD_BINS; b++)
			bins[b] /= values.length;
		return bins;
	}
}
