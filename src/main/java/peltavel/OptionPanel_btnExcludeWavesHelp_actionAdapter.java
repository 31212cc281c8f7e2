/*
 * Action listener that forwards every action event, unchanged, to
 * btnExcludeWavesHelp_actionPerformed on the OptionPanel given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionPanel_btnExcludeWavesHelp_actionAdapter implements ActionListener {

	OptionPanel adaptee;

	OptionPanel_btnExcludeWavesHelp_actionAdapter(OptionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnExcludeWavesHelp_actionPerformed(e);
	}
}
