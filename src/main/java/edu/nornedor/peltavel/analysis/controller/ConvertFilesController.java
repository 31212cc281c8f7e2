/*
 * Controls the Swing panel that batch-converts data files from one shared set of import settings
 * held in a BatchConversion bean. persistBatchIntoGUI copies the bean into the sub-panels, and
 * persistGUIIntoBatchAndValidate copies the panels back and checks them. The first listed file is
 * the control file: its header row sets which variables can be assigned, and parseControlFile
 * trims the bean's assignments to that header. checkFile validates each file and writes its
 * statistics into a six-column table, colouring invalid rows red. Inner listeners handle adding
 * and removing files, XML save and load, the settings check and the background conversion run.
 */
package edu.nornedor.peltavel.analysis.controller;

import static edu.nornedor.peltavel.api.Messages.*;

import edu.nornedor.peltavel.analysis.controller.BatchAssignVariablesController.DialogType;
import edu.nornedor.peltavel.analysis.gui.ColoredCellRenderer;
import edu.nornedor.peltavel.analysis.gui.Extension;
import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.ConvertFilesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.ConvertedFileLocationPanel;
import edu.nornedor.peltavel.analysis.gui.panels.ConvertedFileNamesPanel;
import edu.nornedor.peltavel.analysis.gui.panels.FileImportOptionsPanel;
import edu.nornedor.peltavel.analysis.gui.panels.RDSVariableAssignmentsPanel;
import edu.nornedor.peltavel.api.AbsFileImporter;
import edu.nornedor.peltavel.api.FileValidator;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelIOException;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.util.BeanFactory;
import edu.nornedor.peltavel.util.BatchConverter;
import edu.nornedor.peltavel.util.StringUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import peltavel.MainAppFrame;

public class ConvertFilesController {
  
  /**
   * Failures at FINE level and missing-cell records from parsing and validation go to this named
   * logger.
   */
  private final Logger log = Logger.getLogger("UserConsole");
  
  /**
   * Preference key FileDialogUtil uses to remember the folder of the settings save and load
   * dialogs.
   */
  public static final String LAST_BATCH_FOLDER_KEY = "lastBatchConversionSettingsFolder";
  
  /**
   * Colour checkFile gives invalid rows; counting coloured rows tells
   * CheckCurrentImportSettingsAction whether any file failed.
   */
  public static final Color ERROR_COLOR = Color.RED;

  /**
   * Current settings; replaced when settings are loaded or a variables dialog returns an updated
   * FileConversion, so methods read it afresh rather than caching it.
   */
  private BatchConversion batch;
  
  /**
   * Path of the last settings file loaded, set only after a load succeeds, and offered as the
   * default file when saving.
   */
  private String filePath;

  final MainAppFrame owner;
  
  final ConvertFilesPanel panel;
  
  final JTable table;
  
  final DefaultTableModel model;
    
  /**
   * Keeps colours per row index, so it must be cleared whenever rows are rebuilt, as refresh does.
   */
  final ColoredCellRenderer fileListRenderer = new ColoredCellRenderer();
  
  final FileImportOptionsPanel importPanel;
  
  final RDSVariableAssignmentsPanel  varsAssignmentPanel;
  
  final ConvertedFileNamesPanel fileNamesPanel;
  
  final ConvertedFileLocationPanel fileLocationsPanel;
  
  /**
   * Read once at class load; Boolean.valueOf gives true only for "true" in any case, so any other
   * value turns the add dialog into single-file mode.
   */
  static final boolean multiSelect = Boolean.valueOf(System.getProperty("rds.batch.files.multiselect", "true"));
    
  /**
   * Wires every button and field to its listener, then calls refresh so the panels and table show
   * the new empty bean.
   */
  public ConvertFilesController(MainAppFrame owner, ConvertFilesPanel panel) {
    this.owner = owner;
    this.panel = panel;
    this.table = panel.getTblImportFiles();
    this.importPanel = panel.getFileImportOptionsPanel();
    this.varsAssignmentPanel = panel.getRDSVariableAssignmentsPanel();
    this.fileNamesPanel = panel.getConvertedFileNamesPanel();
    this.fileLocationsPanel = panel.getConvertedFileLocationPanel();  
    this.batch = new BatchConversion();
    TableUtil.setReadOnly(table);
    // Six widths for the six columns checkFile fills: path, population size, sample size, seeds,
    // column count and percent missing.
    TableUtil.setColumnWidths(table, 160, 100, 100, 100, 100, 50);
    table.setDefaultRenderer(Object.class, fileListRenderer);
    // The cast requires the table to use a DefaultTableModel, since rows are added and removed
    // through it.
    model = (DefaultTableModel) table.getModel();
    varsAssignmentPanel.getBtnAssignVariables().addActionListener(new AssignVariablesAction(DialogType.ASSIGN_VARS));
    importPanel.getBtnChooseVariables().addActionListener(new AssignVariablesAction(DialogType.CHOOSE_VARS));
    // One mediator serves the radio buttons, the tab checkbox and focus loss on two text fields,
    // so any of these changes reparses the control file.
    FileImportOptionsMediator importMediator = new FileImportOptionsMediator();
    importPanel.getRbSASExport().addActionListener(importMediator);
    importPanel.getRbCustomDelimiter().addActionListener(importMediator);
    importPanel.getCbTabDelimited().addActionListener(importMediator);
    importPanel.getTxtCustomDelimiter().addFocusListener(importMediator);
    importPanel.getTxtMissingValueCode().addFocusListener(importMediator);
    fileLocationsPanel.getBtnConvertFiles().addActionListener(new RunConversionAction(owner));
    panel.getBtnLoadSettings().addActionListener(new LoadBatchConversionSettingsAction());
    panel.getBtnSaveSettings().addActionListener(new SaveBatchConversionSettingsAction());
    panel.getBtnAddFile().addActionListener(new AddFileAction());
    panel.getBtnRemoveFile().addActionListener(new RemoveFileAction());
    panel.getBtnCheckCurrentSettings().addActionListener(new CheckCurrentImportSettingsAction());
    fileLocationsPanel.getBtnBrowse().addActionListener(new BrowseSaveLocationAction());   
    refresh();
  }
  
  
    
  /**
   * Rebuilds the whole view from the bean. The panels are filled first; then every row and every
   * renderer colour is cleared before rows are re-added, because colours are keyed by row index
   * and stale ones would mark the wrong files.
   */
  public void refresh() {
    persistBatchIntoGUI();
    while (model.getRowCount() > 0) {
      model.removeRow(0);
    }
    panel.getLblImportWarning().setVisible(false);
    fileListRenderer.clear();
    for (String filePath: batch.getFiles()) {
      // Null sizes are only placeholders; addToTable calls checkFile, which overwrites those
      // columns.
      addToTable(filePath, null, null);
    }
    refreshButtonState();
  }
  
  
  
  /**
   * All four buttons need at least one file; the variable buttons may later be disabled again by
   * parseControlFile if the header can't be read.
   */
  void refreshButtonState() {
    boolean hasAtLeastOneFile = ! batch.getFiles().isEmpty();
    setButtonsDependenOnVariables(hasAtLeastOneFile);
    panel.getBtnRemoveFile().setEnabled(! batch.getFiles().isEmpty());
    fileLocationsPanel.getBtnConvertFiles().setEnabled(! batch.getFiles().isEmpty());
  }

  
  
  private void setButtonsDependenOnVariables(boolean enable) {
    varsAssignmentPanel.getBtnAssignVariables().setEnabled(enable);
    importPanel.getBtnChooseVariables().setEnabled(enable);
  }

  /**
  * 
  * Copies values from the java bean to the user interface
  * 
  */
  void persistBatchIntoGUI() {
    FileConversion fconv = batch.getFileConversion();
    persistFileNamesIntoGUI(fconv);
    persistConvertedFileLocationsIntoGUI(fconv);
    persistFileImportOptionsIntoGUI(fconv);
    persistRDSVariablesAssignmentsIntoGUI(fconv);
  }
  
  
  
  /**
   * The prepend and append texts live on the batch, not on the FileConversion.
   */
  void persistFileNamesIntoGUI(FileConversion fconv) {
    fileNamesPanel.getTxtAppendText().setText(batch.getTextToAppend());
    fileNamesPanel.getTxtPrependText().setText(batch.getTextToPrepend());
  }
  
  
  
  void persistConvertedFileLocationsIntoGUI(FileConversion fconv) {
    fileLocationsPanel.getTxtSpecifiedFolder().setText(batch.getSaveLocation());
    // The two radio buttons are set to opposite values so exactly one of them shows as selected.
    fileLocationsPanel.getRbSpecifiedFolder().setSelected(!batch.isSaveToSameLocation());
    fileLocationsPanel.getRbSameFolderAsOriginal().setSelected(batch.isSaveToSameLocation());
    fileLocationsPanel.getCbOverwiteExisting().setSelected(batch.isOverwriteExistingFiles());
  }
  
  
  
  void persistFileImportOptionsIntoGUI(FileConversion fconv) {
    importPanel.getRbSASExport().setSelected(fconv.isSasImport());
    importPanel.getRbCustomDelimiter().setSelected(!fconv.isSasImport());
    importPanel.getRbIncludeAll().setSelected(fconv.isIncludeAllVariables());
    importPanel.getRbIncludeSubset().setSelected(! fconv.isIncludeAllVariables());
    importPanel.getTxtCustomDelimiter().setText(fconv.getDelimiter());
    importPanel.getTxtMissingValueCode().setText(fconv.getMissingValueCode());
    // SAS import disables the delimiter controls. Otherwise the tab box is ticked only when the
    // delimiter is the two-character text backslash-t, the same value updateAndValidateDelimiters
    // stores, not a real tab character.
    if (fconv.isSasImport()) {
      importPanel.getCbTabDelimited().setEnabled(false);
      importPanel.getTxtCustomDelimiter().setEnabled(false);
    } else {
      boolean tabDelimited = fconv.getDelimiter().equals("\\t");
      importPanel.getCbTabDelimited().setSelected(tabDelimited);
      importPanel.getTxtCustomDelimiter().setEnabled(! tabDelimited);
    }
  }
  
  
  
  void persistRDSVariablesAssignmentsIntoGUI(FileConversion fconv) {
    varsAssignmentPanel.getTxtCouponReceived().setText(fconv.getCouponReceived());
    // Strips the first and last characters of the collection's text form, e.g. "[c1, c2]" becomes
    // "c1, c2" and "[]" becomes an empty field.
    String couponsGiven = fconv.getCouponsGiven().toString();
    if (couponsGiven.length() >= 2) {
      couponsGiven= couponsGiven.substring(1, couponsGiven.length() -1);    
    }
    varsAssignmentPanel.getTxtCouponsGiven().setText(couponsGiven);
    varsAssignmentPanel.getTxtNetworkSize().setText(fconv.getNetworkSize());
    varsAssignmentPanel.getTxtPopulationSize().setText(fconv.getPopulationSize());
    varsAssignmentPanel.getTxtRespondentID().setText(fconv.getRespondentId());
  }

  
  
  /**
   * The new row is validated at the last index, which matches the file's position in the batch
   * list as long as rows are added in list order.
   */
  public void addToTable(String filePath, String popSize, String sampleSize) {
    model.addRow(new Object[] {filePath, popSize, sampleSize});
    checkFile(filePath, model.getRowCount() - 1, false);
  }
  
  
  
  /**
   * Reads the control file, batch file 0, with the bean's current options. Returns false, after
   * disabling the variable buttons, when there are no files or the header has at most one column;
   * it also returns false when any step throws. On success it stores the header as the variable
   * list, drops included variables and coupon columns missing from it, and blanks each
   * single-variable assignment the header lacks.
   */
  boolean parseControlFile(boolean warnIfErrorsFound) {
    FileConversion fconv = batch.getFileConversion();
    if (batch.getFiles().isEmpty()) {
      setButtonsDependenOnVariables(false);
      return false;
    }
    String controlFile = batch.getFiles().get(0);
    try {
      FileValidator validator = new FileValidator();
      AbsFileImporter importer = AbsFileImporter.newImporter(controlFile, fconv);
      try {
        validator.validate(importer, controlFile, fconv, true);
        List<String> header = validator.getHeaders();
        // For example, a wrong delimiter usually makes each line read as one column, so the header
        // has size one.
        if (header.size() <= 1) {
          setButtonsDependenOnVariables(false);
          return false;
        }
        if (warnIfErrorsFound && !validator.getLinesWithEmptyCells().isEmpty()) {
          log.log(MISSING_CELL_VALUES.asLogRecord(validator.getLinesWithEmptyCells().toString()));
        }
        fconv.setVariables(header);
        fconv.getIncludedVariables().retainAll(header);
        fconv.getCouponsGiven().retainAll(header);
        if (!header.contains(fconv.getRespondentId())) {
          fconv.setRespondentId("");
        }
        if (!header.contains(fconv.getNetworkSize())) {
          fconv.setNetworkSize("");
        }
        if (!header.contains(fconv.getCouponReceived())) {
          fconv.setCouponReceived("");
        }
        if (!header.contains(fconv.getPopulationSize())) {
          fconv.setPopulationSize("");
        }
      } finally {
        // Closes the importer even when validate throws, before the outer catch logs the error.
        importer.close();
      }
    } catch (Exception ex) {
      log.log(Level.FINE, "Unable to parse control file", ex);
      return false;
    } finally {
      // Runs on every exit, including the early returns and the exception path, so row 0 always
      // reflects the options just tried.
      checkFile(controlFile, 0, false);
    }
    setButtonsDependenOnVariables(true);
    persistRDSVariablesAssignmentsIntoGUI(fconv);
    return true;
  }
  
  

  /**
   * Adds the file to the bean, then appends and validates its table row. The header is parsed only
   * when this is the first file, since only the control file defines the variables. Always returns
   * true.
   */
  boolean loadFileInfo(String filePath) {
    boolean firstFile = batch.getFiles().isEmpty();
    String sampleSize = "????";
    String popSize = "????";
    batch.addFile(filePath);
    addToTable(filePath, popSize, sampleSize);
    if (firstFile) {
      parseControlFile(false);
    }
    refreshButtonState();
    return true;
  }
  

    /**
     * Copies text fields and location choices into the bean, reparses the control file, then runs
     * the checks in order, showing a message and returning false at the first failure. The RDS
     * variable checks run only when checkRDSVariables is set. Parsing uses the delimiter already
     * in the bean; the delimiter fields themselves are copied later by
     * updateAndValidateDelimiters.
     */
    boolean persistGUIIntoBatchAndValidate(boolean checkRDSVariables, boolean checkFiles, boolean warnIfErrors) {
      FileConversion fconv = batch.getFileConversion();
      fconv.setMissingValueCode(importPanel.getTxtMissingValueCode().getText().trim());
      batch.setTextToAppend(fileNamesPanel.getTxtAppendText().getText());
      batch.setTextToPrepend(fileNamesPanel.getTxtPrependText().getText());
      batch.setSaveLocation(fileLocationsPanel.getTxtSpecifiedFolder().getText());
      batch.setSaveToSameLocation(fileLocationsPanel.getRbSameFolderAsOriginal().isSelected());
      batch.setOverwriteExistingFiles(fileLocationsPanel.getCbOverwiteExisting().isSelected());
      if (!parseControlFile(warnIfErrors)) {
        ERROR_PARSING_CTRL_FILE.show(owner);
        return false;
      }
      // Read after parsing so the include-all choice is stored alongside the freshly trimmed
      // variable list.
      fconv.setIncludeAllVariables(importPanel.getRbIncludeAll().isSelected());
      if (checkRDSVariables) {
        if (StringUtils.isEmpty(fconv.getRespondentId())
                || StringUtils.isEmpty(fconv.getNetworkSize())
                || StringUtils.isEmpty(fconv.getNetworkSize())
                || StringUtils.isEmpty(fconv.getCouponReceived())
                || fconv.getCouponsGiven().isEmpty()) {
          RDS_VARS_NOT_FILLED_IN.show(owner);
          return false;
        }
        // Subset mode needs at least one variable chosen through the Choose Variables dialog.
        if (!fconv.isIncludeAllVariables() && fconv.getIncludedVariables().isEmpty()) {
             SELECT_VARS_FOR_CONVERSION.show(owner);
            return false;
        }
      }
      if (StringUtils.isEmpty(fconv.getMissingValueCode())) {
        MISSING_VAR_REQUIRED.show(owner);
        return false;
      }
      if (! updateAndValidateDelimiters()) {
        return false;
      }
      // A folder is required only when output is not written beside the original files.
      if (!batch.isSaveToSameLocation() && StringUtils.isEmpty(batch.getSaveLocation())) {
        CONV_SAVE_PATH_REQUIRED.show(owner);
        return false;
      }
      if (checkFiles) {
        // Starts at index 1 because parseControlFile has just rechecked row 0 in its finally
        // block.
        for (int i = 1; i < batch.getFiles().size(); i ++ ) {
          checkFile(batch.getFiles().get(i), i, false);
        }
        return true;
      } else {
        return true;
      }
    }
  
    
    
  /**
   * Validates one file and refreshes its row. An exception during validation is only logged, and
   * the row is then filled from whatever the validator had gathered. Index 0 is treated as the
   * control file, so its header is read. A valid file clears its red colour, and the warning label
   * is hidden only when no coloured rows remain; an invalid file turns red and shows the label.
   */
  void checkFile(String filePath, int tableIndex, boolean warnIfErrorsFound) {
    FileConversion fconv = batch.getFileConversion();
    FileValidator validator = new FileValidator();
    boolean controlFile = tableIndex == 0;
    try {
      AbsFileImporter importer = AbsFileImporter.newImporter(filePath, fconv);
      try {
        validator.validate(importer, filePath, fconv, controlFile);
      } finally {
        importer.close();
      }
    } catch (Exception ex) {
      log.log(Level.FINE, "Error validating file", ex);
    }
    boolean fileValid = validator.isFileValid();
    if (fileValid) {
      fileListRenderer.clearRowForegroundColor(tableIndex);
      if (fileListRenderer.getCustomColoredRowsCount() == 0) {
        panel.getLblImportWarning().setVisible(false);
      }
      model.setValueAt(filePath, tableIndex, 0);
    } else {
      if (warnIfErrorsFound && !validator.getLinesWithEmptyCells().isEmpty()) {
        log.log(MISSING_CELL_VALUES.asLogRecord(validator.getLinesWithEmptyCells().toString()));
      }
      fileListRenderer.setRowForegroundColor(tableIndex, ERROR_COLOR);
      panel.getLblImportWarning().setVisible(true);
      model.setValueAt(filePath, tableIndex, 0);
    }
    model.setValueAt(validator.getPopSize() != null ? validator.getPopSize() : "--", tableIndex, 1); 
    model.setValueAt(validator.getSampleSize() != null ? validator.getSampleSize() : "????", tableIndex, 2);
    // The seeds column reads true seeds, a colon, then total seeds, e.g. "3:5".
    model.setValueAt(validator.getTrueSeeds() + ":" + validator.getTotalSeeds(), tableIndex, 3);
    model.setValueAt(validator.getColumnCount() + "", tableIndex, 4);
    int totalCells = validator.getTotalCells();
    int totalCellsWithMissingValue = validator.getTotalCellsWithMissingValue();
    if (totalCellsWithMissingValue > 0) {
      // A zero cell total yields 0 rather than dividing by zero; e.g. 30 missing of 1200 cells
      // gives 2.5 before formatting.
      double pctMissing = totalCells > 0 ? 100.0 * totalCellsWithMissingValue / totalCells : 0;
      String pctMissingText = UserConsoleTextPaneAdapter.PCT_FORMAT.format(pctMissing) +  "%";
      // A non-zero share that formats as 0.0% is shown as "< 0.1%" so the missing cells are not
      // hidden.
      if ("0.0%".equals(pctMissingText)) {
        model.setValueAt("< 0.1%", tableIndex, 5);
      } else {
        model.setValueAt(pctMissingText, tableIndex, 5);
      }
    } else {
      model.setValueAt("none", tableIndex, 5);
    }
  }

  
  
  /**
   * Stores the SAS choice, delimiter and missing value code in the bean. When the tab box is
   * ticked, backslash-t is written to both the bean and the text field so they agree. An empty
   * delimiter shows a message and returns false, in SAS mode as well.
   */
  boolean updateAndValidateDelimiters() {
    FileConversion fconv = batch.getFileConversion();
    fconv.setSasImport(importPanel.getRbSASExport().isSelected());
    if (importPanel.getCbTabDelimited().isSelected()) {
      fconv.setDelimiter("\\t");
      importPanel.getTxtCustomDelimiter().setText("\\t");
    } else {
      fconv.setDelimiter(importPanel.getTxtCustomDelimiter().getText());
    }
    fconv.setMissingValueCode(importPanel.getTxtMissingValueCode().getText().trim());
    if (StringUtils.isEmpty(fconv.getDelimiter())) {
      DELIMITER_REQUIRED.show(owner);
      return false;
    }
    return true;
  }
    
      
  
  /**
   * One listener class serves both variable dialogs, told apart by type. A null result means the
   * dialog was dismissed and nothing changes; otherwise the returned conversion replaces the
   * bean's, and refresh redraws everything from it.
   */
  class AssignVariablesAction implements ActionListener {
    
    private final DialogType type;
    
    public AssignVariablesAction(DialogType type) {
      this.type = type;
    }

    @Override
    public void actionPerformed(ActionEvent e) {  
      FileConversion fconv = batch.getFileConversion();
      BatchAssignVariablesController controller = new BatchAssignVariablesController(type, owner, fconv);
      FileConversion updated = controller.open();
      if (updated != null) {
        batch.setFileConversion(updated);
        if (DialogType.CHOOSE_VARS == type) {
          // Choosing variables switches to subset mode; the flag is set on the stored object, so
          // the refresh that follows selects the subset radio.
          updated.setIncludeAllVariables(false);
        }
        refresh();
      }
    }
    
  }
    
  
  /**
   * Validates the settings, including RDS variables but without rechecking every file, then runs
   * BatchConverter on a new thread while the runner dialog is open. Popups are paused during the
   * run.
   */
  class RunConversionAction implements ActionListener {
    
    private final MainAppFrame owner;
    
    public RunConversionAction(MainAppFrame owner) {
      this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {  
      if (! persistGUIIntoBatchAndValidate(true, false, false)) {
        return;
      }
      final RunnerController rc = new RunnerController(owner, "Converting Files...");
      owner.setPausePopups(true);
      BatchConverter converter = new BatchConverter(batch) {
        @Override
        public void onFileConvertedSuccessfully(File outputFile) {
        }
        
        @Override
        public void onCompletion(long startTimestamp) {
          // onCompletion runs on the converter thread, so the summary is passed to the event
          // thread through invokeLater.
          SwingUtilities.invokeLater(new SummarizeAction(owner, startTimestamp, rc.isCanceled(), 
                  rc.getAdapter(), "All conversions have been completed.<br>"));
          rc.enableClose();
        }
      };

      Thread thread = new Thread(converter);
      // The thread is handed to the runner controller before it starts, and open is called
      // afterwards.
      rc.setBackgroundThread(thread);
      thread.start();
      rc.open();
    }
    
  }    
  
  /**
   * Saves only settings that pass the same checks as a run. The bean's version fields are set to
   * 1.1.1 before writing. The local filePath shadows the field, which keeps pointing at the last
   * loaded file.
   */
  class SaveBatchConversionSettingsAction implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e)  {
      if (! persistGUIIntoBatchAndValidate(true, false, false)) {
        return;
      }
      batch.setMajorVersion(1);
      batch.setMinorVersion(1);
      batch.setBuild(1);
      File fileToSave = filePath != null ? new File(filePath) : null;
      String filePath = FileDialogUtil.saveNewFile(owner, "Save Batch Convert Settings", 
          "BatchConvertSettings", ".xml", LAST_BATCH_FOLDER_KEY, fileToSave);
      if (filePath != null) {
        try {
          FileWriter out = new FileWriter(filePath);
          try {
            // The writer is closed in the finally block even if writing fails; any error's message
            // is then shown to the user.
            BeanFactory.writeXML(out, batch);
          } finally {
            out.close();
          }    
          BATCH_SETTINGS_SAVED.show(owner, filePath);
        } catch (Exception ex) {
          BATCH_ERROR_SAVING.show(owner, ex.getMessage());
        }
      }
    }
    
  } 
    
  /**
   * Replaces the whole bean with the one read from XML and rebuilds the view. The local batch
   * shadows the field, so the field is assigned through the outer instance.
   */
  class LoadBatchConversionSettingsAction implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e)  {
      String filePath = FileDialogUtil.loadExistingFile(owner, "Load Batch Convert Settings (*.xml)", 
          LAST_BATCH_FOLDER_KEY, new Extension("XML Files (*.xml)", ".xml"));
      if (filePath != null) {
        try {
          FileReader in = new FileReader(filePath);
          try {
            BatchConversion batch = BeanFactory.loadBeanFromXML(in, BatchConversion.class);
            ConvertFilesController.this.batch = batch;
            refresh();
          } finally {
            in.close();
          }    
          // Remembered only when parsing and refresh both succeed, since any exception skips this
          // line.
          ConvertFilesController.this.filePath = filePath;
          Messages.BATCH_SETTINGS_LOADED.show(owner, filePath);
        } catch (Exception ex) {
          Messages.BATCH_SETTINGS_LOAD_ERROR.show(owner, ex.getMessage());
        }
      }
    }
    
  } 
  
  /**
   * Stores and checks the delimiter settings first, so new files are validated with what the user
   * currently sees; an empty delimiter stops the add.
   */
  class AddFileAction implements ActionListener { 
    
    public static final String MRU_KEY = "lastConversionInputFolder";
    
    @Override
    public void actionPerformed(ActionEvent e) {
      if (! updateAndValidateDelimiters()) {
        return;
      }
      if (multiSelect) {
        File[] filePaths = FileDialogUtil.loadMultipleExistingFile(owner, 
            "Select files for conversion...", MRU_KEY, null, null);
        if (filePaths != null) {
          for (File filePath: filePaths) {
            loadFileInfo(filePath.getAbsolutePath());
          }
        }
      } else {
        String filePath = FileDialogUtil.loadExistingFile(owner, "Select file for conversion...", MRU_KEY);
        if (filePath != null) {
          loadFileInfo(filePath);
        }
      }
    }
    
  }
  
  /**
   * Table row indices equal batch list indices because refresh builds the rows in list order.
   */
  class RemoveFileAction implements ActionListener {
    
    @Override
    public void actionPerformed(ActionEvent e) {
      int[] selected = table.getSelectedRows();
      if ((selected == null) || (selected.length == 0)) {
        BATCH_SELECT_FILES_TO_REMOVE.show(owner);
        return;
      }
      Arrays.sort(selected);
      // Removes from the highest index down so earlier removals don't shift the rest; e.g. rows
      // {1, 3} remove 3 then 1, whereas going upwards would remove the file after the original row
      // 3.
      for (int i = selected.length - 1; i >= 0; i --) {
        int index = selected[i];
        batch.getFiles().remove(index);
      }
      refresh();
    }
    
  }
  
  /**
   * Runs full validation, including every file and missing-cell warnings, then reports success or
   * a red-row warning depending on whether any row is still coloured.
   */
  class CheckCurrentImportSettingsAction implements ActionListener {
    
    @Override
    public void actionPerformed(ActionEvent e) {
      if (! persistGUIIntoBatchAndValidate(true, true, true)) {
        return;
      }
      if (fileListRenderer.getCustomColoredRowsCount() == 0) {
        BATCH_IMPORT_SETTINGS_OK.show(owner);
      } else {
        BATCH_IMPORT_SETTINGS_WITH_RED.show(owner);
      }
    }
      
  }
  
  /**
   * Opens a folder chooser at the saved location, falling back to the working directory when the
   * location is empty or doesn't exist. Picking a folder stores it, fills the text field and
   * selects the specified-folder option.
   */
  class BrowseSaveLocationAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      try {
        File defaultFile;
        if ((batch.getSaveLocation() == null) || StringUtils.isEmpty(batch.getSaveLocation())) {
          defaultFile = new File(".").getCanonicalFile();
        } else {
          defaultFile = new File(batch.getSaveLocation()).getCanonicalFile();
        }
        if (!defaultFile.exists()) {
          defaultFile = new File(".").getCanonicalFile();
        }
        JFileChooser chooser = new JFileChooser(defaultFile);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
          File filePath = chooser.getSelectedFile();
          batch.setSaveLocation(filePath.getAbsolutePath());
          fileLocationsPanel.getTxtSpecifiedFolder().setText(filePath.getAbsolutePath());
          fileLocationsPanel.getRbSpecifiedFolder().setSelected(true);
        }
      } catch (PeltavelIOException ioe) {
        ioe.show(owner);
      } catch (IOException ioe) {
        GENERAL_FILE_ERROR.show(owner, ioe.getMessage());
      }
    }

  }    
  
  /**
   * Keeps the delimiter controls consistent and reparses the control file after each change to the
   * import options.
   */
  class FileImportOptionsMediator extends FocusAdapter implements ActionListener { //NOPMD
    public void focusLost(FocusEvent e) {
      reparseControlFile();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      JCheckBox cbTabDelimited = importPanel.getCbTabDelimited();
      if (e.getSource() == cbTabDelimited) {
        // Ticking the tab box implies delimited text, so the custom delimiter radio is selected.
        importPanel.getRbCustomDelimiter().setSelected(true);
      }
      if (importPanel.getRbSASExport().isSelected()) {
        importPanel.getTxtCustomDelimiter().setEnabled(false);
        cbTabDelimited.setEnabled(false);
      } else {
        // The text field stays disabled while tab is chosen, because its value is then fixed to
        // backslash-t.
        importPanel.getTxtCustomDelimiter().setEnabled(! cbTabDelimited.isSelected());
        cbTabDelimited.setEnabled(true);
      }
      reparseControlFile();
    }
    
    /**
     * Shows any delimiter message, yet parses regardless of whether the delimiter check passed.
     * Parse errors are logged at FINE so a half-typed option doesn't interrupt the user.
     */
    void reparseControlFile() {
      updateAndValidateDelimiters();
      try {
        ConvertFilesController.this.parseControlFile(false);
      } catch (Exception ex) {
        log.log(Level.FINE, "Control file not parseable", ex);
      }
    }
    
  }
}
