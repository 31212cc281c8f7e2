/*
 * Holds one MainAppFrame set at construction and hands each action event from its button to the
 * frame without changing it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to MainAppFrame.jButton5_actionPerformed.
 */
class mainframe_jButton5_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	mainframe_jButton5_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton5_actionPerformed(e);
	}
}
