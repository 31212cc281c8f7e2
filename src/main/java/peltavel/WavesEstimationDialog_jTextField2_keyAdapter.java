/*
 * Same shape as the jTextField1 adapter but bound to the dialog's second handler; the KeyAdapter
 * base leaves presses and releases unhandled.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes typed keys to WavesEstimationDialog.jTextField2_keyTyped.
 */
class WavesEstimationDialog_jTextField2_keyAdapter extends KeyAdapter {

	private final WavesEstimationDialog adaptee;

	WavesEstimationDialog_jTextField2_keyAdapter(WavesEstimationDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField2_keyTyped(e);
	}
}
