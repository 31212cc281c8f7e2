package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * How the seed composition is chosen for the waves estimate: specified seed counts per category,
 * the sample's seed composition, or (when neither is chosen) mean waves for homogenous seeds.
 */
public class SeedCompositionOptions {

    /**
     * The number of seeds of one category.
     */
    public static class SeedCount {

        private String category;
        private int seedCount;

        public SeedCount() {
        }

        /**
         * Category key: the levels joined with "|" in subgroup order.
         */
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getSeedCount() {
            return seedCount;
        }

        public void setSeedCount(int seedCount) {
            this.seedCount = seedCount;
        }
    }

    private boolean useSpecifiedSeedComposition;
    private boolean useSampleSeedComposition;
    private boolean calculateMeanWavesForHomogenousSeeds = true;
    private double convergenceTolerance = 0.02;
    private List<SeedCount> seedCount = new ArrayList<SeedCount>();

    public SeedCompositionOptions() {
    }

    public boolean isUseSpecifiedSeedComposition() {
        return useSpecifiedSeedComposition;
    }

    public void setUseSpecifiedSeedComposition(boolean useSpecifiedSeedComposition) {
        this.useSpecifiedSeedComposition = useSpecifiedSeedComposition;
    }

    public boolean isUseSampleSeedComposition() {
        return useSampleSeedComposition;
    }

    public void setUseSampleSeedComposition(boolean useSampleSeedComposition) {
        this.useSampleSeedComposition = useSampleSeedComposition;
    }

    public boolean isCalculateMeanWavesForHomogenousSeeds() {
        return calculateMeanWavesForHomogenousSeeds;
    }

    public void setCalculateMeanWavesForHomogenousSeeds(boolean calculateMeanWavesForHomogenousSeeds) {
        this.calculateMeanWavesForHomogenousSeeds = calculateMeanWavesForHomogenousSeeds;
    }

    public double getConvergenceTolerance() {
        return convergenceTolerance;
    }

    public void setConvergenceTolerance(double convergenceTolerance) {
        this.convergenceTolerance = convergenceTolerance;
    }

    /**
     * The specified seed counts; a live list.
     */
    public List<SeedCount> getSeedCount() {
        return seedCount;
    }

    public void addSeedCount(SeedCount count) {
        seedCount.add(count);
    }

    /**
     * The seed count of that category, or null.
     */
    public SeedCount findSeedCount(String category) {
        for (SeedCount count : seedCount) {
            if (category != null && category.equals(count.getCategory())) {
                return count;
            }
        }
        return null;
    }
}
