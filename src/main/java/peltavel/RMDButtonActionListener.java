/*
 * Gives a button access to one EditData fixed at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to EditData.rmdActionPerformed.
 */
class RMDButtonActionListener implements ActionListener {

	private final EditData adaptee;

	RMDButtonActionListener(EditData adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// Unlike RBActionListener, no aspect cflow stack is pushed around this call, and the event
		// is dropped.
		adaptee.rmdActionPerformed();
	}
}
