/*
 * Holds the main frame rather than the dialog, so the frame's handler runs on OK;
 * PDOkActionListener2 is the one bound to the dialog itself.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the prevalence dialog's OK to MainAppFrame.PDOkActionListener_okActionPerformed.
 */
class PDOkActionListener implements ActionListener {

	private final MainAppFrame adaptee;

	PDOkActionListener(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.PDOkActionListener_okActionPerformed(e);
	}
}
