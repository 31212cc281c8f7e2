/*
 * Holds one PrevalenceDialog from construction on and hands every action event, unchanged, to that
 * dialog's help handler.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to PrevalenceDialog.helpActionPerformed.
 */
class PDHelpActionListener implements ActionListener {

	private final PrevalenceDialog adaptee;

	PDHelpActionListener(PrevalenceDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.helpActionPerformed(e);
	}
}
