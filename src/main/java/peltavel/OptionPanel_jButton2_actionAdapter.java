/*
 * Action listener that forwards every action event, unchanged, to jButton2_actionPerformed on the
 * OptionPanel given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_jButton2_actionAdapter implements ActionListener {

	private final OptionPanel adaptee;

	OptionPanel_jButton2_actionAdapter(OptionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
