/*
 * Stand-in for JBuilder's XYConstraints (the JBuilder layout library is not served by any
 * registry). A component's fixed position and size; a width or height of -1 means its
 * preferred size.
 */
package com.borland.jbcl.layout;

public class XYConstraints {
    final int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
