/*
 * Counterpart of the panel's jTextField1 adapter for its second handler; as a KeyAdapter it passes
 * on typed keys only, leaving presses and releases to the empty defaults.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes typed keys to WavesEstimationPanel.jTextField2_keyTyped.
 */
class WavesEstimationPanel_jTextField2_keyAdapter extends KeyAdapter {

	private final WavesEstimationPanel adaptee;

	WavesEstimationPanel_jTextField2_keyAdapter(WavesEstimationPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField2_keyTyped(e);
	}
}
