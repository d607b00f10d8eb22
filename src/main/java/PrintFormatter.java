import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Delegate to a special-purpose panel for printer output for 
 * printing the results of processing.
 */
public class PrintFormatter implements Printable
{
	/**
	 * Draws a fixed title near the top of the imageable area, then centres the panel's rendered
	 * view on the page.
	 */
	BanditGUI panel;

	public PrintFormatter(BanditGUI panel)
	{
		this.panel = panel;
	}

	/**
	 * Implementation of Printable interface
	 */
	public int print(Graphics g, PageFormat pf, int page)
	{
		// Only one page is designed for this job.  Report any other page
		// as missing, thus the printing will end.
		if (page != 0) {
			// Only page 0 exists, so the print job ends after the first page.
			return Printable.NO_SUCH_PAGE;
		}

		Graphics2D g2 = (Graphics2D)g;

		int visualTop = 2;

		final String printLabel = "Vision and Perception";
		// printLabel is a non-null constant, so this block always runs.
		if (printLabel != null) {
			Font oldFont = g2.getFont();
			Paint oldPaint = g2.getPaint();
			g2.setFont(labelFont);
			g2.setPaint(Color.black);

			FontRenderContext frc = g2.getFontRenderContext();
			int inset = 10;
			int stringLeft = (int)(pf.getImageableX() + inset);
			int stringTop = (int)(pf.getImageableY() + visualTop);
			LineMetrics metrics = labelFont.getLineMetrics(printLabel, frc);
			int stringHeight =
				(int)(stringTop + metrics.getAscent());
			g2.drawString(printLabel, stringLeft, stringHeight);
			visualTop = (int)(stringHeight + (metrics.getDescent()
				+ metrics.getLeading()));

			// The font and paint are restored so the panel renders with the caller's settings.
			g2.setFont(oldFont);
			g2.setPaint(oldPaint);
		}

		// Save original transform for later restoration.
		AffineTransform originalTx = g2.getTransform();

		// Compute centering offsets.
		double dx = (pf.getImageableWidth() - panel.getRenderedWidth()) / 2;
		// For example, an imageable width of 468 and a rendered width of 400 give dx = 34. A panel
		// wider than the area gives a negative offset and spills past the left margin.
		double dy = (pf.getImageableHeight() - panel.getRenderedHeight()) / 2;

		// Apply the translation, and print BanditGUI to printer.
		g2.translate(pf.getImageableX() + dx, pf.getImageableY() + dy);
		panel.renderVisionPage(g2);

		// Restore transform.
		g2.setTransform(originalTx);

		return Printable.PAGE_EXISTS;
	}

	Font labelFont = new Font("serif", Font.PLAIN, 14);
}
