/*
 * Extends KeyAdapter, so only typed keys, not presses or releases, reach the WavesEstimationDialog
 * held since construction, with the event unchanged.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes typed keys to WavesEstimationDialog.jTextField1_keyTyped.
 */
class WavesEstimationDialog_jTextField1_keyAdapter extends KeyAdapter {

	private final WavesEstimationDialog adaptee;

	WavesEstimationDialog_jTextField1_keyAdapter(WavesEstimationDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField1_keyTyped(e);
	}
}
