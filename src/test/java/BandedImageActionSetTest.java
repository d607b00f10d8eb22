/*
 * Checks the banded-image actions. These are saving the join image as JPEG, asking before
 * overwriting a file, and switching the Bands menu between conversions, each of which rebuilds the
 * band panels and joins them back into a colour image.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

public class BandedImageActionSetTest extends GuiTestCase {
  private Gui gui;

  @Before
  public void start() throws Exception {
    gui = startWithImage();
  }

  @Test
  public void saveWritesTheJoinImageAsJpeg() throws Exception {
    File out = save(new File(dir.getRoot(), "join.jpg"));
    BufferedImage saved = ImageIO.read(out);
    assertEquals(64, saved.getWidth());
    assertEquals(48, saved.getHeight());
    // JPEG is lossy, so saved pixels may differ from the join by up to 24 in any channel.
    assertTrue(Gui.maxDiff(gui.join(), saved) <= 24);
  }

  @Test
  public void anExistingFileIsOverwrittenOnlyAfterYes() throws Exception {
    File out = save(new File(dir.getRoot(), "join.jpg"));
    byte[] before = Files.readAllBytes(out.toPath());
    // Clearing the red band changes the join, so an overwrite would change the file's bytes.
    Gui.click(Gui.button(gui.bands().get(0).getLeftComponent(), "Clear"));

    // No asks for a file again; cancelling then leaves the file as it was.
    AtomicBoolean done = Gui.clickLater(gui.menuItem("File", "Save Banded Image ..."));
    Gui.answerChooser(out);
    assertEquals("File exists.  Okay to overwrite?", Gui.answerQuestion(JOptionPane.NO_OPTION));
    Gui.answerChooser(null);
    Gui.waitFor(done);
    assertArrayEquals(before, Files.readAllBytes(out.toPath()));

    done = Gui.clickLater(gui.menuItem("File", "Save Banded Image ..."));
    Gui.answerChooser(out);
    Gui.answerQuestion(JOptionPane.YES_OPTION);
    // After Yes the cleared red reads near 0, not exactly 0, because of JPEG loss.
    Gui.waitFor(done);
    // The red band was cleared.
    assertTrue(((ImageIO.read(out).getRGB(5, 5) >> 16) & 255) <= 8);
  }

  @Test
  public void eachConversionRebuildsTheBandsAndJoinsBackThroughItsInverse() throws Exception {
    BufferedImage source = gui.source();
    assertEquals(Arrays.asList("RGB (def)", "YIQ", "CMY", "Gray"), gui.menu("Bands"));
    List<String[]> bandNames = Arrays.asList(new String[] {"Red", "Green", "Blue"},
        new String[] {"Y", "I", "Q"}, new String[] {"Cyan", "Magenta", "Yellow"},
        new String[] {"Gray"});
    // Allowed join error per conversion: RGB and CMY rebuild exactly, and YIQ, with its fractional
    // weights, rebuilds within 4.
    int[] tolerance = {0, 4, 0};
    for (int c = 0; c < 4; c++) {
      gui.choose("Bands", gui.menu("Bands").get(c));
      List<String> names = new ArrayList<>();
      for (SingleBandImagePanel p : gui.bands()) {
        names.add(((SingleBandImageModel)p.getModel()).getName());
      }
      assertEquals(Arrays.asList(bandNames.get(c)), names);
      // Gray keeps one band and loses colour, so its join is not compared with the source.
      if (c < 3) {
        assertTrue(Gui.maxDiff(source, gui.join()) <= tolerance[c]);
      }
    }
    // Gray: one band, joined back into equal red, green and blue.
    int rgb = gui.join().getRGB(5, 5);
    int y = Gui.band(gui.bands().get(0).getModel().getImage(), 5, 5);
    assertEquals(y * 0x010101, rgb & 0xffffff);
    // The left half's red 0xb4 = 180, green 0x5a = 90 and blue 0x3c = 60 give 53.8 + 52.8 + 6.8 =
    // 113.5, cast to 113; the delta of 3 allows for JPEG loss in the source.
    assertEquals(y, (int)(0.299f * 0xb4 + 0.587f * 0x5a + 0.114f * 0x3c), 3);
  }

  /**
   * Meant only for a file not yet there: an existing one raises the overwrite question, and
   * waitFor then times out.
   */
  private File save(File out) throws Exception {
    AtomicBoolean done = Gui.clickLater(gui.menuItem("File", "Save Banded Image ..."));
    Gui.answerChooser(out);
    Gui.waitFor(done);
    return out;
  }
}
