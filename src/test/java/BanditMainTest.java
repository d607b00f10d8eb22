/*
 * Checks start-up. It covers the window title and menus, the source and join images, and the band
 * panels built for the default conversion. It also checks the placeholder image shown when no
 * file, or an unreadable one, is given.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class BanditMainTest extends GuiTestCase {
  @Test
  public void startShowsSourceJoinAndOneBandPanelPerDefaultBand() throws Exception {
    Gui gui = startWithImage();

    assertEquals("Bandit - Source and Join Images", gui.frame.getTitle());
    assertEquals("File", gui.frame.getJMenuBar().getMenu(0).getText());
    assertEquals("Bands", gui.frame.getJMenuBar().getMenu(1).getText());
    assertEquals(64, gui.source().getWidth());
    assertEquals(48, gui.source().getHeight());
    // With the default conversion the join rebuilds the source exactly.
    assertEquals(0, Gui.maxDiff(gui.source(), gui.join()));

    List<SingleBandImagePanel> bands = gui.bands();
    assertEquals(3, bands.size());
    String[] names = {"Red", "Green", "Blue"};
    for (int b = 0; b < 3; b++) {
      SingleBandImagePanel p = bands.get(b);
      assertEquals(names[b], ((SingleBandImageModel)p.getModel()).getName());
      for (String text : Arrays.asList("Reset", "Clear", "Fill", "Apply Filter")) {
        // Gui.button throws when no button has that text, so this loop asserts that all four
        // exist.
        Gui.button(p.getLeftComponent(), text);
      }
      JComboBox filters = Gui.all(p.getLeftComponent(), JComboBox.class).get(0);
      assertEquals("blur", filters.getSelectedItem().toString());
      // Band b is read from bit 16, 8 or 0 of the packed RGB value: red, green, then blue.
      int shift = 16 - 8 * b;
      assertEquals((gui.source().getRGB(5, 5) >> shift) & 255,
                   Gui.band(p.getModel().getImage(), 5, 5));
    }
  }

  @Test
  public void withoutImageOrWithBadFileTheSourceIsThePlaceholder() throws Exception {
    Gui none = new Gui(null);
    BufferedImage plain = none.source();
    assertEquals(400, plain.getWidth());
    assertEquals(200, plain.getHeight());
    assertEquals(0, redPixels(plain));
    // Closes the first frame so that the next Gui finds only the new one showing.
    Gui.closeAll();

    File bad = dir.newFile("bad.jpg");
    java.nio.file.Files.write(bad.toPath(), "not an image".getBytes());
    BufferedImage flagged = new Gui(bad.getPath()).source();
    assertEquals(400, flagged.getWidth());
    assertEquals(200, flagged.getHeight());
    // The error message is drawn in red below the letters.
    assertTrue(redPixels(flagged) > 50);
  }

  /**
   * Counts pure red pixels in rows 55 to 74 across the full width, where the placeholder's error
   * text falls.
   */
  private static int redPixels(BufferedImage bi) {
    int n = 0;
    for (int y = 55; y < 75; y++) {
      for (int x = 0; x < bi.getWidth(); x++) {
        n += (bi.getRGB(x, y) & 0xffffff) == 0xff0000 ? 1 : 0;
      }
    }
    return n;
  }
}
