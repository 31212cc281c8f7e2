/*
 * Two enums describe the reports that can be chosen: each Option carries its Category and display
 * label, and Category.getOptions derives its members by scanning Option.values(). A profile holds
 * the chosen Options in a TreeSet, so they iterate in enum declaration order with no repeats,
 * alongside three export flags. toString turns the selection into one label per line.
 */
package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The reports to produce for a subgroup set.
 */
public class ReportProfile extends VersionedBean {

    /**
     * Groups of report options, as shown in the report profile tree.
     */
    public enum Category {
        ESTIMATES("Estimates"),
        PREVALENCE("Prevalence");

        private final String name;

        Category(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The options of this category.
         */
        public List<Option> getOptions() {
            // Built fresh on each call by filtering all options, so the result follows Option
            // declaration order and editing it changes nothing shared; for PREVALENCE it is
            // [PREVALENCE, CONDITIONALS].
            List<Option> options = new ArrayList<Option>();
            for (Option option : Option.values()) {
                if (option.retrieveCategory() == this) {
                    options.add(option);
                }
            }
            return options;
        }
    }

    /**
     * The reports that can be chosen.
     */
    public enum Option {
        ESTIMATION_OPTS(Category.ESTIMATES, "Estimation Options"),
        SAMPLE_POP_SIZES(Category.ESTIMATES, "Sample Population Sizes"),
        POP_EST(Category.ESTIMATES, "Population Estimates"),
        CONF_INT(Category.ESTIMATES, "Estimated Population Proportions with Confidence Intervals"),
        PREVALENCE(Category.PREVALENCE, "Prevalence Estimates"),
        CONDITIONALS(Category.PREVALENCE, "Conditional Prevalence Estimates");

        private final Category category;
        private final String label;

        Option(Category category, String label) {
            this.category = category;
            this.label = label;
        }

        public Category retrieveCategory() {
            return category;
        }

        public String retrieveLabel() {
            return label;
        }
    }

    /**
     * TreeSet uses the enums' natural (ordinal) order, so adding an option twice has no effect and
     * adding null throws NullPointerException.
     */
    private Set<Option> options = new TreeSet<Option>();
    private boolean exportPopulationWeights;
    private boolean exportIndividualizedWeights;
    private boolean exportBootstrapData;

    public ReportProfile() {
    }

    /**
     * The chosen reports; a live set, in declaration order.
     */
    public Set<Option> getOptions() {
        return options;
    }

    /** Adder for reading from XML. */
    public void addOption(Option option) {
        options.add(option);
    }

    public boolean isExportPopulationWeights() {
        return exportPopulationWeights;
    }

    public void setExportPopulationWeights(boolean exportPopulationWeights) {
        this.exportPopulationWeights = exportPopulationWeights;
    }

    public boolean isExportIndividualizedWeights() {
        return exportIndividualizedWeights;
    }

    public void setExportIndividualizedWeights(boolean exportIndividualizedWeights) {
        this.exportIndividualizedWeights = exportIndividualizedWeights;
    }

    public boolean isExportBootstrapData() {
        return exportBootstrapData;
    }

    public void setExportBootstrapData(boolean exportBootstrapData) {
        this.exportBootstrapData = exportBootstrapData;
    }

    /**
     * The labels of the chosen reports and exports, one per line.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Options come out in declaration order, for example CONF_INT before PREVALENCE whatever
        // order they were added in.
        for (Option option : options) {
            sb.append(option.retrieveLabel()).append('\n');
        }
        if (exportPopulationWeights) {
            sb.append("Population Weights\n");
        }
        if (exportIndividualizedWeights) {
            sb.append("Individualized Weights\n");
        }
        // Removes the last newline; the guard is needed because an empty profile would make
        // setLength(-1) throw. Example: POP_EST plus population weights gives "Population
        // Estimates\nPopulation Weights" with no trailing newline.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
