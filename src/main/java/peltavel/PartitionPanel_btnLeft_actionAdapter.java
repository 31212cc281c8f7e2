/*
 * Action listener that runs the PartitionPanelAliasAspect before advice with the panel, then
 * passes the event to the panel's jButton2_actionPerformed; if the advice throws, the handler is
 * skipped.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.PartitionPanelAliasAspect;

class PartitionPanel_btnLeft_actionAdapter implements ActionListener {

	PartitionPanel adaptee;

	PartitionPanel_btnLeft_actionAdapter(PartitionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// before advice of the alias aspect
		PartitionPanelAliasAspect.aspectOf()
				.ajc$before$tools_script_PartitionPanelAliasAspect$3$1bbfc82(
						adaptee);
		adaptee.jButton2_actionPerformed(e);
	}
}
