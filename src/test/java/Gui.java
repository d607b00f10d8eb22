import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program, reaches the windows, panels and menu items it built, and
 * answers its dialogs as a user would.
 */
class Gui {
  final BanditGUI frame;

  /** Starts the program as BanditMain does, with the path as its argument (none when null). */
  Gui(String path) {
    BanditMain.main(path == null ? new String[0] : new String[] {path});
    BanditGUI found = null;
    for (Frame f : Frame.getFrames()) {
      if (f instanceof BanditGUI && f.isShowing()) {
        found = (BanditGUI)f;
      }
    }
    frame = found;
  }

  static void closeAll() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  ImagePanel sourcePanel() {
    return all(frame, SourceImagePanel.class).get(0);
  }

  ImagePanel joinPanel() {
    return all(frame, BandedImagePanel.class).get(0);
  }

  BufferedImage join() {
    return joinPanel().getModel().getImage();
  }

  BufferedImage source() {
    return sourcePanel().getModel().getImage();
  }

  /** The band panels of the band window that shows now. */
  List<SingleBandImagePanel> bands() {
    for (Window w : Window.getWindows()) {
      if (w instanceof BandEditDialog && w.isShowing()) {
        return all(w, SingleBandImagePanel.class);
      }
    }
    throw new AssertionError("no band window showing");
  }

  List<String> menu(String name) {
    List<String> items = new ArrayList<>();
    for (JMenuItem i : menuItems(name)) {
      items.add(i.getText());
    }
    return items;
  }

  List<JMenuItem> menuItems(String name) {
    for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
      JMenu menu = frame.getJMenuBar().getMenu(m);
      if (menu.getText().equals(name)) {
        List<JMenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
          items.add(menu.getItem(i));
        }
        return items;
      }
    }
    throw new AssertionError("no menu " + name);
  }

  /** Chooses a menu item and waits until its action has returned. */
  void choose(String menu, String item) throws Exception {
    waitFor(clickLater(menuItem(menu, item)));
  }

  JMenuItem menuItem(String menu, String item) {
    for (JMenuItem i : menuItems(menu)) {
      if (i.getText().equals(item)) {
        return i;
      }
    }
    throw new AssertionError("no item " + item + " in " + menu);
  }

  /** Presses the button on the event thread; the flag turns true when its action has returned. */
  static AtomicBoolean clickLater(AbstractButton b) {
    AtomicBoolean done = new AtomicBoolean();
    SwingUtilities.invokeLater(() -> {
      b.doClick(0);
      done.set(true);
    });
    return done;
  }

  static void click(AbstractButton b) throws Exception {
    waitFor(clickLater(b));
  }

  static JButton button(Component panel, String text) {
    for (JButton b : all(panel, JButton.class)) {
      if (b.getText().equals(text)) {
        return b;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /** Waits for the shared file chooser, then picks the file, or cancels for null. */
  static void answerChooser(File file) throws Exception {
    waitFor(() -> AbstractImageActionSet.chooser.isShowing());
    SwingUtilities.invokeAndWait(() -> {
      if (file == null) {
        AbstractImageActionSet.chooser.cancelSelection();
      } else {
        AbstractImageActionSet.chooser.setSelectedFile(file);
        AbstractImageActionSet.chooser.approveSelection();
      }
    });
    waitFor(() -> !AbstractImageActionSet.chooser.isShowing());
  }

  /** Waits for a question and answers it with the given option; returns its message. */
  static Object answerQuestion(int option) throws Exception {
    JOptionPane[] pane = new JOptionPane[1];
    waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && !all(w, JOptionPane.class).isEmpty()) {
          pane[0] = all(w, JOptionPane.class).get(0);
        }
      }
      return pane[0] != null;
    });
    Object message = pane[0].getMessage();
    SwingUtilities.invokeAndWait(() -> pane[0].setValue(Integer.valueOf(option)));
    return message;
  }

  static void waitFor(AtomicBoolean flag) throws Exception {
    waitFor(flag::get);
  }

  static void waitFor(BooleanSupplier condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(20);
    }
    SwingUtilities.invokeAndWait(() -> { });
  }

  static <T> List<T> all(Component root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof Container) {
      for (Component c : ((Container)root).getComponents()) {
        found.addAll(all(c, type));
      }
    }
    return found;
  }

  /** An image of two colour halves, written in the format that the file name ends with. */
  static File image(File dir, String name, int w, int h, int left, int right) throws IOException {
    BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        bi.setRGB(x, y, x < w / 2 ? left : right);
      }
    }
    File f = new File(dir, name);
    ImageIO.write(bi, name.substring(name.lastIndexOf('.') + 1), f);
    return f;
  }

  /** Largest difference of any band between two images of the same size. */
  static int maxDiff(BufferedImage a, BufferedImage b) {
    int max = 0;
    for (int y = 0; y < a.getHeight(); y++) {
      for (int x = 0; x < a.getWidth(); x++) {
        for (int shift = 0; shift < 24; shift += 8) {
          int d = Math.abs(((a.getRGB(x, y) >> shift) & 255) - ((b.getRGB(x, y) >> shift) & 255));
          max = Math.max(max, d);
        }
      }
    }
    return max;
  }

  static int band(BufferedImage bi, int x, int y) {
    return bi.getRaster().getSample(x, y, 0);
  }
}
