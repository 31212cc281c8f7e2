/*
 * Builds the batch file conversion screen. A header row holds the load and save settings buttons,
 * and below it sits a titled table of files to convert. Under the table is a row of add, remove
 * and check-settings buttons, then four sub-panels for import options, variable assignments,
 * output names and output location. No listeners are attached here: every interactive control and
 * sub-panel is handed out through getters. The constructor hides the red parse-error warning, and
 * nothing in this class shows it again; the label from getLblImportWarning is the only way to
 * reach it.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConvertFilesPanel extends JPanel {

	//constructor.
	public ConvertFilesPanel() {
		initComponents();
		
		// This must follow initComponents, because the label is only created there; called
		// earlier, it would hit a null field and throw a NullPointerException.
		this.lblImportWarning.setVisible(false);
	}
	
	//initializes components.
	private void initComponents() {
		// Every component is created first, then given text and styling. Two GroupLayouts follow:
		// one inside the files panel, and one for this panel that places the files panel as a
		// single component.
		this.btnAddFile = new JButton();
		this.btnRemoveFile = new JButton();
		this.btnCheckCurrentSettings = new JButton();
		this.lblHeader = new JLabel();
		this.btnLoadSettings = new JButton();
		this.btnSaveSettings = new JButton();
		this.fileImportOptionsPanel = new FileImportOptionsPanel();
		this.rDSVariableAssignmentsPanel = new RDSVariableAssignmentsPanel();
		this.convertedFileNamesPanel = new ConvertedFileNamesPanel();
		this.convertedFileLocationPanel = new ConvertedFileLocationPanel();
		this.pnlFilesToConvert = new JPanel();
		this.spImportFiles = new JScrollPane();
		this.tblImportFiles = new JTable();
		this.lblImportWarning = new JLabel();

		setBackground(SystemColor.window);

		btnAddFile.setText("+");
		btnAddFile.setToolTipText("Create new conversion");
		// Side margins of 4 pixels keep the one-character + and - buttons narrow; linkSize below
		// then gives both the same width.
		btnAddFile.setMargin(new Insets(2, 4, 2, 4));

		btnRemoveFile.setText("-");
		btnRemoveFile.setMargin(new Insets(2, 4, 2, 4));

		btnCheckCurrentSettings.setText("Check Current Import Settings");

		lblHeader.setText("Batch File Conversion Settings:");

		btnLoadSettings.setText("Load Batch Convert Settings From File...");

		btnSaveSettings.setText("Save Batch Convert Settings to File...");

		pnlFilesToConvert.setBackground(SystemColor.window);
		pnlFilesToConvert.setBorder(BorderFactory.createTitledBorder("Files to Convert"));

		// The model starts with four rows of six null cells under six headers. DefaultTableModel
		// treats every cell as editable, and rows are added or removed through the model returned
		// by getModel.
		tblImportFiles.setModel(new DefaultTableModel(
			new Object [][] {
				{null, null, null, null, null, null},
				{null, null, null, null, null, null},
				{null, null, null, null, null, null},
				{null, null, null, null, null, null}
			},
			new String [] {
				"File Name", "N (Population Size)", "n (Sample Size)", "Seeds (True:Total)", "Variables", "Missing"
			}
		));
		// Lets the user select several non-adjacent rows at once, for example rows 0 and 2.
		tblImportFiles.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		spImportFiles.setViewportView(tblImportFiles);

		lblImportWarning.setForeground(Color.red);
		lblImportWarning.setText("NOTE: Files in red indicate parsing errors.  Please check your import settings match the files being added.");

		// Inside the files panel, the table spans the full width and prefers 703 pixels. The
		// warning line is indented 10 pixels and ends at the trailing container gap.
		GroupLayout pnlFilesToConvertLayout = new GroupLayout(pnlFilesToConvert);
		pnlFilesToConvert.setLayout(pnlFilesToConvertLayout);
		pnlFilesToConvertLayout.setHorizontalGroup(
			pnlFilesToConvertLayout.createParallelGroup(GroupLayout.LEADING)
			.add(pnlFilesToConvertLayout.createSequentialGroup()
				.add(10, 10, 10)
				.add(lblImportWarning, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE)
				.addContainerGap())
			.add(spImportFiles, GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
		);
		// The table prefers 108 pixels of height and takes any extra, while the warning below it
		// keeps its natural height.
		pnlFilesToConvertLayout.setVerticalGroup(
			pnlFilesToConvertLayout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, pnlFilesToConvertLayout.createSequentialGroup()
				.add(spImportFiles, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(lblImportWarning))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Every row shares one right-aligned column. The header, files panel and button row carry
		// an extra 10-pixel right gap, so they stop short of the sub-panel rows. A flexible gap of
		// at least 461 pixels pushes the check button to the far right. Import options take the
		// spare width beside the variable-assignments panel, and the location panel takes it
		// beside the names panel.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(layout.createSequentialGroup()
						.add(fileImportOptionsPanel, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(rDSVariableAssignmentsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.add(GroupLayout.LEADING, layout.createSequentialGroup()
						.add(convertedFileNamesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(convertedFileLocationPanel, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE))
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(GroupLayout.LEADING, layout.createSequentialGroup()
								.add(btnAddFile)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnRemoveFile)
								.addPreferredGap(LayoutStyle.RELATED, 461, Short.MAX_VALUE)
								.add(btnCheckCurrentSettings))
							.add(GroupLayout.LEADING, pnlFilesToConvert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.add(GroupLayout.LEADING, layout.createSequentialGroup()
								.add(5, 5, 5)
								.add(lblHeader)
								.add(18, 18, 18)
								.add(btnLoadSettings)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnSaveSettings)))
						.add(10, 10, 10)))
				.addContainerGap())
		);

		// Both buttons are sized to the wider of the two, so + and - match despite their different
		// glyph widths.
		layout.linkSize(new Component[] {btnAddFile, btnRemoveFile}, GroupLayout.HORIZONTAL);

		// The files panel is the only row here that grows without limit, so extra height goes to
		// the table; the location panel is fixed at 134 pixels. The options row is a non-resizable
		// group: the options panel prefers 0, so the variable-assignments panel's preferred height
		// sets the row, and the options panel stretches to match it.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(btnLoadSettings)
					.add(btnSaveSettings)
					.add(lblHeader))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlFilesToConvert, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(btnAddFile)
					.add(btnRemoveFile)
					.add(btnCheckCurrentSettings))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING, false)
					.add(fileImportOptionsPanel, 0, 0, Short.MAX_VALUE)
					.add(rDSVariableAssignmentsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(convertedFileNamesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(convertedFileLocationPanel, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}
	
	//GETTER METHODS:

	public JTable getTblImportFiles() {
		// Each getter returns the live component laid out here, so any change or listener added
		// through it acts directly on this panel.
		return tblImportFiles;
	}

	public JButton getBtnAddFile() {
		return btnAddFile;
	}

	public JButton getBtnRemoveFile() {
		return btnRemoveFile;
	}

	public JButton getBtnLoadSettings() {
		return btnLoadSettings;
	}

	public JButton getBtnSaveSettings() {
		return btnSaveSettings;
	}
	
	public ConvertedFileLocationPanel getConvertedFileLocationPanel() {
		return this.convertedFileLocationPanel;
	}
	
	public ConvertedFileNamesPanel getConvertedFileNamesPanel() {
		return this.convertedFileNamesPanel;
	}
	
	public FileImportOptionsPanel getFileImportOptionsPanel() {
		return this.fileImportOptionsPanel;
	}
	
	public RDSVariableAssignmentsPanel getRDSVariableAssignmentsPanel() {
		return this.rDSVariableAssignmentsPanel;
	}

	public JButton getBtnCheckCurrentSettings() {
		return btnCheckCurrentSettings;
	}

	public JLabel getLblImportWarning() {
		return lblImportWarning;
	}

	private JTable tblImportFiles;
    private JButton btnAddFile;
    private JButton btnRemoveFile;
    private JButton btnLoadSettings;
    private JButton btnSaveSettings;
    private FileImportOptionsPanel fileImportOptionsPanel;
    private RDSVariableAssignmentsPanel rDSVariableAssignmentsPanel;
    private ConvertedFileNamesPanel convertedFileNamesPanel;
    private ConvertedFileLocationPanel convertedFileLocationPanel;
    private JPanel pnlFilesToConvert;
    private JScrollPane spImportFiles;
    private JButton btnCheckCurrentSettings;
    private JLabel lblHeader;
	private JLabel lblImportWarning;
}
