package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tools.script.ImputeMissingDataAliasAspect;

/**
 * Routes the Impute Median Values button to EditData.ibActionPerformed. The call runs inside
 * ImputeMissingDataAliasAspect's cflow stack, which the dialog's constructor checks to record it.
 */
class IBActionListener implements ActionListener {

	private final EditData adaptee;

	IBActionListener(EditData adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		ImputeMissingDataAliasAspect.ajc$cflowStack$0.push(new Object[] { adaptee });
		try {
			adaptee.ibActionPerformed();
		} finally {
			ImputeMissingDataAliasAspect.ajc$cflowStack$0.pop();
		}
	}
}
