import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.event.EventListenerList;

/**
 * Manages the image representation and event dispatching.
 */
public abstract class AbstractImageModel implements ImageModel {
  /**
   * Holds listeners as class/listener pairs keyed by the BufferedImageListener class. Subclasses
   * supply the image through getImage.
   */
  private EventListenerList listenerList = new EventListenerList();
  private BufferedImageEvent imageEvent;

  /**
   * Get the image.
   */
  public abstract BufferedImage getImage();
  
  /**
   * Get image dimensions.
   */
  public Dimension getImageSize() {
    // getImage is called twice and must return a non-null image both times.
    return new Dimension(getImage().getWidth(), getImage().getHeight());
  }

  /**
   * Get image width.
   */
  public int getImageWidth() {
    return getImage().getWidth();
  }

  /**
   * Get image height.
   */
  public int getImageHeight() {
    return getImage().getHeight();
  }

  /**
   * Saves the current working image to a file as a jpeg format.
   */
  public void saveImageFile(String pathname) throws IOException {
    ////////////////////////////////////////////////////////
    //
    //  Write jpeg using Sun JPEG encoder.
    //
    ////////////////////////////////////////////////////////
    
    // (1) Copy the image into an RGB image for encoding.
    BufferedImage image = getImage(); 
    // Copies into a plain TYPE_INT_RGB image so the JPEG encoder gets a three-band layout. A new
    // image starts all black, so any alpha is composited onto black.
    BufferedImage rgbImage = new BufferedImage(image.getWidth(),
                                               image.getHeight(),
                                               BufferedImage.TYPE_INT_RGB);
    Graphics imgGraphics = rgbImage.createGraphics();
    imgGraphics.drawImage(image, 0, 0, null);
    // Releases the drawing context before encoding. The copy is complete once drawImage returns
    // for a BufferedImage source.
    imgGraphics.dispose();
  
    // (2) Create output stream to write to.
    OutputStream fos = new FileOutputStream(pathname);
    try {
      // (3) Create encoder.
      JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(fos);
  
      // (4) Compression encoding.
      JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(rgbImage);
  
      // (5) Set highest quality.
      param.setQuality(1.0f, false);
  
      // (6) Encode and write.
      encoder.encode(rgbImage, param);
    } finally {
      // (7) close output stream, also when encoding fails.
      fos.close();
    }
  }

  /**
   * Register to be notified on image change events.
   * @param bufferIL buffered image listener
   */
  public void addBufferedImageListener(BufferedImageListener bufferIL) {
    listenerList.add(BufferedImageListener.class, bufferIL);
  }

  /**
   * Deregister from future event notifications.
   */
  public void removeBufferedImageListener(BufferedImageListener bufferIL) {
    listenerList.remove(BufferedImageListener.class, bufferIL);
  }

  /**
   * Deregister all listeners.
   */
  public void removeAllBufferedImageListeners() {
    // Guaranteed to return a non-null array 
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, removing those
    // registered for this listener type
    for (int i = listeners.length-2; i>=0; i-=2) {
      // The array is a snapshot; removal builds a new internal array. Removing while walking it
      // does not shift the pairs still to be visited.
      if (listeners[i] == BufferedImageListener.class) {
        listenerList.remove(BufferedImageListener.class,
                            (BufferedImageListener)listeners[i+1]);
      }	      
    }
  }

  /**
   * Notify all listeners when the image has changed.
   *
   * Subclasses must call fireImageChangedEvent.
   *
   * @param workingImage changed image source.
   */
  protected void fireImageChangedEvent(BufferedImage workingImage) {
    // Create the event object to pass 
    imageEvent = 
        new BufferedImageEvent(this,
                               workingImage);

    // Guaranteed to return a non-null array 
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying those
    // that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      // Keys are matched by identity, so only listeners added under this same class object are
      // notified.
      if (listeners[i] == BufferedImageListener.class) {
        ((BufferedImageListener)listeners[i+1]).imageChanged(imageEvent);
      }	      
    }
  }

  /**
   * Notify all listeners when the buffer has changed.
   *
   * @param workingImage changed image source.
   */
  protected void fireBufferSwappedEvent(BufferedImage workingImage) {
    // Create the event object to pass 
    imageEvent = 
        new BufferedImageEvent(this,
                               workingImage);

    // Guaranteed to return a non-null array 
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying those
    // that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i] == BufferedImageListener.class) {
        ((BufferedImageListener)listeners[i+1]).bufferSwapped(imageEvent);
      }	      
    }
  }

  /**
   * Notify all listeners when the buffer has changed.
   *
   * @param workingImage changed image source.
   */
  protected void fireBufferReplacedEvent(BufferedImage workingImage) {
    // Create the event object to pass 
    imageEvent = 
        new BufferedImageEvent(this,
                               workingImage);

    // Guaranteed to return a non-null array 
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying those
    // that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i] == BufferedImageListener.class) {
        ((BufferedImageListener)listeners[i+1]).bufferReplaced(imageEvent);
      }	      
    }
  }

}
