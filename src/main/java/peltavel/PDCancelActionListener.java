/*
 * Keeps one PrevalenceDialog from construction on and passes each action event unchanged to its
 * cancel handler when the button fires.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to PrevalenceDialog.cancelActionPerformed.
 */
class PDCancelActionListener implements ActionListener {

	private final PrevalenceDialog adaptee;

	PDCancelActionListener(PrevalenceDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelActionPerformed(e);
	}
}
