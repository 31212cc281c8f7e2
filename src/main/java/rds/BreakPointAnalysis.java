package rds;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;

/**
 * Repeats a two-group analysis of the one attribute in dataToInclude for the breakpoints lb,
 * lb + step, ... up to ub. Row 0 of each result is the group at or below the breakpoint, row 1 the
 * group above; column k is the breakpoint lb + k step. The analyses run on a copy of the options;
 * the options passed in get isBreakpoint = true (also when it throws).
 * <p>
 * A breakpoint that leaves a side empty, or whose recruitment matrix is otherwise not valid, and a
 * step that is not above 0 throw PeltavelRuntimeException with BREAKPOINT_OUT_OF_RANGE.
 */
public class BreakPointAnalysis {

	public double lowerBound;
	/** ub - lb. */
	public double difference;
	public double increment;
	/** The count of for (double i = 0; i &lt;= difference; i += increment). */
	public int numAnalyses;

	private double[][] anSizes;
	private double[][] unAnSizes;
	private double[][] homophily;
	private double[][] pProp;

	public BreakPointAnalysis(RdsOptions opt, double lb, double ub, double step) {
		lowerBound = lb;
		difference = ub - lb;
		increment = step;
		opt.isBreakpoint = true;
		if (!(step > 0))
			throw new PeltavelRuntimeException(Messages.BREAKPOINT_OUT_OF_RANGE, null);
		numAnalyses = 0;
		for (double i = 0; i <= difference; i += increment)
			numAnalyses++;

		anSizes = new double[2][numAnalyses];
		unAnSizes = new double[2][numAnalyses];
		homophily = new double[2][numAnalyses];
		pProp = new double[2][numAnalyses];
		RdsOptions o = (RdsOptions) opt.clone();
		o.dataToInclude = new String[] { opt.dataToInclude[0] };
		o.analysisType = new String[] { "breakpoint" };
		for (int k = 0; k < numAnalyses; k++) {
			o.breakPoint = new double[] { lb + k * step };
			RdsPartitionAnalysis pa = new RdsPartitionAnalysis(o);
			if (!pa.getValidRecMat())
				throw new PeltavelRuntimeException(Messages.BREAKPOINT_OUT_OF_RANGE, null);
			for (int g = 0; g < 2; g++) {
				anSizes[g][k] = pa.getAvgNetSizes()[g];
				unAnSizes[g][k] = pa.getUnadjustedNetSizes()[g];
				homophily[g][k] = pa.getHomophily()[g];
				pProp[g][k] = pa.getLLSPopProp()[g];
			}
		}
	}

	/** Adjusted average network sizes, [side][breakpoint]. */
	public double[][] getANSizes() {
		return anSizes;
	}

	/** Unadjusted average network sizes, [side][breakpoint]. */
	public double[][] getUnANSizes() {
		return unAnSizes;
	}

	public double[][] getHomophily() {
		return homophily;
	}

	/** Population proportions, [side][breakpoint]. */
	public double[][] getPProp() {
		return pProp;
	}
}
