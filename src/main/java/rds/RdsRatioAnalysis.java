package rds;

import java.util.Arrays;

/**
 * Ratio of summed population proportions: sum of P over the numerator groups divided by the sum
 * over the denominator groups (a group listed twice counts twice; -1 and other indices outside the
 * groups are skipped). A zero denominator gives NaN. The same ratio on every bootstrap resample
 * gives the interval (alpha of the analysis's options) and the standard error; resamples whose
 * ratio is NaN are left out of both.
 */
public class RdsRatioAnalysis {

	private final int[] numerator;
	private final int[] denominator;
	private final double estimate;
	private final double[] confidenceInterval;
	private final double standardError;

	public RdsRatioAnalysis(RdsError err, int[] numerator, int[] denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
		double[] p = err.getAnalysis().getLLSPopProp();
		estimate = ratio(p, numerator, denominator);

		int ng = err.trials.length;
		int k = ng == 0 ? 0 : err.trials[0].length;
		double[] ratios = new double[k];
		int count = 0;
		double[] resample = new double[ng];
		for (int i = 0; i < k; i++) {
			for (int g = 0; g < ng; g++)
				resample[g] = err.trials[g][i];
			double r = ratio(resample, numerator, denominator);
			if (!Double.isNaN(r))
				ratios[count++] = r;
		}
		ratios = Arrays.copyOf(ratios, count);
		confidenceInterval = RdsError.interval(ratios, err.getAnalysis().getOpt().alpha);
		standardError = RdsError.standardDeviation(ratios);
	}

	private static double ratio(double[] p, int[] numerator, int[] denominator) {
		double den = sum(p, denominator);
		return den == 0 ? Double.NaN : sum(p, numerator) / den;
	}

	private static double sum(double[] p, int[] groups) {
		double s = 0;
		if (groups != null)
			for (int g : groups)
				if (g >= 0 && g < p.length)
					s += p[g];
		return s;
	}

	public double getEstimate() {
		return estimate;
	}

	/** {lower, upper}. */
	public double[] getConfidenceInterval() {
		return confidenceInterval;
	}

	public double getStandardError() {
		return standardError;
	}

	public int[] getNumerator() {
		return numerator;
	}

	public int[] getDenominator() {
		return denominator;
	}
}
