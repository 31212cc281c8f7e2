/*
 * Action listener that forwards every action event, unchanged, to btnAlphaHelp_actionPerformed on
 * the OptionPanel given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_btnAlphaHelp_actionAdapter implements ActionListener {

	OptionPanel adaptee;

	OptionPanel_btnAlphaHelp_actionAdapter(OptionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnAlphaHelp_actionPerformed(e);
	}
}
