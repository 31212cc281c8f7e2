/*
 * Renders table cells right-aligned and left-clipped, and colors the text of chosen unselected
 * rows. Callers store a color per row index, and the render method looks it up each time it paints
 * a cell. Selected rows keep the selection foreground that the superclass sets.
 */
package edu.nornedor.peltavel.analysis.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class ColoredCellRenderer extends LeftClippedCellRenderer {	
	
	/**
	 * Keyed by the row index that the table passes to the renderer. A row with no entry gets the
	 * table's foreground.
	 */
	final Map<Integer, Color> rowForegroundColors;
	
	public ColoredCellRenderer() {
		super();
		rowForegroundColors = new HashMap<Integer, Color>();
		component.setHorizontalAlignment(SwingConstants.TRAILING);
	}	
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			Color color = rowForegroundColors.get(row);
			if (color != null) {				
				comp.setForeground(color);
			} else {
				comp.setForeground(table.getForeground());
			}
		}		
		return comp;
	}	
	
	public void setRowForegroundColor(int row, Color color) {
		rowForegroundColors.put(row, color);
	}
	
	public void clearRowForegroundColor(int row) {
		rowForegroundColors.remove(row);
	}

	/**
	 * Counts the rows that have an explicit color, not the table's rows.
	 */
	public int getCustomColoredRowsCount() {
		return rowForegroundColors.size();
	}

	public void clear() {
		rowForegroundColors.clear();
	}
	
}
