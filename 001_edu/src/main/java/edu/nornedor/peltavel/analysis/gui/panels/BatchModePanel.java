package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.BorderLayout;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The "Batch Mode" tab: the Convert Files and Calculate Estimates panels, one tab each. It
 * attaches no listeners; BatchModeController wires the panels.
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
        tbBatchMode.addTab("Convert Files", pnlConvertFiles);
        tbBatchMode.addTab("Calculate Estimates", pnlCalculateEstimates);
        add(tbBatchMode, BorderLayout.CENTER);
    }

    public ConvertFilesPanel getPnlConvertFiles() {
        return pnlConvertFiles;
    }

    public CalculateEstimatesPanel getPnlCalculateEstimates() {
        return pnlCalculateEstimates;
    }
}
