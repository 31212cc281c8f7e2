/*
 * Stand-in for JBuilder's VerticalFlowLayout (the JBuilder layout library is not served by any
 * registry). Stacks the visible components top to bottom with the vertical gap between them.
 * The alignment (TOP, MIDDLE, BOTTOM) places the stack in the container; horizontal fill
 * stretches each component to the container's width, vertical fill stretches the last one down
 * to the bottom.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private int alignment = TOP;
    private int hgap = 5;
    private int vgap = 5;
    private boolean horizontalFill = true;
    private boolean verticalFill = false;

    public VerticalFlowLayout() {
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    public void setHorizontalFill(boolean horizontalFill) {
        this.horizontalFill = horizontalFill;
    }

    public void setVerticalFill(boolean verticalFill) {
        this.verticalFill = verticalFill;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets in = parent.getInsets();
        int w = 0, h = 0, n = 0;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible())
                continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            w = Math.max(w, d.width);
            h += d.height;
            n++;
        }
        h += Math.max(0, n - 1) * vgap + 2 * vgap;
        return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getWidth() - in.left - in.right - 2 * hgap;
        int bottom = parent.getHeight() - in.bottom - vgap;
        Dimension pref = preferredLayoutSize(parent);
        int y = in.top + vgap;
        int spare = parent.getHeight() - pref.height;
        if (!verticalFill && spare > 0)
            y += alignment == MIDDLE ? spare / 2 : alignment == BOTTOM ? spare : 0;
        Component last = null;
        for (Component c : parent.getComponents())
            if (c.isVisible())
                last = c;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            int w = horizontalFill ? width : Math.min(d.width, width);
            int x = in.left + hgap + (horizontalFill ? 0 : (width - w) / 2);
            int h = verticalFill && c == last ? Math.max(d.height, bottom - y) : d.height;
            c.setBounds(x, y, w, h);
            y += h + vgap;
        }
    }
}
