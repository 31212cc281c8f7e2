package peltavel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JEditorPane;

/**
 * Prints an editor pane that is not shown on screen. The pane is laid out at its preferred size,
 * scaled down to the page width when it is wider, and cut into as many pages as its height needs.
 */
public class PrintableDocument implements Printable {

	private final JEditorPane pane;

	public PrintableDocument(JEditorPane pane) {
		this.pane = pane;
	}

	/**
	 * Page n shows the slice of the pane from n page heights down. For example, a pane 2500 units
	 * high on pages 1000 units high (after scaling) prints pages 0, 1 and 2.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		Dimension size = pane.getPreferredSize();
		pane.setSize(size);
		double scale = Math.min(1.0, pf.getImageableWidth() / size.width);
		double pageHeight = pf.getImageableHeight() / scale;
		int pages = (int) Math.ceil(size.height / pageHeight);
		if (pageIndex >= pages)
			return NO_SUCH_PAGE;

		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		g2.scale(scale, scale);
		g2.translate(0, -pageIndex * pageHeight);
		g2.clipRect(0, (int) (pageIndex * pageHeight), size.width, (int) Math.ceil(pageHeight));
		pane.print(g2);
		return PAGE_EXISTS;
	}
}
