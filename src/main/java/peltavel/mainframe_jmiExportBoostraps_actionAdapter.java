/*
 * Forwards the menu item's action event unchanged to
 * MainAppFrame.jmiExportBoostraps_actionPerformed, with no aspect call before it.
 */
package peltavel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class mainframe_jmiExportBoostraps_actionAdapter implements ActionListener {
	MainAppFrame adaptee;

	mainframe_jmiExportBoostraps_actionAdapter(MainAppFrame adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jmiExportBoostraps_actionPerformed(e);
	}
}
