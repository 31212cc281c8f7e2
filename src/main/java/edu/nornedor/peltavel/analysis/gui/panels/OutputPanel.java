/*
 * Builds a Swing form for the output of an analysis job. It has a titled section with a two-column
 * subgroup-set/report table and an edit button, a save-as path field with a browse button, and a
 * row of three mutually exclusive format choices plus a multiple-file checkbox. The constructor
 * runs initComponents, which creates the widgets, groups the format radio buttons and nests the
 * section's GroupLayout inside the panel's own. Nothing here opens dialogs or writes files; the
 * getters expose the controls for other code to attach actions and read the settings.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * Panel used for specifying properties of the analysis job's output file
 *
 */
public class OutputPanel extends JPanel
{

	/**
	 * Creates new form OutputPanel
	 */
	public OutputPanel()
	{
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		// The group is created before the radio buttons are configured so each format button can
		// join it; no format is selected at construction.
		bgOutputFileFormat = new ButtonGroup();
		lblSaveAs = new JLabel();
		txtSaveAs = new JTextField();
		btnBrowse = new JButton();
		pnlOutputFileContents = new JPanel();
		spOutputFileContents = new JScrollPane();
		tblOutputFileContents = new JTable();
		btnEdit = new JButton();
		lblOutputFormat = new JLabel();
		rbXLSX = new JRadioButton();
		rbXLS = new JRadioButton();
		rbCSV = new JRadioButton();
		cbMultipleFileOutput = new JCheckBox();

		setBackground(SystemColor.window);

		lblSaveAs.setText("Save Output As:");

		btnBrowse.setText("...");
		// The three-dot label with insets of 2 and 4 pixels keeps the browse button narrow beside
		// the path field.
		btnBrowse.setMargin(new Insets(2, 4, 2, 4));

		pnlOutputFileContents.setBackground(SystemColor.window);
		pnlOutputFileContents.setBorder(BorderFactory.createTitledBorder("Output File Contents"));

		// The table opens with four empty placeholder rows under Subgroup Set and Report; as a
		// plain DefaultTableModel, every cell is editable and every column reports Object as its
		// class.
		tblOutputFileContents.setModel(new DefaultTableModel(
			new Object [][] {
				{null, null},
				{null, null},
				{null, null},
				{null, null}
			},
			new String [] {
				"Subgroup Set", "Report"
			}
		));
		spOutputFileContents.setViewportView(tblOutputFileContents);

		btnEdit.setText("Edit");

		GroupLayout pnlOutputFileContentsLayout = new GroupLayout(pnlOutputFileContents);
		pnlOutputFileContents.setLayout(pnlOutputFileContentsLayout);
		pnlOutputFileContentsLayout.setHorizontalGroup(
			pnlOutputFileContentsLayout.createParallelGroup(GroupLayout.LEADING)
			.add(pnlOutputFileContentsLayout.createSequentialGroup()
				.addContainerGap()
				.add(pnlOutputFileContentsLayout.createParallelGroup(GroupLayout.LEADING)
					.add(spOutputFileContents, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
					.add(btnEdit))
				.addContainerGap())
		);
		// Inside the section, the table's scroll pane grows (preferred 121, unbounded maximum)
		// while the edit button keeps its size below it.
		pnlOutputFileContentsLayout.setVerticalGroup(
			pnlOutputFileContentsLayout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, pnlOutputFileContentsLayout.createSequentialGroup()
				.addContainerGap()
				.add(spOutputFileContents, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(btnEdit)
				.addContainerGap())
		);

		lblOutputFormat.setText("Output File Format:");

		rbXLSX.setBackground(SystemColor.window);
		// Because each format button is added to bgOutputFileFormat, selecting XLSX, XLS or CSV
		// deselects the other two.
		bgOutputFileFormat.add(rbXLSX);
		rbXLSX.setText("XLSX");

		rbXLS.setBackground(SystemColor.window);
		bgOutputFileFormat.add(rbXLS);
		rbXLS.setText("XLS");

		rbCSV.setBackground(SystemColor.window);
		bgOutputFileFormat.add(rbCSV);
		rbCSV.setText("CSV");

		// The checkbox is outside the format group, so it can be selected together with any
		// format.
		cbMultipleFileOutput.setBackground(SystemColor.window);
		cbMultipleFileOutput.setText("Multiple File Output");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The two labels share a right-aligned column, so their text ends at the same x position.
		// The path field takes the remaining width (preferred 322) beside the browse button. A
		// stretchable gap of at least 48 pixels with an unbounded maximum sits before the
		// checkbox, pushing it toward the right edge as the window widens.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(GroupLayout.TRAILING, pnlOutputFileContents, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(lblOutputFormat)
							.add(lblSaveAs))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(layout.createSequentialGroup()
								.add(txtSaveAs, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnBrowse))
							.add(layout.createSequentialGroup()
								.add(rbXLSX)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(rbXLS)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(rbCSV)
								.addPreferredGap(LayoutStyle.RELATED, 48, Short.MAX_VALUE)
								.add(cbMultipleFileOutput)))))
				.addContainerGap())
		);
		// pnlOutputFileContents has an unbounded maximum height, so it takes extra height as the
		// window grows. The path row and the format row below it are each aligned on their text
		// baseline, and the sequence ends after the format row with no trailing container gap.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(pnlOutputFileContents, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblSaveAs)
					.add(txtSaveAs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(btnBrowse))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblOutputFormat)
					.add(rbXLS)
					.add(rbCSV)
					.add(cbMultipleFileOutput)
					.add(rbXLSX)))
		);
	}

	// Variables declaration
	private ButtonGroup bgOutputFileFormat;
	private JButton btnBrowse;
	private JButton btnEdit;
	private JCheckBox cbMultipleFileOutput;
	private JLabel lblOutputFormat;
	private JLabel lblSaveAs;
	private JPanel pnlOutputFileContents;
	private JRadioButton rbCSV;
	private JRadioButton rbXLS;
	private JRadioButton rbXLSX;
	private JScrollPane spOutputFileContents;
	private JTable tblOutputFileContents;
	private JTextField txtSaveAs;

	public JButton getBtnBrowse() {
		return btnBrowse;
	}

	public JButton getBtnEdit() {
		return btnEdit;
	}

	public JTable getTblOutputFileContents() {
		return tblOutputFileContents;
	}

	public JTextField getTxtSaveAs() {
		return txtSaveAs;
	}

	public JRadioButton getRbCSV() {
		return rbCSV;
	}

	public JRadioButton getRbXLS() {
		return rbXLS;
	}

	public JRadioButton getRbXLSX() {
		return rbXLSX;
	}

	public JCheckBox getCbMultipleFileOutput() {
		return cbMultipleFileOutput;
	}
	
}
