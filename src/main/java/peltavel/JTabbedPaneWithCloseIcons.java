package peltavel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import tools.script.MainAppFrameAliasAspect;

/**
 * A tabbed pane whose tabs added with addTabWithX carry a small cross; clicking the cross removes
 * that tab. Tabs added with addTab have no cross and cannot be closed.
 */
public class JTabbedPaneWithCloseIcons extends JTabbedPane implements MouseListener {

	public JTabbedPaneWithCloseIcons() {
		super();
		addMouseListener(this);
	}

	/**
	 * Adds a closable tab at the end.
	 */
	public void addTabWithX(String title, Component component) {
		addTab(title, new CloseTabIcon(), component);
	}

	/**
	 * Removes the clicked tab when the click hit its cross. The finally block runs the
	 * MainAppFrameAliasAspect after-advice, which records the tab selected after the click.
	 */
	public void mouseClicked(MouseEvent e) {
		try {
			int tabNumber = indexAtLocation(e.getX(), e.getY());
			if (tabNumber < 0)
				return;
			Icon icon = getIconAt(tabNumber);
			if (icon instanceof CloseTabIcon && ((CloseTabIcon) icon).getBounds().contains(e.getX(), e.getY()))
				removeTabAt(tabNumber);
		} finally {
			MainAppFrameAliasAspect.aspectOf().ajc$after$tools_script_MainAppFrameAliasAspect$4$21f14096(this);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * A 16x16 cross. It keeps the place it was last painted at, so a click can be tested against
	 * it.
	 */
	private static class CloseTabIcon implements Icon {
		private static final int SIZE = 16;
		private int x;
		private int y;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			this.x = x;
			this.y = y;
			Color col = g.getColor();
			g.setColor(Color.black);
			g.drawLine(x + 4, y + 4, x + SIZE - 5, y + SIZE - 5);
			g.drawLine(x + 4, y + SIZE - 5, x + SIZE - 5, y + 4);
			g.drawRect(x + 1, y + 1, SIZE - 3, SIZE - 3);
			g.setColor(col);
		}

		public int getIconWidth() {
			return SIZE;
		}

		public int getIconHeight() {
			return SIZE;
		}

		Rectangle getBounds() {
			return new Rectangle(x, y, SIZE, SIZE);
		}
	}
}
