/*
 * Builds a Swing panel for a list of jobs and a run log, and exposes its widgets through getters.
 * The top box holds a two-column File/Description table, with +, -, Edit and Load buttons beneath
 * it. The middle box holds a read-only HTML message pane above a progress bar and a save button.
 * The bottom row has a running-log button and a Run button. The constructor calls initComponents,
 * which creates all widgets before laying them out. No listeners are registered here, and the
 * table starts with four empty rows.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CalculateEstimatesPanel extends JPanel {

    private JButton btnAddAnalysis;
    private JButton btnEditAnalysis;
    private JButton btnLoadAnalysisFromFile;
    private JButton btnRemoveAnalysis;
    private JButton btnRun;
    private JButton btnSaveMessageLog;
    private JButton btnViewRunningLogFile;
    private JPanel pnlAnalysesToRun;
    private JPanel pnlMessages;
    private JProgressBar progressBar;
    private JScrollPane spAnalyses;
    private JScrollPane spMessages;
    private JTable tblAnalyses;
    private JTextPane tpMessages;

    public CalculateEstimatesPanel() {
        // The getters return null until this call has assigned every field.
        initComponents();
    }

    /**
     * Creates each component first, then configures it and builds the nested GroupLayouts, because
     * the layout calls take the finished fields as arguments.
     */
    @SuppressWarnings("unchecked")
  private void initComponents() {

    pnlAnalysesToRun = new JPanel();
    spAnalyses = new JScrollPane();
    tblAnalyses = new JTable();
    btnAddAnalysis = new JButton();
    btnRemoveAnalysis = new JButton();
    btnEditAnalysis = new JButton();
    btnLoadAnalysisFromFile = new JButton();
    pnlMessages = new JPanel();
    spMessages = new JScrollPane();
    tpMessages = new JTextPane();
    btnSaveMessageLog = new JButton();
    progressBar = new JProgressBar();
    btnRun = new JButton();
    btnViewRunningLogFile = new JButton();

    setBackground(SystemColor.window);

    pnlAnalysesToRun.setBackground(SystemColor.window);
    pnlAnalysesToRun.setBorder(BorderFactory.createTitledBorder("Jobs to Run"));

    spAnalyses.setBackground(SystemColor.window);

    // The model starts with four rows whose cells are all null. DefaultTableModel treats every
    // cell as editable by default, and nothing here overrides that.
    tblAnalyses.setModel(new DefaultTableModel(
      new Object[][] {
        {null, null},
        {null, null},
        {null, null},
        {null, null}
      },
      new String [] {
        "File", "Description"
      }
    ) {
      // Both columns report String as their class. This decides which renderer and editor JTable
      // picks for each column.
      Class[] types = new Class [] {
        String.class, String.class
      };

      // Indexes the two-entry types array directly, so it is valid only for column 0 (File) and
      // column 1 (Description).
      @Override
      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }
    });
    tblAnalyses.setName("tblAnalyses"); // NOI18N
    // Single selection means at most one row is selected at a time, so getSelectedRow identifies
    // the whole selection.
    tblAnalyses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    spAnalyses.setViewportView(tblAnalyses);

    btnAddAnalysis.setText("+");
    btnAddAnalysis.setToolTipText("Create new analysis file");
    btnAddAnalysis.setMargin(new Insets(2, 4, 2, 4));

    btnRemoveAnalysis.setText("-");
    btnRemoveAnalysis.setMargin(new Insets(2, 4, 2, 4));

    btnEditAnalysis.setText("Edit");

    btnLoadAnalysisFromFile.setText("Load Job Description from File...");

    GroupLayout pnlAnalysesToRunLayout = new GroupLayout(pnlAnalysesToRun);
    pnlAnalysesToRun.setLayout(pnlAnalysesToRunLayout);
    pnlAnalysesToRunLayout.setHorizontalGroup(
      pnlAnalysesToRunLayout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, pnlAnalysesToRunLayout.createSequentialGroup()
        .addContainerGap()
        .add(pnlAnalysesToRunLayout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, spAnalyses, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, pnlAnalysesToRunLayout.createSequentialGroup()
            .add(btnAddAnalysis)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnRemoveAnalysis)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnEditAnalysis)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnLoadAnalysisFromFile)))
        .addContainerGap())
    );

    // The "+" and "-" buttons get a shared width, so the two one-character buttons look like a
    // matched pair.
    pnlAnalysesToRunLayout.linkSize(new Component[] {btnAddAnalysis, btnRemoveAnalysis}, GroupLayout.HORIZONTAL);

    // The table scroll pane (106 px preferred) takes the panel's extra height, and the four
    // buttons stay on one baseline-aligned row beneath it.
    pnlAnalysesToRunLayout.setVerticalGroup(
      pnlAnalysesToRunLayout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, pnlAnalysesToRunLayout.createSequentialGroup()
        .add(spAnalyses, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(pnlAnalysesToRunLayout.createParallelGroup(GroupLayout.BASELINE)
          .add(btnAddAnalysis)
          .add(btnEditAnalysis)
          .add(btnRemoveAnalysis)
          .add(btnLoadAnalysisFromFile))
        .addContainerGap())
    );

    pnlMessages.setBackground(SystemColor.window);
    pnlMessages.setBorder(BorderFactory.createTitledBorder("Message Log"));

    // With the content type set to text/html, text given to the pane is parsed as HTML. Setting it
    // non-editable keeps the log read-only for the user.
    tpMessages.setContentType("text/html"); // NOI18N
    tpMessages.setEditable(false);
    spMessages.setViewportView(tpMessages);

    btnSaveMessageLog.setText("Save message log");

    // setStringPainted makes the bar draw this fixed string instead of its default percentage
    // text, until the string is changed.
    progressBar.setString("[Not running...]");
    progressBar.setStringPainted(true);

    GroupLayout pnlMessagesLayout = new GroupLayout(pnlMessages);
    pnlMessages.setLayout(pnlMessagesLayout);
    // The progress bar (353 px preferred) stretches to fill the row, leaving the save button at
    // its natural width against the right edge.
    pnlMessagesLayout.setHorizontalGroup(
      pnlMessagesLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlMessagesLayout.createSequentialGroup()
        .addContainerGap()
        .add(pnlMessagesLayout.createParallelGroup(GroupLayout.LEADING)
          .add(spMessages, GroupLayout.DEFAULT_SIZE, 478, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, pnlMessagesLayout.createSequentialGroup()
            .add(progressBar, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnSaveMessageLog)))
        .addContainerGap())
    );
    // The button and the progress bar are aligned on their bottom edges rather than their
    // baselines, and the message pane absorbs the extra height.
    pnlMessagesLayout.setVerticalGroup(
      pnlMessagesLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlMessagesLayout.createSequentialGroup()
        .add(spMessages, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(pnlMessagesLayout.createParallelGroup(GroupLayout.TRAILING)
          .add(btnSaveMessageLog)
          .add(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    btnRun.setText("Run");

    btnViewRunningLogFile.setText("View Running Log File");

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Run has a fixed 113 px width. The stretchable gap (266 px preferred) between the two buttons
    // keeps Run at the right edge and the log button at the left.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, pnlAnalysesToRun, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, pnlMessages, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, layout.createSequentialGroup()
            .add(btnViewRunningLogFile)
            .addPreferredGap(LayoutStyle.RELATED, 266, Short.MAX_VALUE)
            .add(btnRun, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)))
        .addContainerGap())
    );
    // The jobs box stays at its preferred height, so any extra vertical space goes to the message
    // log box.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(pnlAnalysesToRun, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(pnlMessages, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(layout.createParallelGroup(GroupLayout.BASELINE)
          .add(btnRun)
          .add(btnViewRunningLogFile))
        .addContainerGap())
    );
  }

    public JButton getBtnAddAnalysis() {

        return btnAddAnalysis;
    }

    public JButton getBtnEditAnalysis() {

        return btnEditAnalysis;
    }

    public JButton getBtnLoadAnalysisFromFile() {

        return btnLoadAnalysisFromFile;
    }

    public JButton getBtnRemoveAnalysis() {

        return btnRemoveAnalysis;
    }

    public JButton getBtnSaveMessageLog() {

        return btnSaveMessageLog;
    }

    /**
     * The table's model is the anonymous DefaultTableModel subclass created above, so callers can
     * cast it to DefaultTableModel to add or remove rows.
     */
    public JTable getTblAnalyses() {

        return tblAnalyses;
    }

    public JButton getBtnRun() {

        return btnRun;
    }

    /**
     * Text given to this pane is read as HTML because of the content type set above.
     */
    public JTextPane getTpMessages() {

        return tpMessages;
    }

    /**
     * Returns the bar that shows "[Not running...]" until its string or value is changed.
     */
    public JProgressBar getProgressBar() {

        return progressBar;
    }

    public JButton getBtnViewRunningLogFile() {

        return btnViewRunningLogFile;
    }
}
