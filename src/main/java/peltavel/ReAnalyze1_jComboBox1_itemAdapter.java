/*
 * Keeps one ReAnalyze1 dialog from construction on and passes each selection and deselection event
 * from the combo box to it unchanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item events to ReAnalyze1.jComboBox1_itemStateChanged.
 */
class ReAnalyze1_jComboBox1_itemAdapter implements ItemListener {

	private final ReAnalyze1 adaptee;

	ReAnalyze1_jComboBox1_itemAdapter(ReAnalyze1 adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jComboBox1_itemStateChanged(e);
	}
}
