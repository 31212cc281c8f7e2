package edu.nornedor.peltavel.api.util;

import edu.nornedor.peltavel.api.InvalidArgumentsException;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.AdvancedPrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.CustomComponent;
import edu.nornedor.peltavel.api.beans.PrevalenceOptions;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the prevalence reports of a subgroup set into the list of estimates to make, one
 * {@link PrevalenceInput} (and one bootstrap run) each. Levels are those of
 * {@link CategoryUtil#calculateLevels}; a grouped level "a, b" of the included levels stands for
 * the group the run merges into its first member, so it is named by that member. A variable of the
 * set that a report does not name is summed over: over its included levels when the report lists
 * them, else over all its levels but those excluded from all variables.
 * <p>
 * The order of the inputs is the order in which the table builder reads the reports: for each
 * category (the combinations of the category variables' levels, first variable varying slowest)
 * each report level, so input c * reportLevels + r. After those, a prevalence report that carries
 * table custom components (normalized demographics) has one more block in the same order, whose
 * denominator is every included category.
 * <p>
 * A continuous variable that is not partitioned has no levels before the data are read, so its
 * reports cannot be generated; that and any other misfit throws InvalidArgumentsException.
 */
public class PrevalenceInputGenerator {

    /**
     * Joins the levels of a category key unless another delimiter is asked for.
     */
    private static final String DELIM = "\t";

    /**
     * The classic report with default numerators and denominators: the first subgroup is the
     * prevalence variable, the others are the category variables, every level is reported.
     */
    public static List<PrevalenceInput> generateClassicDefaultPrevalenceInputs(Analysis analysis,
            List<Subgroup> subgroups) throws InvalidArgumentsException {
        List<String> excluded = analysis.getDefaultOptions().levelsExcludedFromAllVariablesAsList();
        List<List<String>> levels = new ArrayList<List<String>>();
        for (Subgroup subgroup : subgroups) {
            levels.add(levels(analysis, subgroup, excluded));
        }
        List<PrevalenceInput> inputs = new ArrayList<PrevalenceInput>();
        if (subgroups.isEmpty()) {
            return inputs;
        }
        List<Integer> catPositions = new ArrayList<Integer>();
        for (int i = 1; i < subgroups.size(); i++) {
            catPositions.add(i);
        }
        for (List<String> category : product(levels.subList(1, levels.size()))) {
            for (String level : levels.get(0)) {
                Map<Integer, List<String>> choices = fixed(catPositions, category);
                choices.put(0, Arrays.asList(level));
                List<String> numerators = keys(levels, choices, DELIM);
                choices.put(0, levels.get(0));
                inputs.add(new PrevalenceInput(describe(subgroups.get(0).getVariable(), level, subgroups,
                        catPositions, category, false), numerators, keys(levels, choices, DELIM)));
            }
        }
        return inputs;
    }

    /**
     * The classic report with chosen numerators and denominators: one input. The names are those
     * of CategoryUtil.calculateCategories(analysis, subgroups).
     */
    public static List<PrevalenceInput> generateClassicCustomPrevalenceInputs(Analysis analysis,
            List<Subgroup> subgroups, PrevalenceOptions options) throws InvalidArgumentsException {
        List<String> names;
        List<String> keys;
        try {
            names = CategoryUtil.calculateCategories(analysis, subgroups);
            keys = CategoryUtil.calculateCategories(analysis, subgroups, DELIM);
        } catch (RuntimeException e) {
            throw new InvalidArgumentsException(Messages.CUSTOM_PREVALENCE_UNAVAILABLE, e);
        }
        List<PrevalenceInput> inputs = new ArrayList<PrevalenceInput>();
        inputs.add(new PrevalenceInput(options.getNumerators() + " / " + options.getDenominators(),
                rename(options.getNumerators(), names, keys), rename(options.getDenominators(), names, keys)));
        return inputs;
    }

    /**
     * The prevalence estimates of an assisted report (and its normalized demographics), or, with
     * no prevalence variable, each category's share of the included categories.
     *
     * @param delimiter joins the levels of the keys; null for {@link #DELIM}
     */
    public static List<PrevalenceInput> generateAssistedPrevalenceInputs(Analysis analysis, SubgroupSet set,
            AdvancedPrevalenceOptions options, String delimiter) throws InvalidArgumentsException {
        return assisted(analysis, set, options, delimiter, false);
    }

    /**
     * The conditional estimates of an assisted report: each category's share among the members of
     * one report level.
     *
     * @param delimiter joins the levels of the keys; null for {@link #DELIM}
     */
    public static List<PrevalenceInput> generateAssistedConditionalsInputs(Analysis analysis, SubgroupSet set,
            AdvancedPrevalenceOptions options, String delimiter) throws InvalidArgumentsException {
        return assisted(analysis, set, options, delimiter, true);
    }

    /**
     * One input per custom component: the combinations of its numerator levels over those of its
     * denominator levels.
     */
    public static List<PrevalenceInput> generateCustomPrevalenceInputs(Analysis analysis, SubgroupSet set,
            AdvancedPrevalenceOptions options) throws InvalidArgumentsException {
        List<Subgroup> subgroups = set.getSubgroups();
        List<PrevalenceInput> inputs = new ArrayList<PrevalenceInput>();
        int number = 1;
        for (CustomComponent component : options.getCustomComponents()) {
            for (VariableComponents vc : component.getVariableComponents()) {
                if (set.findSubgroupByName(vc.getVariable()) == null) {
                    throw new InvalidArgumentsException(Messages.CUSTOM_OPTS_INV_VAR, null);
                }
            }
            List<String> excluded = new ArrayList<String>();
            String text = component.getLevelsExcludedFromAllVariables();
            if (text != null && text.trim().length() > 0) {
                excluded.addAll(Arrays.asList(text.trim().split("\\s*,\\s*")));
            }
            List<List<String>> numerators = new ArrayList<List<String>>();
            List<List<String>> denominators = new ArrayList<List<String>>();
            for (Subgroup subgroup : subgroups) {
                VariableComponents vc = component.findVariableComponents(subgroup.getVariable());
                if (vc != null) {
                    numerators.add(members(vc.getNumeratorLevels()));
                    denominators.add(members(vc.getDenominatorLevels()));
                } else {
                    List<String> all = levels(analysis, subgroup, excluded);
                    numerators.add(all);
                    denominators.add(all);
                }
            }
            String description = options.getDescription();
            String label = (description != null && description.trim().length() > 0 ? description.trim()
                    : "Custom Prevalence") + " " + number++ + ": " + component.numerators(".") + " / "
                    + component.denominators(".");
            inputs.add(new PrevalenceInput(label, product(numerators, DELIM), product(denominators, DELIM)));
        }
        return inputs;
    }

    private static List<PrevalenceInput> assisted(Analysis analysis, SubgroupSet set,
            AdvancedPrevalenceOptions options, String delimiter, boolean conditionals)
            throws InvalidArgumentsException {
        String delim = delimiter != null ? delimiter : DELIM;
        List<Subgroup> subgroups = set.getSubgroups();
        List<String> excluded = analysis.getDefaultOptions().levelsExcludedFromAllVariablesAsList();
        String prevalenceVariable = options.getPrevalenceVariable();
        boolean demographic = prevalenceVariable == null || prevalenceVariable.length() == 0;
        int prevPosition = demographic ? -1 : position(subgroups, prevalenceVariable);
        if (!demographic && prevPosition < 0) {
            throw new InvalidArgumentsException(Messages.ASSISTED_OPTS_INV_PREV, null);
        }
        List<Integer> catPositions = new ArrayList<Integer>();
        for (String variable : options.getCategoryVariables()) {
            int position = position(subgroups, variable);
            if (position < 0) {
                throw new InvalidArgumentsException(Messages.ASSISTED_OPTS_INV_CAT, null);
            }
            catPositions.add(position);
        }
        // the included levels of each subgroup (named by their first member)
        List<List<String>> levels = new ArrayList<List<String>>();
        for (Subgroup subgroup : subgroups) {
            VariableLevels included = options.findVariableLevels(subgroup.getVariable());
            levels.add(included != null ? included.primaryLevels() : levels(analysis, subgroup, excluded));
        }
        List<List<String>> catLevels = new ArrayList<List<String>>();
        for (int position : catPositions) {
            catLevels.add(levels.get(position));
        }
        List<List<String>> categories = product(catLevels);

        List<PrevalenceInput> inputs = new ArrayList<PrevalenceInput>();
        if (demographic) {
            if (conditionals) {
                return inputs;
            }
            List<String> denominators = keys(levels, fixed(catPositions, null), delim);
            for (List<String> category : categories) {
                inputs.add(new PrevalenceInput(describe(null, null, subgroups, catPositions, category, false),
                        keys(levels, fixed(catPositions, category), delim), denominators));
            }
            return inputs;
        }

        VariableLevels reportGroups = new VariableLevels();
        reportGroups.setLevels(options.getReportGroups());
        List<String> reportLevels = reportGroups.primaryLevels();
        List<PrevalenceInput> normalized = new ArrayList<PrevalenceInput>();
        List<String> allCategories = keys(levels, fixed(catPositions, null), delim);
        for (List<String> category : categories) {
            for (String level : reportLevels) {
                Map<Integer, List<String>> choices = fixed(catPositions, category);
                choices.put(prevPosition, Arrays.asList(level));
                List<String> numerators = keys(levels, choices, delim);
                String label = describe(prevalenceVariable, level, subgroups, catPositions, category, conditionals);
                if (conditionals) {
                    choices = fixed(catPositions, null);
                    choices.put(prevPosition, Arrays.asList(level));
                } else {
                    choices.put(prevPosition, levels.get(prevPosition));
                    normalized.add(new PrevalenceInput(label + " (normalized)", numerators, allCategories));
                }
                inputs.add(new PrevalenceInput(label, numerators, keys(levels, choices, delim)));
            }
        }
        if (!options.getTableCustomComponents().isEmpty()) {
            inputs.addAll(normalized);
        }
        return inputs;
    }

    /**
     * The levels of the subgroup's variable without the excluded ones.
     */
    private static List<String> levels(Analysis analysis, Subgroup subgroup, List<String> excluded)
            throws InvalidArgumentsException {
        if (subgroup.getType() == Subgroup.Type.CONTINUOUS) {
            throw new InvalidArgumentsException(Messages.CUSTOM_PREVALENCE_UNAVAILABLE, null);
        }
        List<String> levels;
        try {
            levels = CategoryUtil.calculateLevels(analysis.findVariableByName(subgroup.getVariable()), subgroup);
        } catch (RuntimeException e) {
            throw new InvalidArgumentsException(Messages.VALID_CUSTOM_COMP_REQD, e, subgroup.getVariable());
        }
        levels.removeAll(excluded);
        return levels;
    }

    private static int position(List<Subgroup> subgroups, String variable) {
        for (int i = 0; i < subgroups.size(); i++) {
            if (subgroups.get(i).getVariable().equals(variable)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The positions fixed to the levels of category (or to nothing yet when category is null).
     */
    private static Map<Integer, List<String>> fixed(List<Integer> positions, List<String> category) {
        Map<Integer, List<String>> choices = new HashMap<Integer, List<String>>();
        if (category != null) {
            for (int i = 0; i < positions.size(); i++) {
                choices.put(positions.get(i), Arrays.asList(category.get(i)));
            }
        }
        return choices;
    }

    /**
     * The keys of every combination: at each position the chosen levels, or all of its levels
     * when none are chosen.
     */
    private static List<String> keys(List<List<String>> levels, Map<Integer, List<String>> choices, String delim) {
        List<List<String>> options = new ArrayList<List<String>>();
        for (int i = 0; i < levels.size(); i++) {
            options.add(choices.containsKey(i) ? choices.get(i) : levels.get(i));
        }
        return product(options, delim);
    }

    private static List<String> product(List<List<String>> levels, String delim) {
        List<String> keys = new ArrayList<String>();
        for (List<String> combination : product(levels)) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < combination.size(); i++) {
                key.append(i == 0 ? "" : delim).append(combination.get(i));
            }
            keys.add(key.toString());
        }
        return keys;
    }

    /**
     * Every combination of one level per list, the first list varying slowest; one empty
     * combination for no lists.
     */
    private static List<List<String>> product(List<List<String>> levels) {
        List<List<String>> result = new ArrayList<List<String>>();
        result.add(new ArrayList<String>());
        for (List<String> options : levels) {
            List<List<String>> next = new ArrayList<List<String>>();
            for (List<String> prefix : result) {
                for (String level : options) {
                    List<String> combination = new ArrayList<String>(prefix);
                    combination.add(level);
                    next.add(combination);
                }
            }
            result = next;
        }
        return result;
    }

    /**
     * Every member of the entries, a grouped entry "a, b" giving a and b.
     */
    private static List<String> members(List<String> entries) {
        List<String> members = new ArrayList<String>();
        for (String entry : entries) {
            members.addAll(Arrays.asList(entry.trim().split("\\s*,\\s*")));
        }
        return members;
    }

    private static List<String> rename(List<String> names, List<String> from, List<String> to) {
        List<String> renamed = new ArrayList<String>();
        for (String name : names) {
            int index = from.indexOf(name);
            if (index >= 0) {
                renamed.add(to.get(index));
            }
        }
        return renamed;
    }

    private static String describe(String prevalenceVariable, String level, List<Subgroup> subgroups,
            List<Integer> catPositions, List<String> category, boolean conditional) {
        StringBuilder cats = new StringBuilder();
        for (int i = 0; i < catPositions.size(); i++) {
            cats.append(i == 0 ? "" : ", ").append(subgroups.get(catPositions.get(i)).getVariable())
                    .append('=').append(category.get(i));
        }
        if (prevalenceVariable == null) {
            return cats.toString();
        }
        String prevalence = prevalenceVariable + "=" + level;
        if (cats.length() == 0) {
            return prevalence;
        }
        return conditional ? cats + " | " + prevalence : prevalence + " | " + cats;
    }
}
