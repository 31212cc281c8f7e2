/*
 * Renders each cell value through one shared opaque label, with the full text as its tooltip. When
 * the column is too narrow, leading characters are replaced by "..." so that the end of the text
 * stays visible. Clipping happens at paint time, once the label's width is known.
 */
package edu.nornedor.peltavel.analysis.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class LeftClippedCellRenderer implements TableCellRenderer {
	
	protected final JLabel component = new JLabel() {
		protected void paintComponent(Graphics g) {
			int width = this.getWidth();
			Font font = this.getFont();
			if (width > 0 && font != null) {
				FontMetrics fm = this.getFontMetrics(font);
				String trimmedText = getTrimmedText(this.getText(), fm, width);
				// Overwrites the label's text just before painting. The render method resets the
				// text and tooltip for every cell.
				this.setText(trimmedText);
			}
			super.paintComponent(g);
		}
		
		// Drops leading characters, replacing them with "...", until the text fits.
		private String getTrimmedText(String originalText, FontMetrics fontMetrics, int maxWidth) {
			int textWidth = fontMetrics.stringWidth(originalText);
			if (textWidth > maxWidth && originalText.length() > 3) {
				// Starting at 3 keeps the clipped text no longer than the original: "abcdefgh"
				// tries "...defgh", then "...efgh", down to "...h".
				int cutIndex = 3;
				String clippedText;
				do {
					clippedText = "..." + originalText.substring(cutIndex);
					textWidth = fontMetrics.stringWidth(clippedText);
					if (textWidth <= maxWidth) {
						return clippedText;
					}
				} while (++cutIndex < originalText.length());
				// If even the one-character attempt is too wide, that shortest attempt is still
				// returned.
				return clippedText;
			} else {
				return originalText;
			}
		}
	};
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			component.setForeground(table.getSelectionForeground());
			component.setBackground(table.getSelectionBackground());
		} else {
			component.setForeground(table.getForeground());
			component.setBackground(table.getBackground());
		}
		String text = value != null ? value.toString() : "";
		component.setOpaque(true);
		component.setText(text);
		component.setToolTipText(text);
		return component;
	}
}
