/*
 * Adapts one MainAppFrame handler method to the ActionListener interface, passing every event
 * through unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to MainAppFrame.jMenuItem4_actionPerformed.
 */
class mainframe_jMenuItem4_actionAdapter implements ActionListener {

	/**
	 * Set once at construction; every event goes to this frame.
	 */
	private final MainAppFrame adaptee;

	mainframe_jMenuItem4_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItem4_actionPerformed(e);
	}
}
