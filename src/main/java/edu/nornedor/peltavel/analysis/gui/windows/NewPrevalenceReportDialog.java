/*
 * Shows a dialog whose only content is a tabbed pane with two prevalence report panels, "Assisted"
 * and "Custom". The panels are built here and handed out through getters, because this class adds
 * no behaviour of its own. The single constructor requires a JDialog owner.
 */
package edu.nornedor.peltavel.analysis.gui.windows;

import edu.nornedor.peltavel.analysis.gui.panels.AssistedPrevalenceReportPanel;
import edu.nornedor.peltavel.analysis.gui.panels.CustomPrevalenceReportPanel;

import java.awt.SystemColor;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;

public class NewPrevalenceReportDialog extends JDialog {

    private AssistedPrevalenceReportPanel assistedPrevalenceReport;
    private CustomPrevalenceReportPanel customPrevalenceReport;
    private JTabbedPane tbNewPrevalenceReport;

    public NewPrevalenceReportDialog(JDialog parent) {
        super(parent);
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        tbNewPrevalenceReport = new JTabbedPane();
        assistedPrevalenceReport = new AssistedPrevalenceReportPanel();
        customPrevalenceReport = new CustomPrevalenceReportPanel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Prevalence Report");
        setBackground(SystemColor.window);

        tbNewPrevalenceReport.setBackground(SystemColor.window);
        tbNewPrevalenceReport.setDoubleBuffered(true);
        // Tabs are added in a fixed order, so in getTbNewPrevalenceReport index 0 is the assisted
        // panel and index 1 is the custom panel.
        tbNewPrevalenceReport.addTab("Assisted", assistedPrevalenceReport);
        tbNewPrevalenceReport.addTab("Custom", customPrevalenceReport);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane starts at 711 by 621 pixels inside container gaps and grows with the
        // window. pack() below sizes the dialog from this.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tbNewPrevalenceReport, GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(tbNewPrevalenceReport, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    public AssistedPrevalenceReportPanel getAssistedPrevalenceReport() {
        return assistedPrevalenceReport;
    }

    public CustomPrevalenceReportPanel getCustomPrevalenceReport() {
        return customPrevalenceReport;
    }

    public JTabbedPane getTbNewPrevalenceReport() {
        return tbNewPrevalenceReport;
    }

}
