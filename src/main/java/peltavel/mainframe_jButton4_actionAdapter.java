/*
 * Keeps one MainAppFrame from construction on and passes every action event from the button it is
 * registered on to the frame unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes action events to MainAppFrame.jButton4_actionPerformed.
 */
class mainframe_jButton4_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	mainframe_jButton4_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton4_actionPerformed(e);
	}
}
