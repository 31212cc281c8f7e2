package edu.nornedor.peltavel.api.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of job files of the batch mode.
 */
public class BatchAnalysis {

    private List<String> analysisItems = new ArrayList<String>();

    public BatchAnalysis() {
    }

    /**
     * The paths of the job files; a live list.
     */
    public List<String> getAnalysisItems() {
        return analysisItems;
    }

    public void addAnalysis(String path) {
        analysisItems.add(path);
    }
}
