/*
 * Carries an image with its event source, so listeners receive the affected image directly from
 * the event.
 */
import java.awt.image.BufferedImage;
import java.util.EventObject;

public class BufferedImageEvent extends EventObject {
  private BufferedImage image;

  public BufferedImageEvent(Object o, BufferedImage image) {
    super(o);
    this.image = image;
  }

  public BufferedImage getImage() {
    return image;
  }

}
