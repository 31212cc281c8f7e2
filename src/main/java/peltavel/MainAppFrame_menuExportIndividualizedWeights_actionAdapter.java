/*
 * Action listener that forwards every action event, unchanged, to
 * menuExportIndividualizedWeights_actionPerformed on the MainAppFrame given at construction.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainAppFrame_menuExportIndividualizedWeights_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	MainAppFrame_menuExportIndividualizedWeights_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.menuExportIndividualizedWeights_actionPerformed(e);
	}
}
