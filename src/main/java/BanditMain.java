/**
 * Starts the GUI on the image path from the first argument, or null when none is given.
 */
public class BanditMain {
  public static void main(String[] args) {
    String sourceImage = null;
    if (args.length > 0) {
      sourceImage = args[0];
    }
    new BanditGUI(sourceImage);
  }
}
