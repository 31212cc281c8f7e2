/*
 * Action listener that first runs the PartitionPanelAliasAspect before advice, which takes no
 * arguments, then passes the event to PartitionPanel_analyzeButton_actionPerformed on the
 * MainAppFrame.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.PartitionPanelAliasAspect;

class PartitionPanel_analyzeButton_ActionAdapter implements ActionListener {

	MainAppFrame adaptee;

	PartitionPanel_analyzeButton_ActionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// before advice of the alias aspect
		PartitionPanelAliasAspect.aspectOf()
				.ajc$before$tools_script_PartitionPanelAliasAspect$8$d7aba57b();
		adaptee.PartitionPanel_analyzeButton_actionPerformed(e);
	}
}
