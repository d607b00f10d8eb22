import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Interface implemented by classes needing to provide a visual
 * representation of an image through the interactive manipulation
 * of an ImageModel.  Simple implementations of this specification
 * should extend the AbstractImagePanel.
 */
public interface ImagePanel extends BufferedImageListener, MenuPanel
{
	/**
	 * Access to the model backing this image panel.
	 */
	public ImageModel getModel();

	/**
	 * Retrieve a component to be placed on the left edge of this panel.
	 * This should not include a JPanel containing the visuals of this
	 * object, otherwise it will fail to render.
	 */
	public JComponent getLeftComponent();

	/**
	 * Retrieve a component to be placed on the right edge of this panel.
	 * This should not include a JPanel containing the visuals of this
	 * object, otherwise it will fail to render.
	 */
	public JComponent getRightComponent();

	/**
	 * Retrieve a component to be placed on the top edge of this panel.
	 * This should not include a JPanel containing the visuals of this
	 * object, otherwise it will fail to render.
	 */
	public JComponent getTopComponent();

	/**
	 * For rendering this panel.
	 */
	public void paintComponent(Graphics g);

	/**
	 * Rendering of the image represented by this panel.
	 */
	public void renderImage(Graphics g);

	/**
	 * Retrieve the preferred size of this image panel based on the model's
	 * size.  This value becomes important to all of the parent layout's
	 * working this panel into their appearance.
	 */
	public Dimension getPreferredSize();
}
