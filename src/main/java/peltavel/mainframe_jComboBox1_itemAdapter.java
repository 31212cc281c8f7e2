/*
 * Keeps one MainAppFrame from construction on and passes each selection and deselection event from
 * the combo box to the frame unchanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item events to MainAppFrame.jComboBox1_itemStateChanged.
 */
class mainframe_jComboBox1_itemAdapter implements ItemListener {

	private final MainAppFrame adaptee;

	mainframe_jComboBox1_itemAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jComboBox1_itemStateChanged(e);
	}
}
