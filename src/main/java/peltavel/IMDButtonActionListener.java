/*
 * Holds one EditData, fixed at construction, so a button can call a handler on it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to EditData.imdActionPerformed.
 */
class IMDButtonActionListener implements ActionListener {

	private final EditData adaptee;

	IMDButtonActionListener(EditData adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// The event is dropped, since imdActionPerformed takes no arguments.
		adaptee.imdActionPerformed();
	}
}
