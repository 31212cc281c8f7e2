/*
 * Drives a pair of Swing lists from scripts by finding an entry by name, ignoring case, and moving
 * it with the transfer buttons on the event dispatch thread.
 */
package tools.script;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public class DualListBoxHelper {
	
	public static void select(final JList left, final JList right, final JButton btnRight, final String var) throws Exception {
		// invokeAndWait blocks until the search finishes, and the IllegalArgumentException thrown
		// in run reaches the caller wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(new Runnable() {
			private ListModel model;
			public void run() {
				model = left.getModel();
				for (int i = 0; i < model.getSize(); i++) {
					if (var.equalsIgnoreCase(model.getElementAt(i).toString())) {
						left.setSelectedIndex(i);
						btnRight.doClick();
						return;
					}
				}
				
				// This is reached only when the name is not on the left, so an entry that was
				// already chosen is just selected, without a click.
				model = right.getModel();
				for (int i = 0; i < model.getSize(); i++) {
					if (var.equalsIgnoreCase(model.getElementAt(i).toString())) {
						right.setSelectedIndex(i);
						return;
					}
				}
				
				throw new IllegalArgumentException("Variable to select not found: " + var);
			}
		});
	}

	public static void unselect(final JList right, final JButton btnLeft, final String var) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			private ListModel model;
			public void run() {
				model = right.getModel();
				for (int i = 0; i < model.getSize(); i++) {
					if (var.equalsIgnoreCase(model.getElementAt(i).toString())) {
						right.setSelectedIndex(i);
						btnLeft.doClick();
						return;
					}
				}
				
				throw new IllegalArgumentException("Variable to unselect not found: " + var);
			}
		});
	}
}
