package rds;

/**
 * The options of one analysis: the data file, the partition (dataToInclude and its parallel arrays)
 * and the estimation settings. Defaults are those the option panel starts with.
 * <p>
 * treatExcludedGroupsAsSingleGroup is carried for the batch mode, which merges the excluded levels
 * itself before the partition reaches the engine; the engine does not read it.
 */
public class RdsOptions implements Cloneable {

	/** The data file the analysis runs on. */
	public RdsDataFile rdsDataFile1;

	/** Attribute names partitioned, in order; groups are combinations of their categories. */
	public String[] dataToInclude;
	/** Parallel to dataToInclude: "complete", "breakpoint", "continous" or "custom" (any case). */
	public String[] analysisType;
	/** Parallel: the category text of a "custom" attribute, e.g. "1/2/3 5". */
	public String[] userDefinedPartition;
	/** Parallel: the mean cell size of a "continous" attribute, as text. */
	public String[] continuous;
	/** Parallel: the dichotomising value of a "breakpoint" attribute. */
	public double[] breakPoint;

	/** Set by BreakPointAnalysis once it has used these options. */
	public boolean isBreakpoint = false;
	public boolean debugMode = false;
	/** Pull in the outliers of the network sizes by percent. */
	public boolean cutOutliers = false;
	/** Leave waves below excludeWavesLessThan out of the analysis. */
	public boolean excludeWaves = false;
	/** Dual component cells by meanCellSize (true) or by customPartition (false). */
	public boolean useMeanCellSize = true;
	public boolean treatExcludedGroupsAsSingleGroup = false;

	public int numResamples = 2500;
	/** Percent of the degrees pulled in at each end, 0..50. */
	public int percent = 0;
	public int excludeWavesLessThan = 0;
	/** 0 linear least squares, 1 data smoothing, 2 enhanced data smoothing. */
	public int algorithmType = 2;
	public int meanCellSize = 12;
	/** 0 multiplicity, 1 dual component, 2 arithmetic mean. */
	public int adjustmentOption = 1;

	/** Each tail of the confidence interval (width 1 - 2 * alpha). */
	public double alpha = 0.025;
	/** Degree cells of the dual component estimate, e.g. "2 5/6 10". */
	public String customPartition = "";

	public RdsOptions() {
	}

	/**
	 * A copy with its own arrays that shares the data file.
	 */
	public Object clone() {
		try {
			RdsOptions copy = (RdsOptions) super.clone();
			copy.dataToInclude = dataToInclude == null ? null : dataToInclude.clone();
			copy.analysisType = analysisType == null ? null : analysisType.clone();
			copy.userDefinedPartition = userDefinedPartition == null ? null : userDefinedPartition.clone();
			copy.continuous = continuous == null ? null : continuous.clone();
			copy.breakPoint = breakPoint == null ? null : breakPoint.clone();
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/**
	 * Resets the per-file selection after a new data file was bound: no attributes are selected
	 * and the breakpoint mark is cleared.
	 */
	public void reInitialize() {
		dataToInclude = new String[0];
		analysisType = new String[0];
		userDefinedPartition = new String[0];
		continuous = new String[0];
		breakPoint = new double[0];
		isBreakpoint = false;
	}
}
