/*
 * Extends KeyAdapter so only keyTyped is overridden; presses and releases do nothing, and each
 * typed key reaches the dialog unchanged.
 */
package peltavel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Routes typed keys to ReAnalyze1.jTextField1_keyTyped.
 */
class ReAnalyze1_jTextField1_keyAdapter extends KeyAdapter {

	private final ReAnalyze1 adaptee;

	ReAnalyze1_jTextField1_keyAdapter(ReAnalyze1 adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.jTextField1_keyTyped(e);
	}
}
