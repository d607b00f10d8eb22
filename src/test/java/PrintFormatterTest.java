/*
 * Checks printing: the File menu's items in order, and a page 0 that holds a heading and the join
 * image centred in the imageable area. Page 1 must not exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Arrays;

import org.junit.Test;

public class PrintFormatterTest extends GuiTestCase {
  @Test
  public void theFileMenuHoldsItsSixItemsInOrder() throws Exception {
    Gui gui = new Gui(null);
    assertEquals(Arrays.asList("About", "Open Source Image ...", "Save Banded Image ...",
                               "Print Preview ...", "Print ...", "Exit"), gui.menu("File"));
  }

  @Test
  public void pageZeroHoldsTheHeadingAndTheJoinImageCentred() throws Exception {
    Gui gui = startWithImage();
    PageFormat pf = new PageFormat();
    Paper paper = new Paper();
    // A 300 x 400 page whose 260 x 340 imageable area starts at 20, 30.
    paper.setSize(300, 400);
    paper.setImageableArea(20, 30, 260, 340);
    pf.setPaper(paper);
    BufferedImage page = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = page.createGraphics();
    g.setColor(Color.white);
    // Painted white first, so any pixel the formatter leaves alone reads white.
    g.fillRect(0, 0, 300, 400);

    PrintFormatter formatter = gui.frame.getPrintFormatter();
    assertEquals(Printable.PAGE_EXISTS, formatter.print(g, pf, 0));
    assertEquals(Printable.NO_SUCH_PAGE, formatter.print(g, pf, 1));
    g.dispose();

    // The image's top left corner lands at 20 + (260 - 64) / 2 = 118, 30 + (340 - 48) / 2 = 176.
    BufferedImage join = gui.join();
    for (int[] p : new int[][] {{0, 0}, {63, 47}, {10, 20}, {50, 20}}) {
      assertEquals(join.getRGB(p[0], p[1]), page.getRGB(118 + p[0], 176 + p[1]));
    }
    // The pixel just left of the image and the pixel just past its bottom-right corner (118 + 64,
    // 176 + 48) stay white.
    assertEquals(0xffffff, page.getRGB(117, 176) & 0xffffff);
    assertEquals(0xffffff, page.getRGB(182, 224) & 0xffffff);
    int dark = 0;
    for (int y = 30; y < 50; y++) {
      for (int x = 30; x < 150; x++) {
        // Counts pixels with blue below 128 in a strip at the top of the imageable area, where the
        // heading should be.
        dark += (page.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
      }
    }
    assertTrue("heading drawn", dark > 50);
  }
}
