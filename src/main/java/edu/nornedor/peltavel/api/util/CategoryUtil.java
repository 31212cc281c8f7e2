package edu.nornedor.peltavel.api.util;

import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelRuntimeException;
import edu.nornedor.peltavel.api.VariableNotFoundException;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Subgroup;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.beans.TableBuilderOptions;
import edu.nornedor.peltavel.api.beans.Variable;
import edu.nornedor.peltavel.api.beans.VariableComponents;
import edu.nornedor.peltavel.api.beans.VariableLevels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rds.RDSGroupComparator;
import rds.RdsPartitionAnalysis;
import rds.RdsStringFormatter;

/**
 * Levels of a variable under a subgroup's partition, and categories (combinations of levels) of a
 * list of subgroups. The labels and their order are those the estimation engine gives its groups:
 * <ul>
 * <li>COMPLETE: every distinct value; a number is written without a trailing ".0".</li>
 * <li>BREAKPOINT: "&lt;=b" and "&gt;b".</li>
 * <li>CUSTOM: the categories of the custom partition, "v" or "lo-hi" (see
 * Messages.CUSTOM_PARTITION_HELP_MSG).</li>
 * <li>CONTINUOUS: not known before the data is read (no levels).</li>
 * </ul>
 * The levels of a variable are in RDSGroupComparator order; in a category the first subgroup
 * varies slowest.
 */
public class CategoryUtil {

    /**
     * The delimiter of {@link #calculateCategories(Analysis, List)}: the engine's group labels
     * join the level labels with it.
     */
    static final String DEFAULT_DELIM = ".";

    /**
     * The categories of a table-builder set: actualCategories are built from the primary levels
     * (the engine's keys), pseudoCategories from the levels as shown (grouped levels "a, b");
     * both have the same size and order.
     */
    public static class Categories {
        public List<String> actualCategories = new ArrayList<String>();
        public List<String> pseudoCategories = new ArrayList<String>();
    }

    private CategoryUtil() {
    }

    /**
     * All categories of the subgroups, their levels joined with ".".
     * @throws VariableNotFoundException when a subgroup's variable is not in the job
     */
    public static List<String> calculateCategories(Analysis analysis, List<Subgroup> subgroups) {
        return calculateCategories(analysis, subgroups, DEFAULT_DELIM);
    }

    /**
     * All categories of the subgroups (every combination of their levels, first subgroup varying
     * slowest), their levels joined with delim.
     * @throws VariableNotFoundException when a subgroup's variable is not in the job
     */
    public static List<String> calculateCategories(Analysis analysis, List<Subgroup> subgroups, String delim) {
        List<List<String>> levels = new ArrayList<List<String>>();
        for (Subgroup subgroup : subgroups) {
            levels.add(calculateLevels(analysis.findVariableByName(subgroup.getVariable()), subgroup));
        }
        return product(levels, delim);
    }

    /**
     * The categories of a generated table-builder set, from the included levels of each of its
     * subgroups' variables.
     * @throws VariableNotFoundException when a variable has no included levels
     */
    public static Categories calculateCategories(TableBuilderOptions options, SubgroupSet set, String delim) {
        List<List<String>> primary = new ArrayList<List<String>>();
        List<List<String>> shown = new ArrayList<List<String>>();
        for (Subgroup subgroup : set.getSubgroups()) {
            VariableLevels levels = options.findVariableLevels(subgroup.getVariable());
            if (levels == null) {
                throw new VariableNotFoundException(Messages.MISSING_CUSTOM_VARIABLE, null, subgroup.getVariable());
            }
            primary.add(levels.primaryLevels());
            shown.add(levels.getLevels());
        }
        Categories categories = new Categories();
        categories.actualCategories = product(primary, delim);
        categories.pseudoCategories = product(shown, delim);
        return categories;
    }

    /**
     * The levels of the variable under the subgroup's partition (a new list; empty for a
     * continuous partition).
     * @throws PeltavelRuntimeException for a custom partition that is empty or does not parse
     */
    public static List<String> calculateLevels(Variable variable, Subgroup subgroup) {
        List<String> levels = new ArrayList<String>();
        Subgroup.Type type = subgroup.getType() == null ? Subgroup.Type.COMPLETE : subgroup.getType();
        switch (type) {
        case BREAKPOINT:
            String b = RdsStringFormatter.formatNumber(subgroup.getBreakpoint());
            levels.add("<=" + b);
            levels.add(">" + b);
            break;
        case CONTINUOUS:
            break;
        case CUSTOM:
            for (double[] cell : RdsPartitionAnalysis.parseCells(subgroup.getCustomCategory(), true)) {
                String low = RdsStringFormatter.formatNumber(cell[0]);
                levels.add(cell.length == 2 ? low + "-" + RdsStringFormatter.formatNumber(cell[1]) : low);
            }
            break;
        default:
            Set<String> values = new LinkedHashSet<String>();
            for (String value : variable.getValidValues()) {
                values.add(normalize(value));
            }
            levels.addAll(values);
        }
        Collections.sort(levels, new RDSGroupComparator());
        return levels;
    }

    /**
     * The levels of the variable (partitioned by its subgroup in the set) that no entry of the
     * included levels covers; a grouped entry "a, b" covers a and b.
     */
    public static List<String> calculateExcludedLevels(Variable variable, SubgroupSet set, VariableLevels included) {
        Set<String> covered = new LinkedHashSet<String>();
        if (included != null) {
            for (String entry : included.getLevels()) {
                addMembers(covered, entry);
            }
        }
        return levelsNotIn(variable, set, covered);
    }

    /**
     * The levels of the variable (partitioned by its subgroup in the set) that are in neither the
     * numerator nor the denominator of the component.
     */
    public static List<String> calculateExcludedLevels(Variable variable, SubgroupSet set, VariableComponents components) {
        Set<String> covered = new LinkedHashSet<String>();
        if (components != null) {
            for (String entry : components.getNumeratorLevels()) {
                addMembers(covered, entry);
            }
            for (String entry : components.getDenominatorLevels()) {
                addMembers(covered, entry);
            }
        }
        return levelsNotIn(variable, set, covered);
    }

    /**
     * True when a subgroup of the set is partitioned as CONTINUOUS (its levels are known only once
     * the data is analysed).
     */
    public static boolean hasUnpartitionedContinuousVars(Analysis analysis, SubgroupSet set) {
        for (Subgroup subgroup : set.getSubgroups()) {
            if (subgroup.getType() == Subgroup.Type.CONTINUOUS) {
                return true;
            }
        }
        return false;
    }

    private static List<String> levelsNotIn(Variable variable, SubgroupSet set, Set<String> covered) {
        Subgroup subgroup = set.findSubgroupByName(variable.getName());
        if (subgroup == null) {
            subgroup = new Subgroup();
            subgroup.setVariable(variable.getName());
        }
        List<String> excluded = new ArrayList<String>();
        for (String level : calculateLevels(variable, subgroup)) {
            if (!covered.contains(level)) {
                excluded.add(level);
            }
        }
        return excluded;
    }

    private static void addMembers(Set<String> members, String entry) {
        for (String member : entry.split(",")) {
            members.add(member.trim());
        }
    }

    /**
     * Every combination of the levels, the first list varying slowest, joined with delim. No
     * lists give one empty category (as the engine's single group of the whole sample).
     */
    public static List<String> product(List<List<String>> levels, String delim) {
        List<String> result = new ArrayList<String>();
        result.add("");
        for (int i = 0; i < levels.size(); i++) {
            List<String> next = new ArrayList<String>();
            for (String prefix : result) {
                for (String level : levels.get(i)) {
                    next.add(i == 0 ? level : prefix + delim + level);
                }
            }
            result = next;
        }
        return result;
    }

    /**
     * A data value as the engine labels it: a number without a trailing ".0", other text as is.
     */
    private static String normalize(String value) {
        try {
            return RdsStringFormatter.formatNumber(Double.parseDouble(value.trim()));
        }
        catch (NumberFormatException e) {
            return value;
        }
    }
}
