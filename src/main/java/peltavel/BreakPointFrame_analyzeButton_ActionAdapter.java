package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Although named for BreakPointFrame, this adapter holds a MainAppFrame and forwards the
 * breakpoint frame's Analyze! to its handler.
 */
class BreakPointFrame_analyzeButton_ActionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	BreakPointFrame_analyzeButton_ActionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.bpf_analyzeButton_actionPerformed(e);
	}
}
