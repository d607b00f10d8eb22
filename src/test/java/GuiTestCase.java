import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests that start the program: a folder for their files, and every window closed
 * after each test.
 */
public abstract class GuiTestCase {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @After
  public void closeWindows() throws Exception {
    Gui.closeAll();
  }

  /** Starts the program with a 64 x 48 JPEG, orange on the left and blue on the right. */
  Gui startWithImage() throws Exception {
    return new Gui(Gui.image(dir.getRoot(), "start.jpg", 64, 48, 0xb45a3c, 0x3c78c8).getPath());
  }
}
