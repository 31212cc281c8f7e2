/*
 * Action listener that forwards every action event, unchanged, to jMenuItem16_actionPerformed on
 * the MainAppFrame given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_jMenuItem16_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	MainAppFrame_jMenuItem16_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItem16_actionPerformed(e);
	}
}
