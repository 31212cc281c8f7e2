/*
 * Builds a panel that stacks a wide action button, a titled Verification Log area and a "Save Job
 * As" row with a text field and browse button. The log is a read-only HTML text pane inside a
 * scroll pane, with a save button under it, and its contents are replaced through
 * getTpVerificationLog. The panel registers no listeners, so the buttons and the job-name field
 * act only through code that obtains them from the getters after the constructor has run
 * initComponents.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Provides two functions to the analyst:
 *      1) Verify that the settings chosen by the analyst are valid
 *      2) Provides a name and destination path for the 'job' that is about to
 *      be launched
 * The verification log is an HTML text pane whose contents can be saved with
 * the "Save message log" button.
 */
public class SaveAndAddPanel extends JPanel {

    private JButton btnBrowse;
    private JButton btnCheckForAnalysisErrors;
    private JButton btnSaveMessageLog;
    private JLabel lblSaveJobAs;
    /**
     * Titled inner panel that groups the log's scroll pane with its save button under its own
     * layout.
     */
    private JPanel pnlVerificationLog;
    private JScrollPane spVerificationLog;
    private JTextPane tpVerificationLog;
    private JTextField txtSaveJobAs;

    public SaveAndAddPanel() {
        initComponents();
    }


    @SuppressWarnings("serial")
    private void initComponents() {

        btnCheckForAnalysisErrors = new JButton();
        pnlVerificationLog = new JPanel();
        spVerificationLog = new JScrollPane();
        tpVerificationLog = new JTextPane();
        btnSaveMessageLog = new JButton();
        lblSaveJobAs = new JLabel();
        txtSaveJobAs = new JTextField();
        btnBrowse = new JButton();


        setBackground(SystemColor.window);
        
        btnCheckForAnalysisErrors.setText("Generate Preliminary Analysis without Confidence Intervals");

        pnlVerificationLog.setBackground(SystemColor.window);
        pnlVerificationLog.setBorder(BorderFactory.createTitledBorder("Verification Log"));

        // The vertical scrollbar is always shown, so the viewport width stays the same whether or
        // not the log overflows, and the HTML does not reflow when content grows.
        spVerificationLog.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        // The content type must be set before setText, otherwise the markup passed below would be
        // shown as literal text rather than rendered as HTML.
        tpVerificationLog.setContentType("text/html"); // NOI18N
        // Users cannot type into the log, though they can still select and copy it, and setText
        // from code still replaces the whole contents.
        tpVerificationLog.setEditable(false);
        tpVerificationLog.setText("<html>\r\n  <body style=\"border: 0px; margin: 0px;\">\r\n    The quick brown fox jumps over the lazy dogs\n    <ol style=\"border: 1px solid red;\">\n" +
                "        <li>Value 1</li>\n        <li>Value 2</li>\n        <li>Value 3</li>\n        <li>Value 4</li>\n" +
                "    </ol>\n   After the sunset.\r\n  </body>\r\n</html>\r\n"); // NOI18N
        spVerificationLog.setViewportView(tpVerificationLog);

        btnSaveMessageLog.setText("Save message log");

        GroupLayout pnlVerificationLogLayout = new GroupLayout(pnlVerificationLog);
        pnlVerificationLog.setLayout(pnlVerificationLogLayout);
        // The scroll pane, preferring 468 pixels and able to grow, and the save button are both
        // trailing-aligned between container gaps, so the button sits at the right edge under the
        // log.
        pnlVerificationLogLayout.setHorizontalGroup(
            pnlVerificationLogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlVerificationLogLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlVerificationLogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, spVerificationLog, GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, btnSaveMessageLog))
            .addContainerGap())
        );
        // The scroll pane prefers 162 pixels and absorbs any extra height, keeping the save button
        // just above the bottom container gap.
        pnlVerificationLogLayout.setVerticalGroup(
            pnlVerificationLogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlVerificationLogLayout.createSequentialGroup()
            .add(spVerificationLog, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnSaveMessageLog)
            .addContainerGap())
        );

        lblSaveJobAs.setText("Save Job As:");

        btnBrowse.setText("...");
        // Narrow margins keep the "..." button small beside the text field.
        btnBrowse.setMargin(new Insets(2, 4, 2, 4));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the log panel and the save-as row span the full width, with only the text
        // field, preferring 406 pixels, growing inside the row, while the check button is fixed at
        // 435 pixels and never stretches.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(GroupLayout.LEADING, pnlVerificationLog, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, layout.createSequentialGroup()
            .add(lblSaveJobAs)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtSaveJobAs, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnBrowse))
            .add(GroupLayout.LEADING, btnCheckForAnalysisErrors, GroupLayout.PREFERRED_SIZE, 435, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );
        // Vertically only the log panel grows, so extra height goes to the log while the check
        // button above and the baseline-aligned save-as row below keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(btnCheckForAnalysisErrors)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlVerificationLog, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblSaveJobAs)
            .add(txtSaveJobAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(btnBrowse))
            .addContainerGap())
        );
    }



    /**
     * Only the buttons, the log pane and the job-name field are exposed; the label and the log's
     * inner panel stay private.
     */
    public JButton getBtnCheckForAnalysisErrors() {
        return btnCheckForAnalysisErrors;
    }

    public JTextPane getTpVerificationLog() {
        return tpVerificationLog;
    }

    public JButton getBtnSaveMessageLog() {
        return btnSaveMessageLog;
    }

    public JButton getBtnBrowse() {
        return btnBrowse;
    }

    public JTextField getTxtSaveJobAs() {
        return txtSaveJobAs;
    }
}
