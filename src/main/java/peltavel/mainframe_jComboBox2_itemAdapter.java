/*
 * Holds one MainAppFrame set at construction and hands it every selection and deselection event
 * from this combo box, unchanged.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item events to MainAppFrame.jComboBox2_itemStateChanged.
 */
class mainframe_jComboBox2_itemAdapter implements ItemListener {

	private final MainAppFrame adaptee;

	mainframe_jComboBox2_itemAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jComboBox2_itemStateChanged(e);
	}
}
