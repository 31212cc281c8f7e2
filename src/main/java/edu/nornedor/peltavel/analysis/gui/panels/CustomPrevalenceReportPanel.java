/*
 * Builds a Swing form for composing a prevalence report from components. The upper titled section
 * holds a field for excluded levels, a vertically stacked item area inside a scroll pane, and two
 * buttons. The lower titled section holds a two-column numerator/denominator table and a remove
 * button, followed by a description field and a final add button. The constructor runs
 * initComponents, which creates the widgets, sets texts and colors, then nests a GroupLayout for
 * each titled panel inside the panel's own GroupLayout. No listeners or data handling are attached
 * here; the getters hand out the live components so other code can add behavior, fill the item
 * area and read the table and fields.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
 * Panel used for defining custom prevalence reports
 *
 */
public class CustomPrevalenceReportPanel extends JPanel
{

	/**
	 * Creates new form CustomPrevalenceReportPanel
	 */
	public CustomPrevalenceReportPanel()
	{
		initComponents();
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("serial")
	private void initComponents()
	{

		// The layout groups built below refer to these fields, so every one must be assigned
		// before any group is constructed.
		pnlTop = new JPanel();
		lblLevelsExcluded = new JLabel();
		txtLevelsExcluded = new JTextField();
		btnExpandCollapseAll = new JButton();
		btnAddThisComponent = new JButton();
		spItems = new JScrollPane();
		pnlItems = new JPanel();
		pnlPrevalenceReportComponents = new JPanel();
		spPrevalenceReportComponents = new JScrollPane();
		tblPrevalenceReportComponents = new JTable();
		btnRemovePrevalenceReportComponents = new JButton();
		lblDescription = new JLabel();
		txtDescription = new JTextField();
		btnOK = new JButton();

		setBackground(SystemColor.window);

		pnlTop.setBackground(SystemColor.window);
		pnlTop.setBorder(BorderFactory.createTitledBorder("Define Prevalence Report Component"));

		lblLevelsExcluded.setText("Levels Excluded from all Variables");

		btnExpandCollapseAll.setText("Expand / Collapse All");

		btnAddThisComponent.setText("Add this Component");

		spItems.setBackground(SystemColor.window);

		pnlItems.setBackground(SystemColor.window);
		// BoxLayout on the Y axis stacks whatever is later added to pnlItems from top to bottom;
		// the panel starts empty, and spItems supplies scroll bars once the stacked items outgrow
		// the visible area.
		pnlItems.setLayout(new BoxLayout(pnlItems, BoxLayout.Y_AXIS));
		spItems.setViewportView(pnlItems);

		GroupLayout pnlTopLayout = new GroupLayout(pnlTop);
		pnlTop.setLayout(pnlTopLayout);
		// Horizontally, the item scroll pane spans the width with a preferred 688 pixels and an
		// unbounded maximum. Below it, a column holds the label, the excluded-levels field
		// indented by a fixed 10-pixel gap, and the expand/collapse button, with the add-component
		// button to its right, held against the right edge by the TRAILING alignment.
		pnlTopLayout.setHorizontalGroup(
			pnlTopLayout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, pnlTopLayout.createSequentialGroup()
				.addContainerGap()
				.add(pnlTopLayout.createParallelGroup(GroupLayout.TRAILING)
					.add(spItems, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
					.add(pnlTopLayout.createSequentialGroup()
						.add(pnlTopLayout.createParallelGroup(GroupLayout.LEADING)
							.add(pnlTopLayout.createSequentialGroup()
								.add(10, 10, 10)
								.add(txtLevelsExcluded, GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE))
							.add(lblLevelsExcluded)
							.add(btnExpandCollapseAll))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnAddThisComponent)))
				.addContainerGap())
		);
		// Vertically, the order is label, field, item scroll pane, then one baseline-aligned row
		// of the two buttons; the field is pinned to its preferred height while the scroll pane
		// has a preferred 270 and an unbounded maximum, so extra height goes to the item list.
		pnlTopLayout.setVerticalGroup(
			pnlTopLayout.createParallelGroup(GroupLayout.LEADING)
			.add(pnlTopLayout.createSequentialGroup()
				.add(lblLevelsExcluded)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(txtLevelsExcluded, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(spItems, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlTopLayout.createParallelGroup(GroupLayout.BASELINE)
					.add(btnAddThisComponent)
					.add(btnExpandCollapseAll)))
		);

		pnlPrevalenceReportComponents.setBackground(SystemColor.window);
		pnlPrevalenceReportComponents.setBorder(BorderFactory.createTitledBorder("Prevalence Report Components"));

		// The table opens with four empty placeholder rows under Numerator and Denominator, and
		// the anonymous model subclass reports String as the class of both columns so cells are
		// rendered and edited as text.
		tblPrevalenceReportComponents.setModel(new DefaultTableModel(
			new Object [][] {
				{null, null},
				{null, null},
				{null, null},
				{null, null}
			},
			new String [] {
				"Numerator", "Denominator"
			}
		) {
			Class[] types = new Class [] {
				String.class, String.class
			};

			@Override
			public Class getColumnClass(int columnIndex) {
				// The array is indexed directly, so only column indices 0 and 1 are valid; a
				// negative or larger index throws ArrayIndexOutOfBoundsException, and adding a
				// column to the model needs a matching entry in types.
				return types [columnIndex];
			}
		});
		spPrevalenceReportComponents.setViewportView(tblPrevalenceReportComponents);

		btnRemovePrevalenceReportComponents.setText("-");
		btnRemovePrevalenceReportComponents.setMargin(new Insets(2, 4, 2, 4));

		GroupLayout pnlPrevalenceReportComponentsLayout = new GroupLayout(pnlPrevalenceReportComponents);
		pnlPrevalenceReportComponents.setLayout(pnlPrevalenceReportComponentsLayout);
		pnlPrevalenceReportComponentsLayout.setHorizontalGroup(
			pnlPrevalenceReportComponentsLayout.createParallelGroup(GroupLayout.LEADING)
			.add(pnlPrevalenceReportComponentsLayout.createSequentialGroup()
				.addContainerGap()
				.add(pnlPrevalenceReportComponentsLayout.createParallelGroup(GroupLayout.LEADING)
					.add(btnRemovePrevalenceReportComponents)
					.add(spPrevalenceReportComponents, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE))
				.addContainerGap())
		);
		pnlPrevalenceReportComponentsLayout.setVerticalGroup(
			pnlPrevalenceReportComponentsLayout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, pnlPrevalenceReportComponentsLayout.createSequentialGroup()
				.addContainerGap()
				.add(spPrevalenceReportComponents, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(btnRemovePrevalenceReportComponents)
				.addContainerGap())
		);

		lblDescription.setText("Description of this Prevalence Report (optional):");

		btnOK.setText("Add this Prevalence Report");

		// In the outer layout, the two titled sections stretch to the full width, and the
		// description field, indented 10 pixels, takes the remaining width (preferred 545) left of
		// the final add button.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(pnlPrevalenceReportComponents, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(pnlTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(lblDescription)
					.add(layout.createSequentialGroup()
						.add(10, 10, 10)
						.add(txtDescription, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(btnOK)))
				.addContainerGap())
		);
		// pnlPrevalenceReportComponents is pinned to its preferred height by PREFERRED_SIZE
		// minimum and maximum, while pnlTop has an unbounded maximum, so when the window grows
		// taller the top section takes the extra height; the description field and final button
		// share a baseline row at the bottom.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(pnlTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlPrevalenceReportComponents, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(lblDescription)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(btnOK))
				.addContainerGap())
		);
	}

	// Variables declaration
	private JButton btnAddThisComponent;
	private JButton btnExpandCollapseAll;
	private JButton btnOK;
	private JButton btnRemovePrevalenceReportComponents;
	private JLabel lblDescription;
	private JLabel lblLevelsExcluded;
	private JPanel pnlItems;
	private JPanel pnlPrevalenceReportComponents;
	private JPanel pnlTop;
	private JScrollPane spItems;
	private JScrollPane spPrevalenceReportComponents;
	private JTable tblPrevalenceReportComponents;
	private JTextField txtDescription;
	private JTextField txtLevelsExcluded;

	public JButton getBtnAddThisComponent() {
		return btnAddThisComponent;
	}

	public JButton getBtnExpandCollapseAll() {
		return btnExpandCollapseAll;
	}

	public JButton getBtnOK() {
		return btnOK;
	}

	public JButton getBtnRemovePrevalenceReportComponents() {
		return btnRemovePrevalenceReportComponents;
	}

	public JPanel getPnlItems() {
		return pnlItems;
	}

	public JScrollPane getSpItems() {
		return spItems;
	}

	public JTable getTblPrevalenceReportComponents() {
		return tblPrevalenceReportComponents;
	}

	public JTextField getTxtDescription() {
		return txtDescription;
	}

	public JTextField getTxtLevelsExcluded() {
		return txtLevelsExcluded;
	}
	
}
