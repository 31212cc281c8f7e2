/*
 * Builds a Swing form for a job: a description field across the top, then a titled section holding
 * a two-column file table in a scroll pane with add and remove buttons. The constructor runs
 * initComponents, which creates the widgets and nests the section's GroupLayout inside the panel's
 * own. No listeners are attached; the getters expose the buttons, table and field for other code
 * to wire and read.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * 
 * Panel used for managing job files
 *
 */
public class FilesPanel extends JPanel
{

	/**
	 * Creates new form FilesPanel
	 */
	public FilesPanel()
	{
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("serial")
	private void initComponents()
	{

		lblDescription = new JLabel();
		txtDescription = new JTextField();
		pnlFiles = new JPanel();
		spFiles = new JScrollPane();
		tblFiles = new JTable();
		btnRemove = new JButton();
		btnAdd = new JButton();

		setBackground(SystemColor.window);

		lblDescription.setText("Job Description:");

		pnlFiles.setBackground(SystemColor.window);
		pnlFiles.setBorder(BorderFactory.createTitledBorder("List of Files"));

		spFiles.setBackground(SystemColor.window);

		// The table opens with four empty placeholder rows under File Name and Location; because
		// this DefaultTableModel does not override isCellEditable, every cell is editable.
		tblFiles.setModel(new DefaultTableModel(
			new Object [][] {
				{null, null},
				{null, null},
				{null, null},
				{null, null}
			},
			new String [] {
				"File Name", "Location"
			}
		));
		spFiles.setViewportView(tblFiles);

		btnRemove.setText("-");
		btnRemove.setMargin(new Insets(2, 4, 2, 4));

		btnAdd.setText("+");
		btnAdd.setToolTipText("Add RDS file to analyze");
		// Insets of 2 pixels top and bottom and 4 left and right keep the one-character buttons
		// compact.
		btnAdd.setMargin(new Insets(2, 4, 2, 4));

		GroupLayout pnlFilesLayout = new GroupLayout(pnlFiles);
		pnlFiles.setLayout(pnlFilesLayout);
		pnlFilesLayout.setHorizontalGroup(
			pnlFilesLayout.createParallelGroup(GroupLayout.LEADING)
			.add(pnlFilesLayout.createSequentialGroup()
				.addContainerGap()
				.add(pnlFilesLayout.createParallelGroup(GroupLayout.LEADING)
					.add(spFiles, GroupLayout.DEFAULT_SIZE, 473, Short.MAX_VALUE)
					.add(pnlFilesLayout.createSequentialGroup()
						.add(btnAdd)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnRemove)))
				.addContainerGap())
		);

		// Linking horizontal size gives the + and - buttons the same width, the larger of their
		// two preferred widths, whichever glyph is wider.
		pnlFilesLayout.linkSize(new Component[] {btnAdd, btnRemove}, GroupLayout.HORIZONTAL);

		// The table's scroll pane takes the extra height (preferred 227, unbounded maximum), and
		// the button row ends with a fixed 3-pixel gap instead of a standard container gap.
		pnlFilesLayout.setVerticalGroup(
			pnlFilesLayout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, pnlFilesLayout.createSequentialGroup()
				.addContainerGap()
				.add(spFiles, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlFilesLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(btnAdd)
					.add(btnRemove))
				.add(3, 3, 3))
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(GroupLayout.LEADING, pnlFiles, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(lblDescription)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(txtDescription, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)))
				.addContainerGap())
		);
		// The description field keeps its preferred height, while pnlFiles has a preferred 292 and
		// an unbounded maximum, so it grows as the window gets taller.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(lblDescription, GroupLayout.DEFAULT_SIZE, 16, Short.MAX_VALUE)
					.add(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlFiles, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
				.addContainerGap())
		);
	}

	// Variables declaration
	private JButton btnAdd;
	private JButton btnRemove;
	private JLabel lblDescription;
	private JPanel pnlFiles;
	private JScrollPane spFiles;
	private JTable tblFiles;
	private JTextField txtDescription;

	public JButton getBtnAdd() {
		return btnAdd;
	}

	public JButton getBtnRemove() {
		return btnRemove;
	}

	/**
	 * Returns the live table, whose model starts as the four-row placeholder set above.
	 */
	public JTable getTblFiles() {
		return tblFiles;
	}

	public JTextField getTxtDescription() {
		return txtDescription;
	}
	
}
