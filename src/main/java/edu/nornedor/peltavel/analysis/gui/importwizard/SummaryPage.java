/*
 * Shows a single read-only, word-wrapped message inside a borderless scroll pane, centered
 * vertically in the page. The constructor builds it with fixed text, and getTxtInfo lets callers
 * replace that text before the page is shown.
 */
package edu.nornedor.peltavel.analysis.gui.importwizard;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;

/**
 * Provides the GUI for the section of the wizard which displays a summary
 * to the user.
 */
public class SummaryPage extends javax.swing.JPanel {
    
    /** Creates new form SummaryPage */
    public SummaryPage() {
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        pnlInfo = new JPanel();
        spInfo = new JScrollPane();
        txtInfo = new JTextArea();

        setBackground(SystemColor.window);

        pnlInfo.setBackground(SystemColor.window);
        pnlInfo.setLayout(new GridBagLayout());

        // The scroll pane and the text area are both borderless and the area cannot be edited, so
        // the message shows as plain wrapped text.
        spInfo.setBorder(null);

        // Twenty columns and five rows set the area's preferred size; line wrapping is on, so the
        // width actually used follows the panel.
        txtInfo.setColumns(20);
        txtInfo.setEditable(false);
        // Style 0 is Font.PLAIN, at size 14.
        txtInfo.setFont(new Font("Tahoma", 0, 14));
        txtInfo.setLineWrap(true);
        txtInfo.setRows(5);
        txtInfo.setText("<filename> is ready to be converted to PELTAVEL format. Please click the \"Convert\" button below.");
        txtInfo.setWrapStyleWord(true);
        txtInfo.setAutoscrolls(false);
        txtInfo.setBorder(null);
        spInfo.setViewportView(txtInfo);

        // fill HORIZONTAL with weightx 1 stretches the scroll pane across the full width. weighty
        // stays 0, so the pane keeps its preferred height and is centered vertically.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        pnlInfo.add(spInfo, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlInfo, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically there is a container gap at the top but none at the bottom, and the panel can
        // grow to fill the page height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlInfo, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE))
        );
    }
    
    public JTextArea getTxtInfo() {
        return txtInfo;
    }
    
    private JPanel pnlInfo;
    private JScrollPane spInfo;
    private JTextArea txtInfo;
    
}
