/*
 * Binds one PrevalenceDialog, set at construction, so an add button can call its handler with the
 * original event.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to PrevalenceDialog.addActionPerformed.
 */
class PDAddActionListener implements ActionListener {

	private final PrevalenceDialog adaptee;

	PDAddActionListener(PrevalenceDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addActionPerformed(e);
	}
}
