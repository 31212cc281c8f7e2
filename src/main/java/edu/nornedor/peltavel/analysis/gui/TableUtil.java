package edu.nornedor.peltavel.analysis.gui;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class TableUtil {

	/**
	 * A negative width leaves that column's preferred width unchanged.
	 */
	public static void setColumnWidths(JTable table, int... widths) {
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < widths.length; i++) {
			int width = widths[i];
			if (width >= 0) {
				tcm.getColumn(i).setPreferredWidth(width);				
			}
		}
	}
	
    /**
     * Replaces the table's model with one whose cells are read only,
     * except for the given columns.
     * 
     * @param table JTable component to modify
     * @param exceptColumns sorted column indices to not mark read only
     */
    public static void setReadOnly(JTable table, int... exceptColumns) {
     	// The table's model must be a DefaultTableModel. The new model starts with no rows; only
     	// column names and column classes carry over.
     	table.setModel(new ReadOnlyTableModel((DefaultTableModel) table.getModel(), exceptColumns));
    }	

    /**
     * Table model that marks all columns read only (or a subset if you use
     * the constructor that takes in column indexes).
     */
	static class ReadOnlyTableModel extends DefaultTableModel {

		final DefaultTableModel backer;
		
		final int[] exceptColumns;
		
		public ReadOnlyTableModel(DefaultTableModel backer) {
			this(backer, (int[]) null);
		}
		public ReadOnlyTableModel(DefaultTableModel backer, int... cols) {
			// Starts with zero rows and the backer's column count.
			super(0, backer.getColumnCount());
			this.exceptColumns = cols;
			this.backer = backer;
			Vector columnNames = new Vector();
			for (int i = 0; i < backer.getColumnCount(); i ++) {
				columnNames.add(backer.getColumnName(i));
			}
		
			super.setColumnIdentifiers(columnNames);
		}

		@Override
		public Class getColumnClass(int columnIndex) {
	    	return backer.getColumnClass(columnIndex);
		}
		
		@Override
		public boolean isCellEditable(int row, int column) {
			// binarySearch needs exceptColumns sorted ascending. With null, every cell is read
			// only.
			return exceptColumns != null ? Arrays.binarySearch(exceptColumns, column) >= 0 : false; 
		}
	}	
}
