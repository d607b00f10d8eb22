import java.util.EventListener;

/**
 * Implemented by objects following an image model. BandedImageModel reallocates its buffers only
 * on bufferReplaced.
 */
public interface BufferedImageListener extends EventListener {
  /** fires when the data associated with the current image
   * buffer changes values.
   */
  public void imageChanged(BufferedImageEvent e);
  /** fires when a new buffer is made current for the same image.
   * If the raster data for that buffer has not been completely
   * composed, then this event should be followed by a series of
   * imageChanged() events.
   */
  public void bufferSwapped(BufferedImageEvent e);
  /** fires when a new buffer is made that is likely a totally
   * different image.
   */
  public void bufferReplaced(BufferedImageEvent e);
}
