package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.BorderLayout;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The "Batch Mode" tab: the Convert Files and Calculate Estimates panels, one tab each, each in a
 * scroll pane so that all its controls can be reached in a small window. It attaches no listeners;
 * BatchModeController wires the panels.
 */
public class BatchModePanel extends JPanel {

    private ConvertFilesPanel pnlConvertFiles;
    private CalculateEstimatesPanel pnlCalculateEstimates;
    private JTabbedPane tbBatchMode;

    public BatchModePanel() {
        initComponents();
    }

    private void initComponents() {
        tbBatchMode = new JTabbedPane();
        pnlConvertFiles = new ConvertFilesPanel();
        pnlCalculateEstimates = new CalculateEstimatesPanel();

        setBackground(SystemColor.window);
        setLayout(new BorderLayout());
        tbBatchMode.addTab("Convert Files", new JScrollPane(pnlConvertFiles));
        tbBatchMode.addTab("Calculate Estimates", new JScrollPane(pnlCalculateEstimates));
        add(tbBatchMode, BorderLayout.CENTER);
    }

    public ConvertFilesPanel getPnlConvertFiles() {
        return pnlConvertFiles;
    }

    public CalculateEstimatesPanel getPnlCalculateEstimates() {
        return pnlCalculateEstimates;
    }
}
