/*
 * Keeps one PrevalenceDialog from construction on and forwards every action event, unchanged, to
 * that dialog's remove handler.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to PrevalenceDialog.removeActionPerformed.
 */
class PDRemoveActionListener implements ActionListener {

	private final PrevalenceDialog adaptee;

	PDRemoveActionListener(PrevalenceDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.removeActionPerformed(e);
	}
}
