package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Although named for OptionPanel, this adapter holds a MainAppFrame and forwards the options
 * dialog's OK to its handler.
 */
class OptionPanel_OKButton_actionAdapter implements ActionListener {

	private final MainAppFrame adaptee;

	OptionPanel_OKButton_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.optionPanel_OKButton_Action(e);
	}
}
