/*
 * Checks the open action and its file chooser. A chosen image replaces the source and resizes the
 * join and bands. Cancelling keeps the old image, and the shared chooser offers the image filter.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class SourceImageActionSetTest extends GuiTestCase {
  @Test
  public void openLoadsTheChosenImageAndTheJoinAndBandsFollowItsSize() throws Exception {
    Gui gui = startWithImage();
    File other = Gui.image(dir.getRoot(), "other.gif", 30, 20, 0x204080, 0xc0a060);

    AtomicBoolean done = Gui.clickLater(gui.menuItem("File", "Open Source Image ..."));
    Gui.answerChooser(other);
    Gui.waitFor(done);

    assertEquals(30, gui.source().getWidth());
    assertEquals(20, gui.source().getHeight());
    // GIF is lossless, so the left-half colour is read back exactly.
    assertEquals(0x204080, gui.source().getRGB(2, 2) & 0xffffff);
    // The join and every band panel follow the new image's 30 x 20 size.
    assertEquals(0, Gui.maxDiff(gui.source(), gui.join()));
    for (SingleBandImagePanel p : gui.bands()) {
      assertEquals(30, p.getModel().getImageWidth());
      assertEquals(20, p.getModel().getImageHeight());
    }
  }

  @Test
  public void cancellingTheChooserKeepsTheImage() throws Exception {
    Gui gui = startWithImage();
    AtomicBoolean done = Gui.clickLater(gui.menuItem("File", "Open Source Image ..."));
    Gui.answerChooser(null);
    Gui.waitFor(done);
    assertEquals(64, gui.source().getWidth());
  }

  @Test
  public void theChooserOffersTheImageFilter() throws Exception {
    FileFilter images = null;
    // The chooser is a static field, so its filters can be read without starting the program.
    for (FileFilter f : AbstractImageActionSet.chooser.getChoosableFileFilters()) {
      if (f instanceof ImageFileFilter) {
        images = f;
      }
    }
    assertTrue(images.accept(dir.getRoot()));
    // Extensions match in any case, so an upper-case JPG is accepted.
    assertTrue(images.accept(new File("a.JPG")));
    assertTrue(images.accept(new File("a.jpeg")));
    assertTrue(images.accept(new File("a.gif")));
    assertFalse(images.accept(new File("a.txt")));
  }
}
