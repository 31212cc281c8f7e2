/*
 * Holds the main frame rather than the ReAnalyze1 dialog, so pressing OK runs frame code, with the
 * event passed through unchanged.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the ReAnalyze1 dialog's OK to MainAppFrame.reAnalyze1_OKButton_Action.
 */
class ReAnalyze1_OKButton_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	ReAnalyze1_OKButton_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.reAnalyze1_OKButton_Action(e);
	}
}
