/*
 * The two store overloads copy the same thirteen estimation settings field by field. One copies
 * from the bean's getters into the public fields of RdsOptions; the other copies from those fields
 * into the bean's setters. Both lists run in the same order, so a setting added to one method
 * belongs in the other as well.
 */
package edu.nornedor.peltavel.api;

import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;

import rds.RdsOptions;

/**
 * Copies the estimation options between the bean and the options of the rds engine. The levels
 * excluded from all variables and the version stamps belong to the bean only.
 */
public class LegacyUtil {

    /**
     * Changes the target in place and returns nothing; any setting not listed here keeps its old
     * value in the target.
     */
    public static void store(PartitionAnalysisOptions from, RdsOptions to) {
        to.numResamples = from.getNumberOfReSamplesForBootstrap();
        to.alpha = from.getAlpha();
        to.algorithmType = from.getAlgorithmType();
        to.adjustmentOption = from.getAdjustmentOption();
        to.useMeanCellSize = from.isUseMeanCellSize();
        to.meanCellSize = from.getMeanCellSize();
        to.customPartition = from.getCustomPartition();
        to.cutOutliers = from.isCutOutliers();
        to.percent = from.getPercent();
        to.excludeWaves = from.isExcludeWaves();
        to.excludeWavesLessThan = from.getExcludeWavesLessThan();
        // The bean and the engine name this flag differently: isTreatExcludedGroupsAsSingle on one
        // side, treatExcludedGroupsAsSingleGroup on the other.
        to.treatExcludedGroupsAsSingleGroup = from.isTreatExcludedGroupsAsSingle();
        to.debugMode = from.isDebugMode();
    }

    public static void store(RdsOptions from, PartitionAnalysisOptions to) {
        to.setNumberOfReSamplesForBootstrap(from.numResamples);
        to.setAlpha(from.alpha);
        to.setAlgorithmType(from.algorithmType);
        to.setAdjustmentOption(from.adjustmentOption);
        to.setUseMeanCellSize(from.useMeanCellSize);
        to.setMeanCellSize(from.meanCellSize);
        to.setCustomPartition(from.customPartition);
        to.setCutOutliers(from.cutOutliers);
        to.setPercent(from.percent);
        to.setExcludeWaves(from.excludeWaves);
        to.setExcludeWavesLessThan(from.excludeWavesLessThan);
        to.setTreatExcludedGroupsAsSingle(from.treatExcludedGroupsAsSingleGroup);
        to.setDebugMode(from.debugMode);
    }
}
