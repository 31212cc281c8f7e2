/*
 * Builds a four-column chooser for placing values into a numerator or a denominator. The first
 * column holds a Values list with a Show Excluded checkbox. The middle column holds Numerator >>
 * and Denominator >> buttons, and the last two hold Numerator and Denominator lists, each with its
 * own << Remove button. All three lists start with a fixed five-string model. No listeners are
 * attached and no items are moved here; the getters expose the buttons, checkbox and lists, while
 * the inner panels and scroll panes stay private.
 */
package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CustomPrevalenceItemPanel extends JPanel {
	//constructor.
	public CustomPrevalenceItemPanel() {
		initComponents();
	}
	//initialize components
	private void initComponents() {

		// All components are created before any is configured, so the layouts built later can
		// refer to each of them.
		pnlValues = new JPanel();
		spValues = new JScrollPane();
		lstValues = new JList<>();
		cbShowExcluded = new JCheckBox();
		pnlAddRemoveTop = new JPanel();
		btnAddNumerator = new JButton();
		btnAddDenominator = new JButton();
		pnlNumerator = new JPanel();
		spNumerator = new JScrollPane();
		lstNumerator = new JList<>();
		btnRemoveNumerator = new JButton();
		pnlDenominator = new JPanel();
		spDenominator = new JScrollPane();
		lstDenominator = new JList<>();
		btnRemoveDenominator = new JButton();

		setBackground(SystemColor.window);

		pnlValues.setBackground(SystemColor.window);
		pnlValues.setBorder(BorderFactory.createTitledBorder("Values"));

		// This anonymous model offers only a size and an element lookup over its own array, with
		// no add or remove. Changing the entries therefore means giving the list a new model.
		// JList asks only for indices below getSize, here 0 to 4.
		lstValues.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		spValues.setViewportView(lstValues);

		cbShowExcluded.setBackground(SystemColor.window);
		cbShowExcluded.setText("Show Excluded");

		GroupLayout pnlValuesLayout = new GroupLayout(pnlValues);
		pnlValues.setLayout(pnlValuesLayout);
		// The list and checkbox share one column that prefers 97 pixels between container gaps.
		// Vertically the list takes the spare height, preferring 104, and the checkbox sits under
		// it at its natural height.
		pnlValuesLayout.setHorizontalGroup(
				pnlValuesLayout.createParallelGroup(GroupLayout.LEADING)
						.add(pnlValuesLayout.createSequentialGroup()
								.addContainerGap()
								.add(pnlValuesLayout.createParallelGroup(GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, spValues, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
										.add(GroupLayout.LEADING, cbShowExcluded, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap())
		);
		pnlValuesLayout.setVerticalGroup(
				pnlValuesLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, pnlValuesLayout.createSequentialGroup()
								.add(spValues, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(cbShowExcluded))
		);

		pnlAddRemoveTop.setBackground(SystemColor.window);
		pnlAddRemoveTop.setPreferredSize(new Dimension(49, 74));
		// GridBagLayout stacks the two buttons in one column, at rows 0 and 1.
		pnlAddRemoveTop.setLayout(new GridBagLayout());

		btnAddNumerator.setText("Numerator >>");
		btnAddNumerator.setMargin(new Insets(2, 4, 2, 4));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Horizontal fill with weightx 1 stretches each button across the column. With no vertical
		// weight, the pair stays together, centred vertically in the taller panel.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		pnlAddRemoveTop.add(btnAddNumerator, gridBagConstraints);

		btnAddDenominator.setText("Denominator >>");
		btnAddDenominator.setMargin(new Insets(2, 4, 2, 4));
		// A fresh constraints object starts with every field at its default, so only the gridy,
		// fill and weightx set next apply to the second button.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		pnlAddRemoveTop.add(btnAddDenominator, gridBagConstraints);

		pnlNumerator.setBackground(SystemColor.window);
		pnlNumerator.setBorder(BorderFactory.createTitledBorder("Numerator"));

		// This is the same five strings as the Values list, but a separate model instance, so the
		// three lists share no model object.
		lstNumerator.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		spNumerator.setViewportView(lstNumerator);

		btnRemoveNumerator.setText("<< Remove");

		GroupLayout pnlNumeratorLayout = new GroupLayout(pnlNumerator);
		pnlNumerator.setLayout(pnlNumeratorLayout);
		// The remove button sits under its list and stretches to the same width; the list prefers
		// 91 by 100 pixels and takes any extra height.
		pnlNumeratorLayout.setHorizontalGroup(
				pnlNumeratorLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, pnlNumeratorLayout.createSequentialGroup()
								.addContainerGap()
								.add(pnlNumeratorLayout.createParallelGroup(GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, btnRemoveNumerator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(GroupLayout.LEADING, spNumerator, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
								.addContainerGap())
		);
		pnlNumeratorLayout.setVerticalGroup(
				pnlNumeratorLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, pnlNumeratorLayout.createSequentialGroup()
								.add(spNumerator, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnRemoveNumerator))
		);

		pnlDenominator.setBackground(SystemColor.window);
		pnlDenominator.setBorder(BorderFactory.createTitledBorder("Denominator"));

		lstDenominator.setModel(new AbstractListModel() {
			String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		spDenominator.setViewportView(lstDenominator);

		btnRemoveDenominator.setText("<< Remove");

		GroupLayout pnlDenominatorLayout = new GroupLayout(pnlDenominator);
		pnlDenominator.setLayout(pnlDenominatorLayout);
		// This mirrors the numerator panel's layout exactly, so the two columns line up side by
		// side.
		pnlDenominatorLayout.setHorizontalGroup(
				pnlDenominatorLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, pnlDenominatorLayout.createSequentialGroup()
								.addContainerGap()
								.add(pnlDenominatorLayout.createParallelGroup(GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, btnRemoveDenominator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(GroupLayout.LEADING, spDenominator, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
								.addContainerGap())
		);
		pnlDenominatorLayout.setVerticalGroup(
				pnlDenominatorLayout.createParallelGroup(GroupLayout.LEADING)
						.add(GroupLayout.TRAILING, pnlDenominatorLayout.createSequentialGroup()
								.add(spDenominator, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnRemoveDenominator))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The middle column is fixed at 100 pixels wide, because its minimum, preferred and
		// maximum are all 100. The three list panels share the remaining width, each able to grow
		// without limit.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(pnlValues, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(pnlAddRemoveTop, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(pnlNumerator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(pnlDenominator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap())
		);
		// All four columns fill the full height with no container gaps. The middle column's
		// preferred 159 pixels is the only explicit height, so it sets the panel's preferred
		// height unless a list panel prefers more.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(pnlAddRemoveTop, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
						.add(pnlNumerator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(pnlDenominator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(pnlValues, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

	}
	
	//GETTER METHODS:

	public JButton getBtnAddDenominator() {
		// Each getter returns the live component from initComponents, so a listener or model set
		// through it acts on this panel's own control.
		return btnAddDenominator;
	}

	public JButton getBtnAddNumerator() {
		return btnAddNumerator;
	}

	public JButton getBtnRemoveDenominator() {
		return btnRemoveDenominator;
	}

	public JButton getBtnRemoveNumerator() {
		return btnRemoveNumerator;
	}

	public JCheckBox getCbShowExcluded() {
		return cbShowExcluded;
	}

	public JList getLstDenominator() {
		return lstDenominator;
	}

	public JList getLstNumerator() {
		return lstNumerator;
	}

	public JList getLstValues() {
		return lstValues;
	}
	

	/**
	 * The fields are assigned only in initComponents, so every one is non-null once the
	 * constructor returns.
	 */
	private JButton btnAddDenominator;
	private JButton btnAddNumerator;
	private JButton btnRemoveDenominator;
	private JButton btnRemoveNumerator;
	private JCheckBox cbShowExcluded;
	private JList lstDenominator;
	private JList lstNumerator;
	private JList lstValues;
	private JPanel pnlAddRemoveTop;
	private JPanel pnlDenominator;
	private JPanel pnlNumerator;
	private JPanel pnlValues;
	private JScrollPane spDenominator;
	private JScrollPane spNumerator;
	private JScrollPane spValues;

}
