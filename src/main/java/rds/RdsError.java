package rds;

import java.util.Arrays;
import java.util.List;
import java.util.SplittableRandom;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bootstrap of the population proportions. Each resample grows synthetic recruitment trees until
 * it holds n respondents: a respondent of group a gets a number of recruits drawn with replacement
 * from the numbers of grouped recruits that the sample members of group a made, each recruit's
 * group drawn from the transition row of a (from the sample proportions for a row without
 * recruitments); when no recruit is pending a new seed starts a tree, its group drawn from the
 * sample proportions. Recruits are handed out in the order they were drawn (wave by wave), and
 * none beyond n is drawn. Each respondent gets a degree drawn with replacement from the valid raw
 * degrees of its group (none when the group has none). Recruitment counts, network sizes and
 * proportions are then worked out again with the analysis's options.
 * <p>
 * Resample k draws from its own generator seeded from k, so the trials do not depend on the number
 * of worker threads (system property rds.max.threads, default 1) and a run can be repeated. When
 * the calling thread is interrupted the resampling stops early, the interrupt flag stays set and
 * trials hold the resamples finished so far. The standard error is the sample standard deviation
 * (divisor K - 1).
 */
public class RdsError {

	private static final long SEED = 0x5EEDL;

	/** trials[g][k]: proportion of group g in resample k. */
	public double[][] trials;

	private final RdsPartitionAnalysis analysis;

	/**
	 * Runs numResamples resamples.
	 *
	 * @throws ActivationException when a group has fewer than 2 members or made no recruitment
	 */
	public RdsError(RdsPartitionAnalysis pa, int numResamples) throws ActivationException {
		analysis = pa;
		final int ng = pa.getNumberOfGroups();
		for (int g = 0; g < ng; g++)
			if (pa.getGroupSizes()[g] < 2 || RdsPartitionAnalysis.rowSum(pa.getRecruitmentMatrix()[g]) == 0)
				throw new ActivationException("a group is too small for a confidence interval");

		final int resamples = Math.max(0, numResamples);
		final double[][] values = new double[ng][resamples];
		final boolean[] done = new boolean[resamples];
		final List<double[]> cells = RdsPartitionAnalysis.parseDegreeCells(pa.getOpt());
		int threads = Math.max(1, Math.min(resamples, Integer.getInteger("rds.max.threads", 1)));

		if (threads <= 1) {
			Resampler resampler = new Resampler(pa, cells);
			for (int k = 0; k < resamples && !Thread.currentThread().isInterrupted(); k++) {
				resampler.run(k, values);
				done[k] = true;
			}
		}
		else {
			final AtomicBoolean stop = new AtomicBoolean();
			final Throwable[] failure = new Throwable[1];
			Thread[] workers = new Thread[threads];
			for (int w = 0; w < threads; w++) {
				final int first = w, step = threads;
				workers[w] = new Thread("rds-bootstrap-" + w) {
					public void run() {
						try {
							Resampler resampler = new Resampler(analysis, cells);
							for (int k = first; k < resamples && !stop.get() && !isInterrupted(); k += step) {
								resampler.run(k, values);
								done[k] = true;
							}
						}
						catch (Throwable t) {
							synchronized (failure) {
								if (failure[0] == null)
									failure[0] = t;
							}
							stop.set(true);
						}
					}
				};
				workers[w].setDaemon(true);
				workers[w].start();
			}
			boolean interrupted = false;
			for (Thread worker : workers) {
				while (worker.isAlive()) {
					try {
						worker.join();
					}
					catch (InterruptedException e) {
						interrupted = true;
						stop.set(true);
						for (Thread t : workers)
							t.interrupt();
					}
				}
			}
			if (interrupted)
				Thread.currentThread().interrupt();
			synchronized (failure) {
				if (failure[0] instanceof RuntimeException)
					throw (RuntimeException) failure[0];
				if (failure[0] instanceof Error)
					throw (Error) failure[0];
			}
		}

		int finished = 0;
		for (boolean d : done)
			if (d)
				finished++;
		trials = new double[ng][finished];
		for (int g = 0; g < ng; g++) {
			int i = 0;
			for (int k = 0; k < resamples; k++)
				if (done[k])
					trials[g][i++] = values[g][k];
		}
	}

	/** Draws resamples; one per worker thread, reusing its buffers. */
	private static class Resampler {
		private final RdsPartitionAnalysis pa;
		private final List<double[]> cells;
		private final int ng, n;
		private final double[] s;
		/** recruitRows[g]: the transition row of g, or s for a row without recruitments. */
		private final double[][] recruitRows;
		private final double[][] degrees;
		private final double[][] drawn;
		/** recruitCounts[g]: the number of grouped recruits of each sample member of group g. */
		private final int[][] recruitCounts;
		private final int[] pending;

		Resampler(RdsPartitionAnalysis pa, List<double[]> cells) {
			this.pa = pa;
			this.cells = cells;
			ng = pa.getNumberOfGroups();
			n = pa.getSampleSize();
			s = pa.getSampleProportions();
			double[][] transition = pa.getTransitionProbabilities();
			recruitRows = new double[ng][];
			for (int g = 0; g < ng; g++)
				recruitRows[g] = hasRecruits(transition[g]) ? transition[g] : s;
			degrees = pa.getDegreesByGroup();
			drawn = new double[ng][n];
			pending = new int[n];
			recruitCounts = pa.getRecruitCountsByGroup();
		}

		void run(int k, double[][] values) {
			SplittableRandom random = new SplittableRandom(SEED + k * 0x9E3779B97F4A7C15L);
			int[][] r;
			int[] sizes;
			int[] degreeCounts;
			int tail;
			do { // a resample of seeds alone has no estimate: it is grown again
				r = new int[ng][ng];
				sizes = new int[ng];
				degreeCounts = new int[ng];
				int head = 0;
				tail = 0;
				for (int i = 0; i < n; i++) {
					int g = head < tail ? pending[head++] : draw(s, random);
					sizes[g]++;
					if (degrees[g].length > 0)
						drawn[g][degreeCounts[g]++] = degrees[g][random.nextInt(degrees[g].length)];
					int recruits = recruitCounts[g][random.nextInt(recruitCounts[g].length)];
					for (int c = 0; c < recruits && i + 1 + tail - head < n; c++) {
						int next = draw(recruitRows[g], random);
						r[g][next]++;
						pending[tail++] = next;
					}
				}
			} while (tail == 0);
			double[][] d = new double[ng][];
			for (int h = 0; h < ng; h++)
				d[h] = Arrays.copyOf(drawn[h], degreeCounts[h]);
			RdsPartitionAnalysis.Estimate e = new RdsPartitionAnalysis.Estimate(r, sizes, d, pa.getOpt(), cells);
			for (int h = 0; h < ng; h++)
				values[h][k] = e.popProp[h];
			ResamplesCounter.getInstance().increment();
		}

		private static boolean hasRecruits(double[] row) {
			for (double v : row)
				if (v > 0)
					return true;
			return false;
		}

		/** An index drawn with the given probabilities. */
		private static int draw(double[] p, SplittableRandom random) {
			double u = random.nextDouble();
			int last = 0;
			for (int i = 0; i < p.length; i++) {
				if (p[i] > 0) {
					last = i;
					u -= p[i];
					if (u < 0)
						return i;
				}
			}
			return last;
		}
	}

	/**
	 * Per group {lower, upper}: the sorted trials at positions floor(alpha (K - 1)) and
	 * ceil((1 - alpha) (K - 1)); NaN without trials.
	 */
	public double[][] confidenceInterval(double alpha) {
		double[][] ci = new double[trials.length][];
		for (int g = 0; g < trials.length; g++)
			ci[g] = interval(trials[g], alpha);
		return ci;
	}

	/** The sorted values at floor(alpha (K - 1)) and ceil((1 - alpha) (K - 1)); NaN for no values. */
	public static double[] interval(double[] values, double alpha) {
		int k = values.length;
		if (k == 0)
			return new double[] { Double.NaN, Double.NaN };
		double[] sorted = values.clone();
		Arrays.sort(sorted);
		int lo = (int) Math.floor(alpha * (k - 1));
		int hi = (int) Math.ceil((1 - alpha) * (k - 1));
		lo = Math.max(0, Math.min(k - 1, lo));
		hi = Math.max(0, Math.min(k - 1, hi));
		return new double[] { sorted[lo], sorted[hi] };
	}

	/** Standard deviation of each group's trials. */
	public double[] getStandardErrors() {
		double[] se = new double[trials.length];
		for (int g = 0; g < trials.length; g++)
			se[g] = standardDeviation(trials[g]);
		return se;
	}

	/** Sample standard deviation (divisor K - 1); NaN for fewer than 2 values. */
	public static double standardDeviation(double[] values) {
		int k = values.length;
		if (k < 2)
			return Double.NaN;
		double mean = 0;
		for (double v : values)
			mean += v;
		mean /= k;
		double sum = 0;
		for (double v : values)
			sum += (v - mean) * (v - mean);
		return Math.sqrt(sum / (k - 1));
	}

	public RdsPartitionAnalysis getAnalysis() {
		return analysis;
	}
}
