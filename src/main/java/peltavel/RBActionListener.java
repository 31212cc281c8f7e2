package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.ReplaceMissingDataAliasAspect;

/**
 * Routes the Replace Missing Data button to EditData.rbActionPerformed. The call runs inside
 * ReplaceMissingDataAliasAspect's cflow stack, which the dialog's constructor checks to record it.
 */
class RBActionListener implements ActionListener {

	private final EditData adaptee;

	RBActionListener(EditData adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		ReplaceMissingDataAliasAspect.ajc$cflowStack$0.push(new Object[] { adaptee });
		try {
			adaptee.rbActionPerformed();
		} finally {
			ReplaceMissingDataAliasAspect.ajc$cflowStack$0.pop();
		}
	}
}
