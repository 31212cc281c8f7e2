package edu.nornedor.peltavel.analysis.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's text on several lines, one per "\n". The row heights are left to the caller.
 */
@SuppressWarnings("serial")
public class MultiLineCellRenderer extends JTextArea implements TableCellRenderer {

    /**
     * Long lines wrap at word boundaries.
     */
    public MultiLineCellRenderer() {
        this(true);
    }

    /**
     * @param wrap whether long lines wrap; without wrapping each "\n"-separated item keeps one line
     */
    public MultiLineCellRenderer(boolean wrap) {
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        setFont(table.getFont());
        setText(value == null ? "" : value.toString());
        return this;
    }
}
