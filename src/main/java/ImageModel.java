import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Interface implemented by classes needing to access an image within the
 * logical top-level image hierarchy in an image processing system.
 */
public interface ImageModel
{
	/**
	 * Retrieve the buffered image associated with this model.
	 */
	public BufferedImage getImage();

	/**
	 * Dimensions of the image representing this model.
	 */
	public Dimension getImageSize();

	/**
	 * The width of the image representing this model.
	 */
	public int getImageWidth();

	/**
	 * The height of the image representing this model.
	 */
	public int getImageHeight();

	/**
	 * Cause this model's image to be saved off to a file.
	 */
	public void saveImageFile(String fileName) throws IOException;

	/**
	 * Register an instance of the <code>BufferedImageListener</code>
	 * interface with this model, so that it will receive notification of
	 * changes to the buffered image managed by its model.
	 */
	public void addBufferedImageListener(BufferedImageListener l);

	/**
	 * Unregister an instance of the <code>BufferedImageListener</code>
	 * interface from this model, so that it will no longer receive
	 * notification of changes to the buffered image managed by its model.
	 */
	public void removeBufferedImageListener(BufferedImageListener l);
}
