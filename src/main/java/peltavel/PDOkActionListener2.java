/*
 * Dialog-side counterpart of PDOkActionListener: it keeps one PrevalenceDialog and passes each
 * event unchanged to the dialog's own OK handler.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to PrevalenceDialog.okActionPerformed.
 */
class PDOkActionListener2 implements ActionListener {

	private final PrevalenceDialog adaptee;

	PDOkActionListener2(PrevalenceDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okActionPerformed(e);
	}
}
