/*
 * Presents a BandManager's join image as an image model and forwards band edits to it, firing
 * imageChanged after each edit. It listens to a source model: changes and buffer swaps rerun the
 * conversion into the existing buffers, while a replaced buffer or a new conversion reallocates
 * them and fires bufferReplaced.
 */
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;

public class BandedImageModel extends AbstractImageModel implements BufferedImageListener {
  private BandManager bandMan;
  private ImageModel sourceModel;

  public BandedImageModel(ImageModel sourceModel, BandConversion cbc) {
    this.sourceModel = sourceModel;
    bandMan = new BandManager(this.sourceModel.getImage(), cbc);
    // Registered only after the manager exists, since every handler below uses it.
    this.sourceModel.addBufferedImageListener(this);
  }

  public void setBandConversion(BandConversion cbc) {
    bandMan.setImage(sourceModel.getImage(), cbc);
    fireBufferReplacedEvent(getImage());
  }

  public BufferedImage getImage() {
    return bandMan.getJoinImage();
  }

  public BufferedImage getBandImage(int b) {
    return bandMan.getBandImage(b);
  }

  public String getBandName(int b) {
    return bandMan.getDestinationBandName(b);
  }

  public void resetBandImage(int b) {
    bandMan.resetBandImage(b);
    fireImageChangedEvent(getImage());
  }

  public void scaleBandImage(int b, float factor) {
    bandMan.scaleBandImage(b, factor);
    fireImageChangedEvent(getImage());
  }

  public void filterBandImage(int b, ConvolveOp convolver) {
    bandMan.filterBandImage(b, convolver);
    fireImageChangedEvent(getImage());
  }

  public void fillBandImage(int b, Paint fillPaint) {
    bandMan.fillBandImage(b, fillPaint);
    fireImageChangedEvent(getImage());
  }

  public int getBandCount() {
    return bandMan.getBandCount();
  }

  public Object getSourceBandVariable(int b, String var) {
    return bandMan.getSourceBandVariable(b, var);
  }

  public Object getDestinationBandVariable(int b, String var) {
    return bandMan.getDestinationBandVariable(b, var);
  }

  // from the source model

  // post events to our listeners

  public void imageChanged(BufferedImageEvent ev) {
    // resetImage reuses the allocated rasters, so the changed image must keep the size it had when
    // split.
    bandMan.resetImage(ev.getImage());
    fireImageChangedEvent(getImage());
  }

  public void bufferSwapped(BufferedImageEvent ev) {
    bandMan.resetImage(ev.getImage());
    fireImageChangedEvent(getImage());
  }

  public void bufferReplaced(BufferedImageEvent ev) {
    // A replaced buffer may have a new size, so the manager reallocates everything and all band
    // edits are lost.
    bandMan.setImage(ev.getImage());
    fireBufferReplacedEvent(getImage());
  }

}
