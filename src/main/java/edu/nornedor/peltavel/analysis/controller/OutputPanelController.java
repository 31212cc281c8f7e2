/*
 * Binds the Output panel's widgets to an Analysis. The table lists each subgroup set with a text
 * description of its report profile. The radio buttons, checkbox and save-path field edit the
 * analysis's output type, multiple-file flag and output path. Showing the panel calls refresh,
 * which rebuilds every row and re-reads the options from the analysis, so the widgets are always
 * redrawn from the analysis rather than kept in sync field by field. Profile edits come back
 * through updateReport, which stores a clone in the chosen subgroup set.
 */
package edu.nornedor.peltavel.analysis.controller;

import edu.nornedor.peltavel.analysis.gui.FileDialogUtil;
import edu.nornedor.peltavel.analysis.gui.MultiLineCellRenderer;
import edu.nornedor.peltavel.analysis.gui.TableUtil;
import edu.nornedor.peltavel.analysis.gui.panels.OutputPanel;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.beans.Analysis;
import edu.nornedor.peltavel.api.beans.Analysis.OutputType;
import edu.nornedor.peltavel.api.beans.ReportProfile;
import edu.nornedor.peltavel.api.beans.SubgroupSet;
import edu.nornedor.peltavel.api.util.BeanFactory;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * MVC controller class for the analysis Output panel.
 */
public class OutputPanelController {
	final Logger log = Logger.getLogger("UserConsole");

	/**
	 * Passed to FileDialogUtil.saveNewFile by BrowseSaveAsAction.
	 */
	public static final String LAST_BATCH_FOLDER_KEY = "lastBatchFolder";

	/**
	 * Typed text is not pushed to the analysis on each keystroke; it is copied in only on window
	 * closing, in updateReport, and in setOutputType when the extension is rewritten.
	 */
	final JTextField txtSaveReportAs; // Save As... text field

	final Dialog owner;
	final OutputPanel panel; // the Output panel
	final Analysis analysis; // the analysis being displayed in the Output panel

	final JTable table;
	final DefaultTableModel model;

	public OutputPanelController(Dialog owner, OutputPanel panel, Analysis analysis) {
		this.owner = owner;
		this.panel = panel;
		this.analysis = analysis;

		// Set up table properties
		table = this.panel.getTblOutputFileContents();
		txtSaveReportAs = this.panel.getTxtSaveAs();
		txtSaveReportAs.setText(analysis.getOutputPath());
		TableUtil.setReadOnly(table);
		TableUtil.setColumnWidths(table, 110, 610);
		model = (DefaultTableModel) table.getModel();
		table.setDefaultRenderer(Object.class, new MultiLineCellRenderer()); // use our multiline cell renderer
		// Six times the default height gives the multi-line renderer room to show several lines of
		// a profile description in each row.
		table.setRowHeight(table.getRowHeight() * 6);

		// Hook up listeners
		this.panel.addComponentListener(new ComponentAdapter() {
			/**
			 * Refresh the Output panel whenever it becomes visible.
			 */
			public void componentShown(ComponentEvent e) {
				refresh();
				// Selecting the first row after the rebuild lets Edit work without a prior click.
				table.getSelectionModel().setSelectionInterval(0, 0);
			}
		});
		EditSelectedReportProfileAction esrpa = new EditSelectedReportProfileAction();
		table.addMouseListener(esrpa);
		this.panel.getBtnEdit().addActionListener(esrpa);
		this.panel.getBtnBrowse().addActionListener(new BrowseSaveAsAction());
		SetOutputTypeAction outputTypeAction = new SetOutputTypeAction();
		this.panel.getRbCSV().addActionListener(outputTypeAction);
		this.panel.getRbXLS().addActionListener(outputTypeAction);
		this.panel.getRbXLSX().addActionListener(outputTypeAction);
		this.panel.getCbMultipleFileOutput().addActionListener(new SetMultipleFileOutputAction());

		// Handle dialog closing event by capturing the contents of the "Save As..." text field
		owner.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The typed path has no listener of its own, so closing the dialog is the last
				// point at which it is committed.
				analysis.setOutputPath(txtSaveReportAs.getText());
			}
		});
	}

	/**
	 * Refresh the Output panel to reflect the current state of the analysis.
	 */
	public void refresh() {
		// Clear old rows
		while (model.getRowCount() > 0)
			model.removeRow(0);

		// Add rows for the current analysis' subgroup sets
		for (SubgroupSet set : analysis.getSubgroupSets())
			addToTable(set);

		// Update options
		switch (analysis.getOutputType()) {
		// The switch has no default, so an output type other than these three leaves the radio
		// buttons as they were.
		case CSV:
			panel.getRbCSV().setSelected(true);
			break;
		case XLS:
			panel.getRbXLS().setSelected(true);
			break;
		case XLSX:
			panel.getRbXLSX().setSelected(true);
			break;
		}
		panel.getCbMultipleFileOutput().setSelected(analysis.isMultipleFileOutput());
		// This overwrites any uncommitted typed path with the analysis's value, which is why
		// callers commit the field before calling refresh.
		panel.getTxtSaveAs().setText(analysis.getOutputPath());
	}

	/**
	 * Each row holds the variables description, then the profile description, matching the two
	 * column widths set in the constructor.
	 */
	void addToTable(SubgroupSet set) {
		String variables = AnalysisPanelController.describeVariables(set);
		String description = describe(set.getReportProfile());
		model.addRow(new Object[] { variables, description });
	}

	/**
	 * The index is a table row, which equals a position in getSubgroupSets because refresh adds
	 * rows in list order. Cloning gives each subgroup set its own profile when one edited profile
	 * is applied to several rows.
	 */
	void updateReport(int index, ReportProfile reportProfile) {
		analysis.getSubgroupSets().get(index).setReportProfile(BeanFactory.clone(reportProfile));
		// The field is committed first because refresh replaces the field's text with the
		// analysis's path.
		analysis.setOutputPath(txtSaveReportAs.getText());
		refresh();
	}

	String describe(ReportProfile reportProfile) {
		return reportProfile.toString();
	}

	private void setOutputType(OutputType type) {
		analysis.setOutputType(type);
		// For example, a field of "out/report.csv" with a type whose extension differs becomes
		// "out/report" plus that extension. A name with no dot just gets the extension appended. A
		// bare name with no directory has a null parent, so only the name is kept.
		File outputPath = new File(txtSaveReportAs.getText());
		String parent = outputPath.getParent();
		String name = outputPath.getName();
		// Only the name is lowercased before the comparison, not the extension.
		if (!name.toLowerCase().endsWith(type.extension)) {
			if (name.contains("."))
				name = name.substring(0, name.lastIndexOf("."));
			name += type.extension;
			analysis.setOutputPath((parent != null ? parent + System.getProperty("file.separator") : "") + name);
			panel.getTxtSaveAs().setText(analysis.getOutputPath());
		}
	}

	class BrowseSaveAsAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			File saveReportAsFile = null;
			try {
				// If building the File throws, the file dialog is given null as its starting file.
				saveReportAsFile = new File(txtSaveReportAs.getText());
			} catch (Exception ex) {
				saveReportAsFile = null;
			}
			// Prompt for file-save
			String filePath = FileDialogUtil.saveNewFile(owner, "Save Report As...", "report",
					analysis.getOutputType().extension, LAST_BATCH_FOLDER_KEY, saveReportAsFile);
			// A null result means the dialog was cancelled, and nothing changes.
			if (filePath != null) {
				analysis.setOutputPath(filePath);
				// refresh writes the chosen path back into the text field.
				refresh();
			}
		}
	}

	/**
	 * Validate and run an action on Edit button click or alternatively when the table is double-clicked.
	 * 
	 */
	class EditSelectedReportProfileAction extends MouseAdapter implements ActionListener {
		public void mouseClicked(MouseEvent e) {
			// A double click reuses the button handler with a null event, which actionPerformed
			// never reads.
			if (e.getClickCount() >= 2)
				actionPerformed(null);
		}

		public void actionPerformed(ActionEvent e) {
			// Validate row selection
			int[] selected = table.getSelectedRows();
			if (selected == null || selected.length == 0) {
				Messages.OUTPUT_NONE_SELECTED.show(owner);
				return;
			}
			// Open the subgroup set reports dialog, using the first selected set as template
			int index = selected[0];
			SubgroupSet templateSet = analysis.getSubgroupSets().get(index);
			DefineSubgroupSetReportsController dialog = new DefineSubgroupSetReportsController(owner, selected,
					OutputPanelController.this, analysis, templateSet.getReportProfile());
			dialog.open();
		}
	}

	class SetMultipleFileOutputAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			analysis.setMultipleFileOutput(panel.getCbMultipleFileOutput().isSelected());
		}
	}

	class SetOutputTypeAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// One listener is shared by the three radio buttons, so the event source decides the
			// type.
			if (e.getSource() == panel.getRbCSV()) {
				setOutputType(OutputType.CSV);
			} else if (e.getSource() == panel.getRbXLS()) {
				setOutputType(OutputType.XLS);
			} else if (e.getSource() == panel.getRbXLSX()) {
				setOutputType(OutputType.XLSX);
			}
		}
	}
}
