/*
 * Extends KeyAdapter, so only typed keys reach the WavesEstimationPanel fixed at construction;
 * each goes to it unchanged, and presses and releases are ignored.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes typed keys to WavesEstimationPanel.jTextField1_keyTyped.
 */
class WavesEstimationPanel_jTextField1_keyAdapter extends KeyAdapter {

	private final WavesEstimationPanel adaptee;

	WavesEstimationPanel_jTextField1_keyAdapter(WavesEstimationPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField1_keyTyped(e);
	}
}
