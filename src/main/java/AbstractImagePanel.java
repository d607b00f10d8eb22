import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Window;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that draws its model's image at the origin and sizes itself to that image. It listens to
 * the model so it can repaint or relayout.
 */
public abstract class AbstractImagePanel extends JPanel implements ImagePanel {

  // required reference to the image model  
  private ImageModel model = null;

  /**
   * The model must be non-null. The panel registers itself here and stays registered, as nothing
   * in this class removes it.
   */
  public AbstractImagePanel(ImageModel model) {
    this.model = model;
    // image model change events will notify this image view object
    // to repaint itself.
    this.model.addBufferedImageListener(this);
  }

  public ImageModel getModel() {
    return model;
  }
  
  /**
   * Paints the component and renders the image through renderImage.
   * @param g Graphics
   */ 
  public void paintComponent(Graphics g) {
    super.paintComponent(g); 
    renderImage(g);
  }

  /**
   * @param g Graphics, can be casted to Graphics2D.
   */ 
  public void renderImage(Graphics g) {
    // Drawn unscaled at 0,0. A null observer is enough because a BufferedImage is fully loaded.
    g.drawImage(model.getImage(),0,0,null);
  }

  /**
   * get the preferred size so that when the model is set,
   * the getPreferredSize asks for the actual image size.
   */
  public Dimension getPreferredSize() {
    // Preferred size follows the current image, so pack() and scroll panes size to it.
    return model.getImageSize();
  }

  /**
   * BufferedImageListener interface.
   * The new image event source is an image.
   */
  public void imageChanged(BufferedImageEvent buffEvent) {
    // only repaint, because the dimensions have been preserved
    repaint();
  }

  /**
   * BufferedImageListener interface.
   * The new image event source is an image.
   */
  public void bufferSwapped(BufferedImageEvent buffEvent) {
    // Only repaints. Unlike bufferReplaced, the layout is not recomputed.
    repaint();
  }

  /**
   * BufferedImageListener interface.
   * The new image event source is an image.
   * 
   * Revalidates the layout and repacks the enclosing window, since the
   * image size may have changed.
   */
  public void bufferReplaced(BufferedImageEvent buffEvent) {

    revalidate();
    
    // Redisplay everything that belongs to top-level component
    Container topLevel = getTopLevelAncestor();
    // Repacks only when the top-level ancestor is a Window. An unparented panel is only
    // revalidated and repainted.
    if (topLevel != null && topLevel instanceof Window) {
        ((Window)topLevel).pack();
    }
    repaint();
  }

  /**
   * JComponent for the left side; none by default.
   */
  
  public JComponent getLeftComponent() {
    // A null result means no component on that side.
    return null;
  }

  /**
   * JComponent for the right side; none by default.
   */
  public JComponent getRightComponent() {
    return null;
  }

  /**
   * Top JComponent; none by default.
   */
  public JComponent getTopComponent() {
    return null;
  }

  /**
   * Get the menu actions
   */
  public Set getMenuActions() {
    return null;
  }
}
