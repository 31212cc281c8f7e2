/*
 * Item listener that runs the PartitionPanelAliasAspect before advice with the panel, then passes
 * the event to btnLeft_itemStateChanged; if the advice throws, the handler is skipped.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import tools.script.PartitionPanelAliasAspect;

class PartitionPanel_btnLeft_itemAdapter implements ItemListener {

	PartitionPanel adaptee;

	PartitionPanel_btnLeft_itemAdapter(PartitionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		// before advice of the alias aspect
		PartitionPanelAliasAspect.aspectOf()
				.ajc$before$tools_script_PartitionPanelAliasAspect$4$e7e7d0b1(
						adaptee);
		adaptee.btnLeft_itemStateChanged(e);
	}
}
