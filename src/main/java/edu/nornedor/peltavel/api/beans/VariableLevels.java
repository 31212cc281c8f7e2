package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The included (or reported) levels of one variable. An entry may group several levels,
 * joined with ", " (as in "1, 2").
 */
public class VariableLevels {

    private String variable;
    private List<String> levels = new ArrayList<String>();
    private int screenHeight;

    public VariableLevels() {
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    /**
     * The levels; a live list.
     */
    public List<String> getLevels() {
        return levels;
    }

    /**
     * Keeps the list passed (callers go on changing it).
     */
    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public void addLevel(String level) {
        levels.add(level);
    }

    /**
     * Saved height of the panel that shows these levels (0 = none).
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * The first level of each entry (the text before the first comma, trimmed); for example
     * ["1, 2", "3"] gives ["1", "3"].
     */
    public List<String> primaryLevels() {
        List<String> primary = new ArrayList<String>();
        for (String level : levels) {
            int comma = level.indexOf(',');
            primary.add(comma < 0 ? level.trim() : level.substring(0, comma).trim());
        }
        return primary;
    }
}
