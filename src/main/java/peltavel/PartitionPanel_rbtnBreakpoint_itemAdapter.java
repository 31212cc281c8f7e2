/*
 * Item listener that runs the PartitionPanelAliasAspect before advice with the panel, then passes
 * the event to rbtnBreakpoint_itemStateChanged; if the advice throws, the handler is skipped.
 */
package peltavel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import tools.script.PartitionPanelAliasAspect;

class PartitionPanel_rbtnBreakpoint_itemAdapter implements ItemListener {

	PartitionPanel adaptee;

	PartitionPanel_rbtnBreakpoint_itemAdapter(PartitionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		// before advice of the alias aspect
		PartitionPanelAliasAspect.aspectOf()
				.ajc$before$tools_script_PartitionPanelAliasAspect$5$d4aa9ee1(
						adaptee);
		adaptee.rbtnBreakpoint_itemStateChanged(e);
	}
}
