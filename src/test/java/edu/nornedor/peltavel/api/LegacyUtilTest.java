/*
 * Fills every estimation field of a PartitionAnalysisOptions bean with a distinct value and copies
 * it into the engine's RdsOptions with LegacyUtil.store. It checks each engine field, then copies
 * the options back into a fresh bean and compares the two beans by their XML form. The two store
 * overloads must therefore cover the same fields in both directions.
 */
package edu.nornedor.peltavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;
import edu.nornedor.peltavel.api.util.BeanFactory;

import org.junit.Test;

import rds.RdsOptions;

/**
 * The estimation options go into the engine's options and come back unchanged.
 */
public class LegacyUtilTest {

    @Test
    public void optionsGoBothWays() {
        PartitionAnalysisOptions bean = new PartitionAnalysisOptions();
        bean.setNumberOfReSamplesForBootstrap(100);
        bean.setAlpha(0.05);
        bean.setAlgorithmType(0);
        bean.setAdjustmentOption(2);
        bean.setUseMeanCellSize(false);
        bean.setMeanCellSize(7);
        // The partition text holds spaces and a slash, so the expected line shows it as 2 5/6 10
        // between meanCellSize and cutOutliers.
        bean.setCustomPartition("2 5/6 10");
        bean.setCutOutliers(true);
        bean.setPercent(5);
        bean.setExcludeWaves(true);
        bean.setExcludeWavesLessThan(2);
        bean.setTreatExcludedGroupsAsSingle(true);
        bean.setDebugMode(true);
        RdsOptions options = new RdsOptions();
        LegacyUtil.store(bean, options);
        // Fields are joined with single spaces in the order they were set above, so a wrong or
        // swapped field shows at its own position in the line.
        assertEquals("100 0.05 0 2 false 7 2 5/6 10 true 5 true 2 true true", options.numResamples + " "
                + options.alpha + " " + options.algorithmType + " " + options.adjustmentOption + " "
                + options.useMeanCellSize + " " + options.meanCellSize + " " + options.customPartition + " "
                + options.cutOutliers + " " + options.percent + " " + options.excludeWaves + " "
                + options.excludeWavesLessThan + " " + options.treatExcludedGroupsAsSingleGroup + " "
                + options.debugMode);

        PartitionAnalysisOptions back = new PartitionAnalysisOptions();
        LegacyUtil.store(options, back);
        // xmlEqual compares the serialized beans, so any field the reverse store skips makes them
        // differ.
        assertTrue(BeanFactory.xmlEqual(bean, back));
    }
}
