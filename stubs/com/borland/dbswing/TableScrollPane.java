/*
 * Stand-in for JBuilder's dbSwing TableScrollPane (not served by any registry): a plain
 * JScrollPane around a table.
 */
package com.borland.dbswing;

import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {
    private static final long serialVersionUID = 1L;

    public TableScrollPane() {
    }
}
