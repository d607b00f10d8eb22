/*
 * Checks a band panel's controls. Filter, reset, clear and fill change the band and the join's
 * matching channel. Button names and values follow the conversion's band variables, and each band
 * saves as a grey JPEG.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class SingleBandImageActionSetTest extends GuiTestCase {
  private Gui gui;

  @Before
  public void start() throws Exception {
    gui = startWithImage();
  }

  @Test
  public void resetClearFillAndFilterChangeTheBandAndTheJoin() throws Exception {
    SingleBandImagePanel red = gui.bands().get(0);
    BufferedImage band = red.getModel().getImage();
    int original = Gui.band(band, 5, 5);
    // The join's green, kept to show later that red-band edits leave the other channels alone.
    int green = gui.join().getRGB(5, 5) & 0xff00;
    // The left half's red, near 0xb4 = 180 after JPEG, is far from both 0 and 255, so clear and
    // fill show up.
    assertTrue(original > 100);

    JComboBox filters = Gui.all(red.getLeftComponent(), JComboBox.class).get(0);
    // The combo box is changed on the event thread, and the item is looked up by its text.
    SwingUtilities.invokeAndWait(() -> filters.setSelectedItem(filterNamed(filters, "edge")));
    // The default edge kernel's weights sum to 0 (eight -1s and one 8), so a uniform area filters
    // to 0.
    Gui.click(Gui.button(red.getLeftComponent(), "Apply Filter"));
    // A uniform area has no edges.
    assertRed(0, 5, 5);

    Gui.click(Gui.button(red.getLeftComponent(), "Reset"));
    assertRed(original, 5, 5);
    // Reset restores the band, so the join matches the source exactly again.
    assertEquals(0, Gui.maxDiff(gui.source(), gui.join()));

    Gui.click(Gui.button(red.getLeftComponent(), "Clear"));
    assertRed(0, 40, 30);
    Gui.click(Gui.button(red.getLeftComponent(), "Fill"));
    assertRed(255, 40, 30);
    assertEquals(green, gui.join().getRGB(5, 5) & 0xff00);
  }

  @Test
  public void bandVariablesNameTheButtonsAndGiveTheirGreyValues() throws Exception {
    gui.choose("Bands", "YIQ");
    Gui.click(Gui.button(gui.bands().get(0).getLeftComponent(), "Clear"));
    assertEquals(0, Gui.band(gui.bands().get(0).getModel().getImage(), 5, 5));
    for (int b = 1; b < 3; b++) {
      Gui.click(Gui.button(gui.bands().get(b).getLeftComponent(), "Neutral"));
      assertEquals(128, Gui.band(gui.bands().get(b).getModel().getImage(), 5, 5));
    }
    // No luminance and no chroma: black.
    assertEquals(0, gui.join().getRGB(5, 5) & 0xffffff);

    gui.choose("Bands", "CMY");
    SingleBandImagePanel cyan = gui.bands().get(0);
    // CMY's cyan is 255 minus red, so full ink drives the join's red to 0 and no ink drives it to
    // 255.
    Gui.click(Gui.button(cyan.getLeftComponent(), "Full Ink"));
    assertEquals(0, (gui.join().getRGB(5, 5) >> 16) & 255);
    Gui.click(Gui.button(cyan.getLeftComponent(), "No Ink"));
    assertEquals(255, (gui.join().getRGB(5, 5) >> 16) & 255);
  }

  @Test
  public void eachBandSavesAsAGreyJpegOfItsValues() throws Exception {
    for (SingleBandImagePanel p : gui.bands()) {
      // Gui.button throws when absent, so every band must show a save button on its right side.
      Gui.button(p.getRightComponent(), "Save Image ...");
    }
    SingleBandImagePanel green = gui.bands().get(1);
    File out = new File(dir.getRoot(), "green.jpg");
    AtomicBoolean done = Gui.clickLater(Gui.button(green.getRightComponent(), "Save Image ..."));
    Gui.answerChooser(out);
    Gui.waitFor(done);

    BufferedImage saved = ImageIO.read(out);
    assertEquals(64, saved.getWidth());
    assertEquals(48, saved.getHeight());
    for (int x : new int[] {5, 60}) {
      int rgb = saved.getRGB(x, 20);
      int expected = Gui.band(green.getModel().getImage(), x, 20);
      // Each channel of the saved grey image must lie within 3 of the band value, in both halves
      // (x = 5 and 60).
      assertEquals(expected, rgb & 255, 3);
      assertEquals(expected, (rgb >> 8) & 255, 3);
      assertEquals(expected, (rgb >> 16) & 255, 3);
    }
  }

  private void assertRed(int value, int x, int y) {
    assertEquals(value, Gui.band(gui.bands().get(0).getModel().getImage(), x, y));
    assertEquals(value, (gui.join().getRGB(x, y) >> 16) & 255);
  }

  /**
   * Returns the item object itself, because setSelectedItem only selects an object that equals one
   * of the items.
   */
  private static Object filterNamed(JComboBox filters, String name) {
    for (int i = 0; i < filters.getItemCount(); i++) {
      if (filters.getItemAt(i).toString().equals(name)) {
        return filters.getItemAt(i);
      }
    }
    throw new AssertionError("no filter " + name);
  }
}
