/*
 * Stand-in for JBuilder's XYLayout (the JBuilder layout library is not served by any registry).
 * Places each component at its XYConstraints; the preferred size is the width and height set on
 * the layout, or else the extent of the placed components.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
    private final Map<Component, XYConstraints> constraints = new HashMap<>();
    private int width, height;

    public XYLayout() {
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof XYConstraints)
            constraints.put(comp, (XYConstraints) constraint);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private XYConstraints constraintsOf(Component c) {
        XYConstraints xy = constraints.get(c);
        return xy != null ? xy : new XYConstraints(0, 0, -1, -1);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = width, h = height;
        if (w <= 0 || h <= 0) {
            for (Component c : parent.getComponents()) {
                XYConstraints xy = constraintsOf(c);
                Dimension p = c.getPreferredSize();
                if (width <= 0)
                    w = Math.max(w, xy.x + (xy.width < 0 ? p.width : xy.width));
                if (height <= 0)
                    h = Math.max(h, xy.y + (xy.height < 0 ? p.height : xy.height));
            }
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        for (Component c : parent.getComponents()) {
            XYConstraints xy = constraintsOf(c);
            Dimension p = c.getPreferredSize();
            c.setBounds(in.left + xy.x, in.top + xy.y, xy.width < 0 ? p.width : xy.width,
                    xy.height < 0 ? p.height : xy.height);
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
