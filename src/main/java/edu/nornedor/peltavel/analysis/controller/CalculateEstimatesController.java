/*
 * Keeps a saved list of analysis XML file paths, shows it in a Swing table and offers actions to
 * add, edit, remove, import and run the listed analyses. The paths are kept in user preferences as
 * one string joined by the platform path separator. loadBatchAnalysis reads that string once, at
 * construction, and saveBatch writes it back after each change. refresh rebuilds the table from
 * the batch list, so table row indexes line up with list indexes, and the edit and remove actions
 * rely on that.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.LeftClippedCellRenderer;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.CalculateEstimatesPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.BatchAnalysis;
import edu.nornedor.peltavel.api.beans.PartitionAnalysisOptions;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.xml.sax.SAXException;

import peltavel.MainAppFrame;

public class CalculateEstimatesController {
  public static final String BATCH_ANALYSIS_KEY = "BatchAnalysisFiles";
  /**
   * A static node shared by every controller. It holds the batch list and also the last-folder key
   * that AddAnalysisAction reads.
   */
  final static Preferences prefs = Preferences.userNodeForPackage(BatchAnalysis.class);

  final static Logger log = Logger.getLogger("UserConsole");

  private final BatchAnalysis batch;
  final MainAppFrame owner;
  final CalculateEstimatesPanel panel;

  final JTable table;
  final DefaultTableModel model;
  final UserConsoleTextPaneAdapter adapter;

  public CalculateEstimatesController(MainAppFrame owner, CalculateEstimatesPanel panel) {
    this.owner = owner;
    this.panel = panel;
    this.table = this.panel.getTblAnalyses();
    this.adapter = new UserConsoleTextPaneAdapter(owner, panel.getTpMessages());
    this.adapter.setProgressBar(panel.getProgressBar());
    this.batch = loadBatchAnalysis();
    
    TableUtil.setReadOnly(this.table);
    TableUtil.setColumnWidths(this.table, 100, 100);
    this.model = (DefaultTableModel)this.table.getModel();
    
    EditAnalysisAction editAction = new EditAnalysisAction();
    
    this.panel.getBtnAddAnalysis().addActionListener(new AddAnalysisAction());
    this.panel.getBtnEditAnalysis().addActionListener(editAction);
    this.panel.getTblAnalyses().addMouseListener(editAction);
    this.panel.getBtnRemoveAnalysis().addActionListener(new RemoveAnalysisAction());
    this.panel.getBtnLoadAnalysisFromFile().addActionListener(new LoadFromFileAction());
    this.panel.getBtnRun().addActionListener(new CalculateEstimatesAction());
    this.panel.getBtnSaveMessageLog().addActionListener(new BrowseSaveMessagesAsAction(this.adapter, this.owner));
    this.panel.getBtnViewRunningLogFile().addActionListener(new ViewLastLogFileAction());
    this.panel.getBtnSaveMessageLog().setEnabled(false);
    
    this.table.setDefaultRenderer(Object.class, new LeftClippedCellRenderer());

    // This must run last, because refresh uses the model, which is assigned above.
    refresh();
  }

  public void refresh() {
    while (this.model.getRowCount() > 0) {
      this.model.removeRow(0);
    }
    for (String filePath : this.batch.getAnalysisItems()) {
      // On failure, addToTable has already shown an error and added no row. The fallback row, with
      // a null analysis, keeps each table row at the same index as its path in the batch.
      if (!addToTable(filePath)) {
        this.model.addRow(new Object[] { filePath, null });
      }
    }
  }

  /**
   * Parses the file as an Analysis and appends a row. Any exception, such as a missing file or bad
   * XML, shows ERROR_LOADING_JOB and returns false, so refresh may show one dialog per broken
   * file.
   */
  public boolean addToTable(String path) {
    try {
      Reader source = new java.io.FileReader(path);
      try {
        Analysis analysis = BeanFactory.loadBeanFromXML(source, Analysis.class);
        this.model.addRow(new Object[] { path, analysis });
      }
      finally {
        source.close();
      }
    }
    catch (Exception ex) {
      Messages.ERROR_LOADING_JOB.show(this.owner, ex.getMessage());
      return false;
    }
    return true;
  }

  /**
   * Unlike addToTable, exceptions propagate here, so one unreadable file aborts the whole list;
   * CalculateEstimatesAction catches them.
   */
  private List<Analysis> loadAnalysisItems(List<String> analysisItems)
      throws IOException, IntrospectionException, SAXException {
    List<Analysis> analyses = new ArrayList<Analysis>();
    for (String analysisPath : analysisItems) {
      Reader source = new java.io.FileReader(analysisPath);
      try {
        analyses.add(BeanFactory.loadBeanFromXML(source, Analysis.class));
      }
      finally {
        source.close();
      }
    }
    return analyses;
  }

  static BatchAnalysis loadBatchAnalysis() {
    BatchAnalysis batch = new BatchAnalysis();
    String s = prefs.get(BATCH_ANALYSIS_KEY, "");
    // With nothing stored, the default "" yields one blank token, which the blank check skips, so
    // the batch starts empty. A stored value of "a.xml:b.xml:" on a ':' platform gives "a.xml" and
    // "b.xml".
    for (String path : s.split(File.pathSeparator)) {
      if (path != null && !"".equals(path.trim()))
        batch.addAnalysis(path.trim());
    }
    return batch;
  }

  /**
   * Saves the collection to preferences.
   */
  void saveBatch() {
    StringBuilder files = new StringBuilder();
    for (String path : this.batch.getAnalysisItems()) {
      files.append(path);
      // A separator follows every path, including the last, so "/x/a.xml" and "/x/b.xml" become
      // "/x/a.xml:/x/b.xml:". loadBatchAnalysis tolerates the trailing separator because split
      // drops trailing empty strings.
      files.append(File.pathSeparatorChar);
    }
    try {
      prefs.put(BATCH_ANALYSIS_KEY, files.toString());
      // The flush writes the change to the backing store now. A failure is only logged, not shown
      // to the user.
      prefs.flush();
    }
    catch (BackingStoreException bse) {
      log.log(Messages.BATCH_SAVE_ERROR.asLogRecord(bse.getMessage()));
    }
  }

  /**
   * One instance serves both the Edit button and double-clicks on the table.
   */
  class EditAnalysisAction extends MouseAdapter implements ActionListener {
    @Override
    public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() >= 2) {
        // A null event is passed; actionPerformed never reads it.
        actionPerformed(null);
      }
    }

    public void actionPerformed(ActionEvent e) {
      int[] selected;
      // A single row is edited even when it is not selected
      if (table.getRowCount() == 1) {
        // The new array holds 0, the index of the only row.
        selected = new int[1];
      }
      else
        selected = table.getSelectedRows();
      // When nothing is selected, getSelectedRows returns an empty array, so both no selection and
      // a multiple selection are refused here.
      if (selected == null || selected.length != 1) {
        Messages.ERROR_NO_JOB_TO_EDIT.show(owner);
        return;
      }

      int index = selected[0];
      // The table row index is used directly as the batch index, which holds only because refresh
      // fills rows in batch order.
      String analysisPath = batch.getAnalysisItems().get(index);
      Analysis origAnalysis;
      File analysisFile;
      try {
        analysisFile = new File(analysisPath);
        if (!analysisFile.exists()) {
          Messages.JOB_FILE_DOES_NOT_EXIST.show(owner, analysisPath);
          return;
        }
        Reader source = new java.io.FileReader(analysisFile);
        try {
          origAnalysis = BeanFactory.loadBeanFromXML(source, Analysis.class);
        }
        finally {
          source.close();
        }
      }
      catch (Exception ex) {
        Messages.ERROR_LOADING_JOB.show(owner, ex.getMessage());
        return;
      }
      BuildAnalysisController controller = new BuildAnalysisController(owner, origAnalysis, analysisFile);
      Analysis analysis = controller.open();
      if (analysis != null) {
        // open returns null when nothing is kept. Otherwise the entry is replaced with the save
        // location, which may differ from the original file.
        batch.getAnalysisItems().set(index, controller.getSaveAs().getAbsolutePath());
        saveBatch();
        refresh();
      }
    }
  }

  class AddAnalysisAction implements ActionListener {
    public static final String LAST_ANALYSIS_FOLDER_KEY = "lastAnalysisFolder";

    public void actionPerformed(ActionEvent e) {
      // A new analysis starts at version 1.1.1, as do its default options.
      Analysis newAnalysis = new Analysis();
      newAnalysis.setMajorVersion(1);
      newAnalysis.setMinorVersion(1);
      newAnalysis.setBuild(1);
      PartitionAnalysisOptions dopts = newAnalysis.getDefaultOptions();
      dopts.setMajorVersion(1);
      dopts.setMinorVersion(1);
      dopts.setBuild(1);

      // The folder defaults to "." when no last folder is stored, and nextAvailableFile proposes a
      // file name in it.
      File parentFolder = new File(prefs.get(LAST_ANALYSIS_FOLDER_KEY, "."));
      String newAnalysisFile = FileDialogUtil.nextAvailableFile(parentFolder, "Analysis", ".xml");

      BuildAnalysisController controller = new BuildAnalysisController(owner, newAnalysis, new File(parentFolder,
          newAnalysisFile));
      Analysis analysis = controller.open();
      if (analysis != null) {
        String filePath = controller.getSaveAs().getAbsolutePath();
        // The path joins the batch only if it was also added to the table, so the two stay
        // aligned.
        if (addToTable(filePath)) {
          batch.addAnalysis(filePath);
          saveBatch();
        }
      }
    }
  }

  class RemoveAnalysisAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      int[] selected = table.getSelectedRows();
      if (selected == null || selected.length == 0) {
        Messages.NO_JOB_SELECTED_TO_REMOVE.show(owner);
        return;
      }
      // Sorting and then removing from the highest index down keeps earlier removals from shifting
      // later indexes. With {1,3}, removing 3 and then 1 leaves original items 0 and 2; removing 1
      // first would shift item 3 to index 2 and remove the wrong item.
      Arrays.sort(selected);
      for (int i = selected.length - 1; i >= 0; i--) {
        int index = selected[i];
        batch.getAnalysisItems().remove(index);
      }
      saveBatch();
      refresh();
    }
  }

  class LoadFromFileAction implements ActionListener {

    public static final String LAST_ANALYSIS_FOLDER_KEY = "lastAnalysisFolder";

    public void actionPerformed(ActionEvent e) {
      File[] filePaths = FileDialogUtil.loadMultipleExistingFile(owner, "Load Job from file... (*.xml)",
          LAST_ANALYSIS_FOLDER_KEY, new String[] { ".xml" }, "XML Files (*.xml)");
      // A null result means the dialog returned no files.
      if (filePaths == null) {
        return;
      }
      for (File file : filePaths) {
        String filePath = file.getAbsolutePath();
        if (addToTable(filePath)) {
          batch.addAnalysis(filePath);
          saveBatch();
        }
      }
    }
  }

  class CalculateEstimatesAction implements ActionListener {
    /**
     * Built once per controller, so every click on Run reaches the same RunAnalysisAction
     * instance.
     */
    final RunAnalysisAction action;

    CalculateEstimatesAction() {
      action = new RunAnalysisAction(owner, panel.getBtnSaveMessageLog(), panel.getBtnRun(), adapter, false);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // Every listed file is parsed again at each run, so changes made on disk since the table
        // was filled are used.
        action.runOrCancel(loadAnalysisItems(batch.getAnalysisItems()));
      }
      catch (Exception ex) {
        log.log(Messages.ERROR_PERFORMING_JOB.asLogRecord(ex.getMessage()));
        Messages.ERROR_PERFORMING_JOB.show(owner, ex.getMessage());
        ex.printStackTrace();
      }
    }

  }

  class ViewLastLogFileAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // This delegates to a static helper on RunAnalysisAction, passing the owner frame.
      RunAnalysisAction.openTemporaryLogFile(owner);
    }
  }

}
