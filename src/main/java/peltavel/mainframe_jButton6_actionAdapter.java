/*
 * Keeps a single MainAppFrame from construction on and forwards every action event its button
 * fires to the frame, unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to MainAppFrame.jButton6_actionPerformed.
 */
class mainframe_jButton6_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	mainframe_jButton6_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton6_actionPerformed(e);
	}
}
