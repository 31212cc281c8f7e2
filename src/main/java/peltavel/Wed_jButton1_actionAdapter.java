/*
 * Holds the main frame rather than the waves estimation dialog, so the dialog's OK runs frame
 * code, with the action event passed through unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the waves estimation dialog's OK to MainAppFrame.wedOKbutton_actionPerformed.
 */
class Wed_jButton1_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	Wed_jButton1_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.wedOKbutton_actionPerformed(e);
	}
}
