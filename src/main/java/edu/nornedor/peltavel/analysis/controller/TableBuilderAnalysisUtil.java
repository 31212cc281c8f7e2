/*
 * Expands one table-builder subgroup set into the derived subgroup sets held by an
 * AnalysisStrategy. Each category-variable expression yields a category-only set. Each column
 * variable crossed with each category expression yields a prevalence set, which can also carry
 * custom components for normalized demographic rates. Each column variable also yields an overall
 * prevalence set with no categories. Every derived set comes from createSubgroupSet as a clone of
 * the source set with its subgroups replaced, and its report options and advanced prevalence
 * options are then rebuilt.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.api.AnalysisErrorException;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.AnalysisStrategy;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.api.util.CategoryUtil;

import java.util.ArrayList;
import java.util.List;

public class TableBuilderAnalysisUtil {
    /**
     * Separates per-subgroup levels inside one category key. A tab has no special meaning in a
     * regular expression, so the split pattern below is the same string.
     */
    public static final String LEVEL_DELIM = "\t";
    public static final String LEVEL_DELIM_REGEX = "\t";

    /**
     * Sets are appended to the strategy's list in three passes: category-only sets, then
     * prevalence sets per column and category expression, then overall sets. For example, 2
     * category expressions and 3 columns give 2 + 6 + 3 = 11 sets. It throws
     * AnalysisErrorException when a column or category variable has no subgroup in set, or when a
     * category key does not split into one level per subgroup.
     */
    public static AnalysisStrategy generateTableBuilderSubgroupSets(Analysis analysis, SubgroupSet set
            ) throws AnalysisErrorException {
        TableBuilderOptions tableOpts = set.getTableBuilderOptions();
        AnalysisStrategy strategy = new AnalysisStrategy(analysis, set, tableOpts);

        // Duplicate sets are permitted unless AnalysisRunner.TEST_MODE is set.
        strategy.setAllowDuplicates(!AnalysisRunner.TEST_MODE);
        List<SubgroupSet> subgroupSets = strategy.getSubgroupSets();

        for (String categoryVars : tableOpts.getCategoryVariables()) {
            // With no prevalence subgroup, this set holds only the subgroups named in the category
            // expression.
            SubgroupSet catOnlySet = createSubgroupSet(analysis, set, null, categoryVars);
            subgroupSets.add(catOnlySet);
            catOnlySet.setIncludePrevalenceReport(false);
            // Advanced options inherited through the clone are dropped and replaced by the single
            // assisted option built below.
            catOnlySet.getAdvancedOptions().clear();
            catOnlySet.getReportProfile().getOptions().addAll(set.getReportProfile().getOptions());
            // The source report options are copied but CONDITIONALS is removed, and unlike the
            // other two passes PREVALENCE is not added.
            catOnlySet.getReportProfile().getOptions().remove(ReportProfile.Option.CONDITIONALS);
            catOnlySet.setPrevalenceAggregationStrategy(AnalysisStrategy.Strategy.INCLUDE_MISSING.toString());
            AdvancedPrevalenceOptions assistedOpts = new AdvancedPrevalenceOptions();
            // This set has no prevalence subgroup, so the prevalence variable is left empty and
            // only row levels are included.
            assistedOpts.setPrevalenceVariable("");
            assistedOpts.setReportGroups(new ArrayList<String>());
            assistedOpts.getIncludedLevels().addAll(tableOpts.getRowLevels());

            // Here every subgroup, from index 0 on, is a category variable.
            for (Subgroup sg : catOnlySet.getSubgroups()) {
                assistedOpts.addCategoryVariable(sg.getVariable());
            }

            catOnlySet.getAdvancedOptions().add(assistedOpts);
            catOnlySet.setTableBuilderOptions(tableOpts);
        }

        for (VariableLevels col : tableOpts.getColLevels()) {
            // The column variable must already exist as a subgroup of the source set, because it
            // becomes the prevalence subgroup.
            Subgroup prevSubgroup = set.findSubgroupByName(col.getVariable());
            if (prevSubgroup == null) {
                throw new AnalysisErrorException(Messages.MISSING_CUSTOM_VARIABLE, null,
                        new Object[]{col.getVariable()});
            }

            for (String categoryVars : tableOpts.getCategoryVariables()) {
                // createSubgroupSet puts the prevalence subgroup first, followed by the category
                // subgroups in expression order.
                SubgroupSet prevalenceSet = createSubgroupSet(analysis, set, prevSubgroup, categoryVars);
                subgroupSets.add(prevalenceSet);
                prevalenceSet.setIncludePrevalenceReport(false);
                prevalenceSet.getAdvancedOptions().clear();
                prevalenceSet.getReportProfile().getOptions().addAll(set.getReportProfile().getOptions());
                prevalenceSet.getReportProfile().getOptions().add(ReportProfile.Option.PREVALENCE);
                prevalenceSet.getReportProfile().getOptions().add(ReportProfile.Option.CONDITIONALS);
                // Files that generate errors are left out of the aggregation only when the source
                // set asks for that; otherwise missing values are included.
                prevalenceSet.setPrevalenceAggregationStrategy(
                        (set.isExcludeFilesThatGenerateErrors()
                                ? AnalysisStrategy.Strategy.EXCLUDE_MISSING
                                : AnalysisStrategy.Strategy.INCLUDE_MISSING
                        ).toString());
                prevalenceSet.setTableBuilderOptions(tableOpts);

                AdvancedPrevalenceOptions assistedOpts = new AdvancedPrevalenceOptions();
                assistedOpts.setPrevalenceVariable(prevSubgroup.getVariable());

                // When the column has no report levels, the report groups stay unset and the
                // normalized-rate block below matches nothing.
                VariableLevels reportLevels = tableOpts.findReportLevels(col.getVariable());
                if (reportLevels != null) {
                    assistedOpts.setReportGroups(reportLevels.getLevels());
                }

                // Both column and row levels are included here, while the overall sets in the
                // third pass include only column levels.
                assistedOpts.getIncludedLevels().addAll(tableOpts.getColLevels());
                assistedOpts.getIncludedLevels().addAll(tableOpts.getRowLevels());

                // Starts at 1 to skip the prevalence subgroup at index 0, so only the category
                // subgroups become category variables.
                for (int catIndex = 1; catIndex < prevalenceSet.getSubgroups().size(); catIndex++) {
                    assistedOpts.addCategoryVariable(prevalenceSet.getSubgroups().get(catIndex).getVariable());
                }

                prevalenceSet.getAdvancedOptions().add(assistedOpts);

                //create custom components to calculate normalized rates
                if (tableOpts.isIncludeNormalizedDemographicEstimates()) {
                    List<CustomComponent> tableCustomComponents = new java.util.ArrayList<>();
                    assistedOpts.setTableCustomComponents(tableCustomComponents);
                    // Each entry in actualCategories is one category key: the levels of every
                    // subgroup, in subgroup order, joined by a tab. The checks below enforce that
                    // length.
                    CategoryUtil.Categories categories = CategoryUtil.calculateCategories(tableOpts, prevalenceSet , LEVEL_DELIM);
                    //which demographic categories are listed in the columns?
                    List<String> categoryReportLevels = new ArrayList<>();
                    if (reportLevels != null) {
                        for (String reportLevel : reportLevels.getLevels()) {
                            //remove things like ", Can Be Indeterminate"
                            int commaPos = reportLevel.indexOf(',');
                            if (commaPos > -1) {
                                reportLevel = reportLevel.substring(0, commaPos).trim();
                            }
                            //look for these within the categories
                            for (String catLevel : categories.actualCategories) {
                                // Adding the delimiter to the prefix match compares only the first
                                // field, which is the prevalence level. For example, "Yes" matches
                                // "Yes\tMale" but not "No\tMale" or "Yesterday\tMale".
                                if (catLevel.startsWith(reportLevel + LEVEL_DELIM)) {
                                    categoryReportLevels.add(catLevel);
                                }
                            }
                        }
                    }
                    // Keeps actualCategories order and lists each matched key once for each
                    // occurrence there, even when two report levels reduced to the same text and
                    // matched it twice.
                    List<String> orderedCategoryReportLevels = new ArrayList<>(categories.actualCategories);
                    orderedCategoryReportLevels.retainAll(categoryReportLevels);

                    //for each of these levels, create a custom component
                    for (String catReportLevel : orderedCategoryReportLevels) {
                        // Each component holds one VariableComponents per subgroup, in the same
                        // index order as the split levels below.
                        CustomComponent normalizedDemographicsComponent = new CustomComponent();
                        tableCustomComponents.add(normalizedDemographicsComponent);
                        for (int i = 0; i < prevalenceSet.getSubgroups().size(); i++) {
                            VariableComponents vc = new VariableComponents();
                            vc.setVariable(prevalenceSet.getSubgroups().get(i).getVariable());
                            normalizedDemographicsComponent.addVariableComponent(vc);
                        }
                        //set the levels for the numerator
                        String[] numeratorLevels = catReportLevel.split(LEVEL_DELIM_REGEX);
                        // A key with a different number of fields than there are subgroups would
                        // misalign levels with variables, so it aborts the analysis.
                        if (numeratorLevels.length != prevalenceSet.getSubgroups().size()) {
                            throw new AnalysisErrorException(Messages.MISSING_CUSTOM_VARIABLE, null,
                                    new Object[]{numeratorLevels.length
                                    + " <> " + prevalenceSet.getSubgroups().size()});
                        }
                        for (int i = 0; i < numeratorLevels.length; i++) {
                            VariableComponents vc = normalizedDemographicsComponent.getVariableComponents().get(i);
                            vc.addNumeratorLevel(numeratorLevels[i]);
                        }

                        //set the levels for the denominator (all categories)
                        for (String denominatorCategory : categories.actualCategories) {
                            String[] denomLevels = denominatorCategory.split(LEVEL_DELIM_REGEX);
                            if (denomLevels.length != prevalenceSet.getSubgroups().size()) {
                                throw new AnalysisErrorException(Messages.MISSING_CUSTOM_VARIABLE, null,
                                        new Object[]{denomLevels.length
                                        + " <> " + prevalenceSet.getSubgroups().size()});
                            }
                            for (int i = 0; i < denomLevels.length; i++) {
                                VariableComponents vc = normalizedDemographicsComponent.getVariableComponents().get(i);
                                vc.addDenominatorLevel(denomLevels[i]);
                            }
                        }
                    }
                }
            }
        }

        for (VariableLevels col : tableOpts.getColLevels()) {
            Subgroup prevSubgroup = set.findSubgroupByName(col.getVariable());
            if (prevSubgroup == null) {
                throw new AnalysisErrorException(Messages.MISSING_CUSTOM_VARIABLE, null,
                        new Object[]{col.getVariable()});
            }
            // Passing null category expressions leaves the prevalence subgroup as the only
            // subgroup.
            SubgroupSet overallPrevSet = createSubgroupSet(analysis, set, prevSubgroup, null);
            subgroupSets.add(overallPrevSet);
            overallPrevSet.setIncludePrevalenceReport(false);
            overallPrevSet.getAdvancedOptions().clear();
            overallPrevSet.getReportProfile().getOptions().addAll(set.getReportProfile().getOptions());
            overallPrevSet.getReportProfile().getOptions().add(ReportProfile.Option.PREVALENCE);
            // PREVALENCE is requested and CONDITIONALS removed, since this set has no categories
            // to condition on.
            overallPrevSet.getReportProfile().getOptions().remove(ReportProfile.Option.CONDITIONALS);
            overallPrevSet.setTableBuilderOptions(tableOpts);

            AdvancedPrevalenceOptions assistedOpts = new AdvancedPrevalenceOptions();
            assistedOpts.setPrevalenceVariable(prevSubgroup.getVariable());

            VariableLevels reportLevels = tableOpts.findReportLevels(col.getVariable());
            if (reportLevels != null) {
                assistedOpts.setReportGroups(reportLevels.getLevels());
            }

            // No category variables are added, and only column levels are included.
            assistedOpts.getIncludedLevels().addAll(tableOpts.getColLevels());
            overallPrevSet.getAdvancedOptions().add(assistedOpts);
        }



        return strategy;
    }

    /**
     * Clones the source, clears its subgroups, then adds the prevalence subgroup if there is one,
     * followed by each category variable. Category names are split on "*" with optional
     * whitespace, so "Sex * AgeGroup" gives Sex and AgeGroup. Names are looked up in the original
     * source set. The result is a further BeanFactory.clone of the assembled set, not that set
     * itself.
     */
    private static SubgroupSet createSubgroupSet(Analysis analysis, SubgroupSet cloneFrom, Subgroup prevSubgroup,
            String categoryVars) throws AnalysisErrorException {
        SubgroupSet set = BeanFactory.clone(cloneFrom);
        set.getSubgroups().clear();

        if (prevSubgroup != null) {
            set.addSubgroup(prevSubgroup);
        }

        if (categoryVars != null) {
            for (String categoryVar : categoryVars.split("\\s*\\*\\s*")) {
                Subgroup subgroup = cloneFrom.findSubgroupByName(categoryVar);
                if (subgroup == null) {
                    throw new AnalysisErrorException(Messages.MISSING_CUSTOM_VARIABLE, null,
                            new Object[]{categoryVar});
                }

                set.addSubgroup(subgroup);
            }
        }

        return BeanFactory.clone(set);
    }
}
