/*
 * Builds a titled Swing form of import settings. The file type is either an export format or
 * delimited text, set by a typed delimiter or a tab checkbox. The form also takes a missing-value
 * code and a choice between all variables or a subset, with a button for picking them. The
 * constructor runs initComponents, which creates the widgets, puts each pair of radio buttons into
 * its own ButtonGroup and lays everything out with one GroupLayout. The panel attaches no
 * listeners and validates nothing; the getters expose the controls so other code can react to them
 * and read the chosen values.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * Panel used for choosing options for importing files
 *
 */
public class FileImportOptionsPanel extends JPanel
{
	/**
	 * Creates new form FileImportOptionsPanel
	 */
	public FileImportOptionsPanel()
	{
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{

		// Two separate groups keep the file-type and variable-scope choices apart: selecting a
		// button deselects only the other button in its own group. No button in either group is
		// selected at construction, so both groups report no selection until the user clicks or
		// code selects one.
		bgFileType = new ButtonGroup();
		bgVarsToInclude = new ButtonGroup();
		lblFileType = new JLabel();
		rbSASExport = new JRadioButton();
		rbCustomDelimiter = new JRadioButton();
		txtCustomDelimiter = new JTextField();
		lblOr = new JLabel();
		// The tab checkbox is in no ButtonGroup, so its state is independent of the radio buttons
		// and of the delimiter field.
		cbTabDelimited = new JCheckBox();
		lblMissingValueCode = new JLabel();
		txtMissingValueCode = new JTextField();
		lblVarsToInclude = new JLabel();
		rbIncludeAll = new JRadioButton();
		rbIncludeSubset = new JRadioButton();
		btnChooseVariables = new JButton();

		setBackground(SystemColor.window);
		setBorder(BorderFactory.createTitledBorder("File Import Options"));

		lblFileType.setText("File Type:");

		rbSASExport.setBackground(SystemColor.window);
		bgFileType.add(rbSASExport);
		rbSASExport.setText("SAS Export (.xpt)");

		rbCustomDelimiter.setBackground(SystemColor.window);
		bgFileType.add(rbCustomDelimiter);
		rbCustomDelimiter.setText("Text delimited by:");

		txtCustomDelimiter.setHorizontalAlignment(SwingConstants.CENTER);

		lblOr.setText("or");

		cbTabDelimited.setBackground(SystemColor.window);
		cbTabDelimited.setText("Tab delimited");

		lblMissingValueCode.setText("Missing value code:");

		txtMissingValueCode.setHorizontalAlignment(SwingConstants.CENTER);

		lblVarsToInclude.setText("Variables to include:");

		rbIncludeAll.setBackground(SystemColor.window);
		bgVarsToInclude.add(rbIncludeAll);
		rbIncludeAll.setText("All");

		rbIncludeSubset.setBackground(SystemColor.window);
		bgVarsToInclude.add(rbIncludeSubset);
		rbIncludeSubset.setText("Subset");

		btnChooseVariables.setText("Choose Variables...");

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally, the scope row is indented 10 pixels and its choose button takes the
		// remaining width (preferred 219, unbounded maximum). The file-type options sit right of
		// their label after an unrelated gap, and the TRAILING group lines the right edge of the
		// missing-value field up with the right edge of the delimiter field above it.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(10, 10, 10)
						.add(rbIncludeAll)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(rbIncludeSubset)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnChooseVariables, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE))
					.add(lblVarsToInclude)
					.add(layout.createSequentialGroup()
						.add(lblFileType)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(rbSASExport)
							.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
									.add(txtMissingValueCode, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
									.add(layout.createSequentialGroup()
										.add(rbCustomDelimiter)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(txtCustomDelimiter, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(lblOr)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(cbTabDelimited)))
						.add(1, 1, 1))
					.add(lblMissingValueCode, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		// Linking the two fields gives both the larger preferred width: the missing-value field's
		// 41 and the delimiter field's 45 both become 45, so the trailing-aligned fields form an
		// even column.
		layout.linkSize(new Component[] {txtCustomDelimiter, txtMissingValueCode}, GroupLayout.HORIZONTAL);

		// Rows run top to bottom: the file-type label with the export option, the delimited-text
		// row, the missing-value row, a fixed 9-pixel gap, the variables label, and the scope row.
		// The final container gap has an unbounded maximum, so extra height collects below the
		// controls instead of stretching them.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblFileType)
					.add(rbSASExport))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(rbCustomDelimiter)
					.add(txtCustomDelimiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(lblOr)
					.add(cbTabDelimited))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblMissingValueCode)
					.add(txtMissingValueCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(9, 9, 9)
				.add(lblVarsToInclude)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(rbIncludeAll)
					.add(rbIncludeSubset)
					.add(btnChooseVariables))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	// Variables declaration
	private ButtonGroup bgFileType;
	private ButtonGroup bgVarsToInclude;
	private JButton btnChooseVariables;
	private JCheckBox cbTabDelimited;
	private JLabel lblFileType;
	private JLabel lblMissingValueCode;
	private JLabel lblOr;
	private JLabel lblVarsToInclude;
	private JRadioButton rbCustomDelimiter;
	private JRadioButton rbIncludeAll;
	private JRadioButton rbIncludeSubset;
	private JRadioButton rbSASExport;
	private JTextField txtCustomDelimiter;
	private JTextField txtMissingValueCode;

	public JButton getBtnChooseVariables() {
		return btnChooseVariables;
	}

	/**
	 * Returns the checkbox itself; its selected state has to be read separately from the file-type
	 * radio selection.
	 */
	public JCheckBox getCbTabDelimited() {
		return cbTabDelimited;
	}

	public JRadioButton getRbCustomDelimiter() {
		return rbCustomDelimiter;
	}

	public JRadioButton getRbIncludeAll() {
		return rbIncludeAll;
	}

	public JRadioButton getRbIncludeSubset() {
		return rbIncludeSubset;
	}

	public JRadioButton getRbSASExport() {
		return rbSASExport;
	}

	public JTextField getTxtCustomDelimiter() {
		return txtCustomDelimiter;
	}

	public JTextField getTxtMissingValueCode() {
		return txtMissingValueCode;
	}
	
}
