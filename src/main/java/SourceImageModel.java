/*
 * Loads an image file into an RGB BufferedImage, or, when no path is given or loading fails, draws
 * a gray 400x200 placeholder with colored R, G and B letters and any error message. Both
 * constructors delegate to loadSourceImageFile, which can be called again later to replace the
 * image. Each call ends by firing a buffer-replaced event with the new image, so listeners see
 * every replacement, placeholders included.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * The unaltered source image.
 */
public class SourceImageModel extends AbstractImageModel {
    /**
     * Field initializers run before this body, so mediaDummy and the fonts already exist when
     * loading starts.
     */
    public SourceImageModel() {
        loadSourceImageFile( null);
    }

    public SourceImageModel( String path) {
        loadSourceImageFile( path);
    }

    public void loadSourceImageFile( String path) {
        String message = null;
        sourceImage = null;
        this.fileName = path;
        if( path != null) {
            // MediaTracker needs a Component; mediaDummy exists only to satisfy that.
            MediaTracker tracker = new MediaTracker( mediaDummy);
            Image temp = Toolkit.getDefaultToolkit().getImage( path);
            tracker.addImage( temp, 0);
            try {
                // Blocks until the Toolkit image finishes loading; if interrupted, the message is
                // set and the copy below is skipped.
                tracker.waitForID( 0);
            } catch( InterruptedException ie) {
                message = ie.getMessage();
            }
            if( message == null && tracker.isErrorID( 0))
                message = "Error loading " + path;

            if( message == null) {
                // The sizes are known here only because the tracker waited; copying into a
                // TYPE_INT_RGB buffer gives a BufferedImage whatever the file's format.
                int width = temp.getWidth( null);
                int height = temp.getHeight( null);
                sourceImage = new BufferedImage( width, height,
                        BufferedImage.TYPE_INT_RGB);
                Graphics soGraph = sourceImage.createGraphics();
                soGraph.drawImage( temp, 0, 0, null);
                soGraph.dispose();
            }
        }

        // Also covers a null path, in which case no message is drawn.
        if( sourceImage == null) {
            // We were given no file, or no file that could be opened.
            // Make something that looks nice, and flag the error message if any.
            fileName = "untitled.jpeg";
            sourceImage = new BufferedImage( 400, 200,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D soGraph = sourceImage.createGraphics();
            soGraph.setPaint( new Color( 128, 128, 128));
            soGraph.fillRect( 0, 0, sourceImage.getWidth(),
                    sourceImage.getHeight());
            soGraph.setFont( rgbFont);
            soGraph.setPaint( new Color( 255, 128, 128));
            soGraph.drawString( "R", 30, 50);
            soGraph.setPaint( new Color( 128, 255, 128));
            soGraph.drawString( "G", 60, 50);
            soGraph.setPaint( new Color( 128, 128, 255));
            soGraph.drawString( "B", 90, 50);
            // Draw the error message if any.
            if( message != null) {
                soGraph.setPaint( errorMessageColor);
                soGraph.setFont( errorMessageFont);
                soGraph.drawString( message, 30, 70);
            }
            soGraph.dispose();
        }

        // Fired on every call, so placeholders reach listeners just as loaded files do.
        fireBufferReplacedEvent( sourceImage);
    }

    public BufferedImage getImage() {
        return sourceImage;
    }

    public String getFileName() {
        return fileName;
    }

    private Component mediaDummy = new Container();
    private String fileName;
    /**
     * Replaced by every constructor call before it is ever read.
     */
    private BufferedImage sourceImage = new BufferedImage( 1, 1,
			BufferedImage.TYPE_INT_RGB);

    private Font rgbFont = new Font( "Serif", Font.PLAIN, 24);
    private Color errorMessageColor = Color.red;
    private Font errorMessageFont = new Font( "Serif", Font.PLAIN, 16);

}
