import java.awt.image.BufferedImage;

/**
 * Shows one band of a BandedImageModel as a separate image model.
 */
public class SingleBandImageModel extends AbstractImageModel
	implements BufferedImageListener
{
	public SingleBandImageModel(BandedImageModel bim, int band)
	{
		this.band = band;
		this.bim = bim;
		// Registration happens at construction and is never undone here, so the banded model keeps
		// a reference to this view.
		bim.addBufferedImageListener(this);
	}

	/**
	 * Retrieve the buffered image associated with this model.
	 */
	public BufferedImage getImage()
	{
		// The band image is fetched anew on every call and is not cached.
		return bim.getBandImage(band);
	}

	/**
	 * Retrieve the name of this band.
	 */
	public String getName()
	{
		return bim.getBandName(band);
	}

	public Object getVariable(String varName)
	{
		return bim.getDestinationBandVariable(band, varName);
	}


	////////////////////////////////////
	// BufferedImageListener methods //
	//////////////////////////////////
	public void imageChanged(BufferedImageEvent e)
	{
		// A content change in the banded model is passed on as a buffer swap, not as a change
		// event.
		fireBufferSwappedEvent(getImage());
	}

	public void bufferSwapped(BufferedImageEvent e)
	{
		// When you hear buffer swap from underlying buffer image, make
		// sure system knows that you've swapped an image.
		fireBufferSwappedEvent(getImage());
	}

	public void bufferReplaced(BufferedImageEvent e)
	{
		fireBufferReplacedEvent(getImage());
	}

	// private data
	private int band;
	private BandedImageModel bim;
}
