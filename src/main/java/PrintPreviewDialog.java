import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A modal dialog bpx providing an opportunity for the user to see the visual
 * layout of the given {@link java.awt.print.Printable} so that minor
 * adjustments to the formatting parameters can be made before the content
 * is sent to the printer.
 */
public class PrintPreviewDialog extends JDialog
{
	/**
	 * The parent frame must be showing on screen, because getLocationOnScreen throws otherwise.
	 */
	public PrintPreviewDialog(Frame frame, Printable printer,
		PageFormat pageFormat)
	{
		// The dialog is modal, so the caller blocks until it is hidden.
		super(frame, "Print Preview", true);

		// Save arguments as class variables for later access.
		this.printer = printer;
		this.pageFormat = pageFormat;

		// Define the layout manager for the dialog pane.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		// Define and place scalable preview panel.
		JComponent pp = new PrintPreviewPanel(this);
		int width = 500;
		// The preview keeps the page's aspect ratio. For example, a 612x792 page gives a height of
		// 500 * 792 / 612 = 647.
		int height =
			(int)(width * (this.pageFormat.getHeight() /
							this.pageFormat.getWidth()));
		pp.setPreferredSize(new Dimension(width, height));
		contentPane.add(pp);

		// Define and place the print button.
		JButton printButton = new JButton("Print");
		printButton.addActionListener(new PagePrinter());
		printButton.setAlignmentX(Component.RIGHT_ALIGNMENT);
		contentPane.add(printButton);

		// Place the dialog offset from the parent frame's screen position.
		Point frameLoc = frame.getLocationOnScreen();
		setLocation(frameLoc.x+50, frameLoc.y+30);
		pack();
	}

	////////////////////
	// Private data
	Printable printer;
	PageFormat pageFormat;

    /**
     * Draws a scaled page outline, a dashed line around the imageable area, and the printable's
     * page 0 clipped to that area.
     */
    private static class PrintPreviewPanel extends JPanel
	{
		private final PrintPreviewDialog dialog;

		private PrintPreviewPanel(PrintPreviewDialog dialog)
		{
			super();
			this.dialog = dialog;
		}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;

			// Obtain the page dimensions.
			double pageWidth = dialog.pageFormat.getWidth();
			double pageHeight = dialog.pageFormat.getHeight();

			// Compute a uniform scaling factor to be applied against
			// the model, so that it will fit in the available space of
			// this component.
			double cpw = getWidth() - 1;
			// One pixel is subtracted so the page outline's right and bottom edges stay inside the
			// component.
			double cph = getHeight() - 1;
			double dx = 0d;
			double dy = 0d;
			double sx;
			// A page narrower than the component is fitted to the height and centred horizontally;
			// otherwise it is fitted to the width and centred vertically. For example, a 612x792
			// page in a 400x400 panel gives sx = 399 / 792 ≈ 0.504 and dx ≈ 45.
			if (pageWidth / pageHeight < cpw / cph) {
				sx = cph / pageHeight;
				dx = 0.5d * (cpw - sx * pageWidth);
			} else {
				sx = cpw / pageWidth;
				dy = 0.5d * (cph - sx * pageHeight);
			}

			// Render the page image.
			g2.translate((float)dx, (float)dy);
			// The same factor is used on both axes so the page is not distorted.
			g2.scale((float)sx, (float)sx);
			Rectangle2D.Double page =
				new Rectangle2D.Double(0, 0, pageWidth, pageHeight);

			g2.setPaint(Color.white);
			g2.fill(page);
			g2.setPaint(Color.black);
			g2.draw(page);

			// Render the drawable area of the page in greater detail.
			Stroke s = g2.getStroke();
			Rectangle2D.Double drawArea =
				new Rectangle2D.Double(
					dialog.pageFormat.getImageableX(),
					dialog.pageFormat.getImageableY(),
					dialog.pageFormat.getImageableWidth(),
					dialog.pageFormat.getImageableHeight());
			// The 4-unit dashes are in page units and shrink or grow with the scale.
			g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 1f, new float[]{4f, 4f}, 0f));
			g2.draw(drawArea);
			g2.setStroke(s);

			// Print into the preview as though it were a printer
			g2.setClip(drawArea);
			try {
				// The scaled and translated graphics let the printable draw in page coordinates,
				// exactly as it does for a real page.
				dialog.printer.print(g, dialog.pageFormat, 0);
			} catch (PrinterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ActionListener for handling the page print task.
	 */
	private class PagePrinter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			// If the user cancels the system dialog, nothing is printed and the preview stays
			// open.
			if (printJob.printDialog()) {
				// The preview's page format is used, not any choice made in the print dialog.
				printJob.setPrintable(printer, pageFormat);
				try {
					printJob.print();
				} catch (PrinterException pe) {
					pe.printStackTrace();
					JOptionPane.showMessageDialog(PrintPreviewDialog.this,
						"Printing failed: " + pe, "Print", JOptionPane.ERROR_MESSAGE);
				}

				// Get rid of the window IMMEDIATELY.
				setVisible(false);
			}
		}
	}
}
