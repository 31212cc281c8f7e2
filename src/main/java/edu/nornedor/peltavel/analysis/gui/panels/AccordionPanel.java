package edu.nornedor.peltavel.analysis.gui.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

/**
 * <p>Custom <code>JPanel</code> that implements an Accordion-style scrolling vertical panel.</p>
 */
public class AccordionPanel extends JPanel {

    /**
     * <p>Main scroll pane used to navigate between accordion panels.</p>
     */
    private final JScrollPane sp;

    /**
     * <p><code>AccordionPanel</code> constructor that sets up the layout manager and attaches this
     * panel to its parent scroll pane.</p>
     *
     * @param sp The master <code>ScrollPane</code> used to navigate between accordion panels.
     */
    public AccordionPanel (final JScrollPane sp) {

        this.sp = sp;
        setLayout (new BoxLayout(this, BoxLayout.Y_AXIS));
        // The panel installs itself as the view of the given scroll pane, so the caller must not
        // set another view on it.
        sp.setViewportView(this);

    }

    /**
     * <p>Inner class that represents a 3 pixel high component within the accordion panel that can
     * be used to resize other accordion panels.</p>
     */
    class ResizeBar extends JComponent {

        /**
         * <p>Local point used to track both the original resizing point and the modified point.</p>
         */
        private Point pointPressed, pointReleased;

        public ResizeBar (final JPanel panel2) {

            setBackground(Color.LIGHT_GRAY);
            setBorder(new EtchedBorder());
            // Only the 3 px height matters; BorderLayout.SOUTH stretches the bar to the panel's
            // width.
            setPreferredSize(new Dimension(0, 3));

            addMouseListener(new MouseAdapter() {

                public void mousePressed (MouseEvent e) {

                    // The bar's own y is added so points are measured from the top of the resized
                    // panel, which stays put while the bar moves down with it.
                    pointPressed = e.getPoint();
                    pointPressed.y += getY();
                    setResizeCursor(true);

                }

                // The resize cursor shows on hover, before any press.
                public void mouseEntered (MouseEvent e) {
                    setResizeCursor(true);
                }

            });

            addMouseMotionListener(new MouseMotionAdapter() {

                public void mouseDragged (MouseEvent e) {

                    // Each drag step resizes by the movement since the last event, then makes the
                    // current point the new start. The new start must be set after the call,
                    // because the call clears it.
                    mouseReleased(e);
                    pointPressed = e.getPoint();
                    pointPressed.y += getY();

                }

                public void mouseReleased (MouseEvent e) {

                    // pointPressed must already be set by a press or an earlier drag step.
                    pointReleased = e.getPoint();
                    pointReleased.y += getY();
                    int deltaY = pointReleased.y - pointPressed.y;

                    Point loc = panel2.getLocation();
                    Dimension size = panel2.getSize();
                    // Height never drops below 30 px; for example, height 40 with deltaY -25 gives
                    // 30, not 15.
                    size.height = Math.max(30, size.height + deltaY);
                    panel2.setBounds (loc.x, loc.y, size.width, size.height);
                    // BoxLayout sizes children from their preferred size, so without this the next
                    // layout pass would undo setBounds.
                    panel2.setPreferredSize(new Dimension (10, size.height));
                    // Revalidating the scroll pane lays the accordion out again and updates the
                    // scroll range to the new total height.
                    sp.revalidate();
                    pointPressed = null;
                    pointReleased = null;

                }

            });

        }

        /**
         * <p>Method used internally to sets the cursor to indicate that this resize bar can be used to
         * resize the accordion panels.</p>
         *
         * @param setToResizeCursor Whether to switch to the resizing cursor.
         */
        private void setResizeCursor (boolean setToResizeCursor) {

            if (setToResizeCursor) {
                setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            } else {
                setCursor(null);
            }

        }

    }

    /**
     * <p>Adds a component as a new accordian panel.</p>
     *
     * @param control The control to add as an accordian panel.
     */
    @Override
    public Component add(Component control) {
        // Every component added this way is wrapped in its own ResizablePanel with a resize bar,
        // so getComponents returns the wrappers. The other add overloads are not overridden and
        // add without wrapping.
        return super.add (new ResizablePanel (control));
    }

    /**
     * <p>Inner class that represents a panel that can be resized via a resize bar.</p>
     */
    class ResizablePanel extends JPanel {

        /**
         * <p>Creates a new instance of the <code>ResizablePanel</code> class.</p>
         *
         * @param control The component to display in the panel.
         */
        public ResizablePanel (Component control) {
            setLayout (new BorderLayout());
            add (control, BorderLayout.CENTER);
            // The bar is given this panel, so dragging resizes the panel directly above the bar.
            add (new ResizeBar (this), BorderLayout.SOUTH);
        }

    }

}
