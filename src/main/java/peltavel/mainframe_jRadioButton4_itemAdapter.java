/*
 * Lets one MainAppFrame method act as an ItemListener.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Routes item events to MainAppFrame.jRadioButton4_itemStateChanged.
 */
class mainframe_jRadioButton4_itemAdapter implements ItemListener {

	private final MainAppFrame adaptee;

	mainframe_jRadioButton4_itemAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	/**
	 * Selections and deselections both pass through unchanged, so telling them apart is left to
	 * the handler.
	 */
	public void itemStateChanged(ItemEvent e) {
		adaptee.jRadioButton4_itemStateChanged(e);
	}
}
