/*
 * Plain persisted holder of estimation settings: each field is read and written through a matching
 * getter and setter with no checks. The initial values (2500 bootstrap resamples, alpha 0.025,
 * enhanced data smoothing, dual component adjustment, mean cell size 12) are what a new instance
 * starts with. The one derived value is the list form of the exclusion text, which is rebuilt from
 * the stored string on every call.
 */
package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Estimation options (the persisted form of the engine's options), plus the levels to exclude
 * from all variables. The defaults are those of the options panel.
 */
public class PartitionAnalysisOptions extends VersionedBean {

    private int numberOfReSamplesForBootstrap = 2500;
    private double alpha = 0.025;
    /** 0 linear least squares, 1 data smoothing, 2 enhanced data smoothing. */
    private int algorithmType = 2;
    /** 0 multiplicity, 1 dual component, 2 arithmetic mean. */
    private int adjustmentOption = 1;
    /**
     * Because useMeanCellSize is on by default, a meanCellSize of 12 is in effect from the start;
     * Subgroup also starts its own meanCellSize at 12.
     */
    private boolean useMeanCellSize = true;
    private int meanCellSize = 12;
    private String customPartition = "";
    private boolean cutOutliers;
    private int percent;
    private boolean excludeWaves;
    private int excludeWavesLessThan;
    private boolean treatExcludedGroupsAsSingle;
    private boolean debugMode;
    /**
     * Kept as the raw typed text so it round-trips unchanged; callers that need the individual
     * levels go through levelsExcludedFromAllVariablesAsList.
     */
    private String levelsExcludedFromAllVariables = "";

    public PartitionAnalysisOptions() {
    }

    public int getNumberOfReSamplesForBootstrap() {
        return numberOfReSamplesForBootstrap;
    }

    public void setNumberOfReSamplesForBootstrap(int numberOfReSamplesForBootstrap) {
        this.numberOfReSamplesForBootstrap = numberOfReSamplesForBootstrap;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public int getAdjustmentOption() {
        return adjustmentOption;
    }

    public void setAdjustmentOption(int adjustmentOption) {
        this.adjustmentOption = adjustmentOption;
    }

    public boolean isUseMeanCellSize() {
        return useMeanCellSize;
    }

    public void setUseMeanCellSize(boolean useMeanCellSize) {
        this.useMeanCellSize = useMeanCellSize;
    }

    public int getMeanCellSize() {
        return meanCellSize;
    }

    public void setMeanCellSize(int meanCellSize) {
        this.meanCellSize = meanCellSize;
    }

    public String getCustomPartition() {
        return customPartition;
    }

    public void setCustomPartition(String customPartition) {
        this.customPartition = customPartition;
    }

    public boolean isCutOutliers() {
        return cutOutliers;
    }

    public void setCutOutliers(boolean cutOutliers) {
        this.cutOutliers = cutOutliers;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isExcludeWaves() {
        return excludeWaves;
    }

    public void setExcludeWaves(boolean excludeWaves) {
        this.excludeWaves = excludeWaves;
    }

    public int getExcludeWavesLessThan() {
        return excludeWavesLessThan;
    }

    public void setExcludeWavesLessThan(int excludeWavesLessThan) {
        this.excludeWavesLessThan = excludeWavesLessThan;
    }

    public boolean isTreatExcludedGroupsAsSingle() {
        return treatExcludedGroupsAsSingle;
    }

    public void setTreatExcludedGroupsAsSingle(boolean treatExcludedGroupsAsSingle) {
        this.treatExcludedGroupsAsSingle = treatExcludedGroupsAsSingle;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Comma-separated levels that are left out of every variable's prevalence reports.
     */
    public String getLevelsExcludedFromAllVariables() {
        return levelsExcludedFromAllVariables;
    }

    public void setLevelsExcludedFromAllVariables(String levelsExcludedFromAllVariables) {
        this.levelsExcludedFromAllVariables = levelsExcludedFromAllVariables;
    }

    /**
     * The levels to exclude as a list (the text split on commas); empty text gives an empty list.
     */
    public List<String> levelsExcludedFromAllVariablesAsList() {
        // Null counts as empty, and trimming first means the split pattern only has to absorb the
        // spaces around inner commas.
        String text = levelsExcludedFromAllVariables == null ? "" : levelsExcludedFromAllVariables.trim();
        // Needed because splitting empty text in Java yields one empty string, which would give a
        // one-element list holding an empty level.
        if (text.length() == 0) {
            return new ArrayList<String>();
        }
        // Example: " a , b,c, " trims to "a , b,c," and splits to [a, b, c], because String.split
        // drops trailing empty pieces, while "a,,b" keeps an empty middle entry. Copying into an
        // ArrayList gives callers a resizable list instead of the fixed-size view from
        // Arrays.asList.
        return new ArrayList<String>(Arrays.asList(text.split("\\s*,\\s*")));
    }
}
