/*
 * Splits an image into bands chosen by a BandConversion, keeps each band as an editable gray
 * image, and recombines the edited bands into a join image. setImage stores the conversion
 * matrices and then allocates every raster and buffer for the image size, after which resetImage
 * fills them. Each edit method changes one band's latest buffer, derives its scaled buffer into
 * joinRaster through transferBandImage, and rebuilds the join image through the inverse matrix.
 * Each band owns two gray buffers whose roles swap through bufferIndex, and one shared
 * scratchSamples array holds one band at a time, so every image passed in later must keep the size
 * used at split time.
 */
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BandCombineOp;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RescaleOp;
import java.awt.image.WritableRaster;

public class BandManager {
  private BandConversion cbc;
  private int dstBandCount;
  private int srcBandCount;

  private BandCombineOp convert;
  private BandCombineOp invert;

  private WritableRaster rawSplitRaster;
  private WritableRaster[] rawSplitRasterChild;

  private RescaleOp[] bandScale;
  /**
   * Reused for one band's w*h samples at a time by clamping and copying; its length is fixed when
   * the image is split.
   */
  private int[] scratchSamples;

  private BufferedImage[][] bandImage;
  private int[] bufferIndex;  // which bandImage[][] is the latest

  private WritableRaster joinRaster;
  private WritableRaster[] joinRasterChild;

  private WritableRaster rawCombinedRaster;
  private WritableRaster[] rawCombinedRasterChild;

  private BufferedImage joinImage;

  public BandManager(BufferedImage bi, BandConversion cbc) {
    setImage(bi, cbc);
  }

  /**
   * The conversion is stored first because splitImage sizes its rasters from the band counts and
   * resetImage runs the convert matrix.
   */
  public void setImage(BufferedImage bi, BandConversion cbc) {
    setMatrices(cbc);
    splitImage(bi);
  }

  /**
   * Keeps the current conversion but reallocates every raster for this image's size, which
   * discards all band edits and scale factors.
   */
  public void setImage(BufferedImage bi) {
    splitImage(bi);
  }

  public BufferedImage getJoinImage() {
    return joinImage;
  }

  /**
   * Returns the scaled buffer, which is the one whose samples are copied into the join raster.
   */
  public BufferedImage getBandImage(int b) {
    return bandImage[b][scaled(b)];
  }

  public String getDestinationBandName(int b) {
    return cbc.getDestinationBandName(b);
  }

  public Object getSourceBandVariable(int b, String var) {
    return cbc.getSourceBandVariable(b, var);
  }

  public Object getDestinationBandVariable(int b, String var) {
    return cbc.getDestinationBandVariable(b, var);
  }

  public int getBandCount() {
    return dstBandCount;
  }

  /**
   * Reruns the forward conversion and rebuilds every band and the join image; bufferIndex is left
   * as it is, so fresh samples go into whichever buffer is currently the latest.
   */
  public void resetImage(BufferedImage origImage) {
    int w = origImage.getWidth();
    int h = origImage.getHeight();
    Raster origRaster = origImage.getRaster();
    convert.filter(origRaster, rawSplitRaster);
    for (int b = 0; b < dstBandCount; b++) {
      rawSplitRasterChild[b].getSamples(0,0,w,h,0,scratchSamples);
      for (int i = 0; i < scratchSamples.length; i++) {
        // The matrix can produce values outside the byte range of the gray band images, e.g.
        // 1.2*250 = 300 becomes 255 and -20 becomes 0.
        if (scratchSamples[i] < 0) {
          scratchSamples[i] = 0;
        } else if (scratchSamples[i] > 255) {
          scratchSamples[i] = 255;
        }
      }
      rawSplitRasterChild[b].setSamples(0,0,w,h,0,scratchSamples);
      bandImage[b][unscaled(b)].setData(rawSplitRasterChild[b]);
      transferBandImage(b);
    }
    buildJoinImage();
  }

  public void resetBandImage(int b) {
    // Makes buffer 0 the latest again before the raw band is copied back into it, undoing filters
    // and fills while keeping any scale factor.
    bufferIndex[b] = 0;
    bandImage[b][unscaled(b)].setData(rawSplitRasterChild[b]);
    transferBandImage(b);
    buildJoinImage();
  }

  public void scaleBandImage(int b, float factor) {
    // A factor of exactly 1 stores null so transferBandImage copies the band unchanged; any other
    // factor persists and is applied on every later transfer of this band.
    bandScale[b] = (factor == 1.0) ? null : new RescaleOp(factor, 0F, null);
    transferBandImage(b);
    buildJoinImage();
  }

  public void filterBandImage(int b, ConvolveOp convolver) {
    if (convolver == null) {
      return;
    }
    // Convolves the latest buffer into the spare one and then makes the spare the latest, so
    // repeated filters compound; e.g. with bufferIndex 0 the result lands in buffer 1, bufferIndex
    // becomes 1, and the scaled copy is written over buffer 0.
    convolver.filter(bandImage[b][unscaled(b)], bandImage[b][scaled(b)]);
    bufferIndex[b] = scaled(b);
    transferBandImage(b);
    buildJoinImage();
  }

  /**
   * Paints over the whole latest buffer, so the fill replaces earlier edits of this band until it
   * is reset.
   */
  public void fillBandImage(int b, Paint fillPaint) {
    BufferedImage bi = bandImage[b][unscaled(b)];
    Graphics2D gc = bi.createGraphics();
    gc.setPaint(fillPaint);
    gc.fillRect(0,0,bi.getWidth(),bi.getHeight());
    gc.dispose();
    transferBandImage(b);
    buildJoinImage();
  }

  private void splitImage(BufferedImage origImage) {
    // build and extract raster bands
    int w = origImage.getWidth();
    int h = origImage.getHeight();
    Raster origRaster = origImage.getRaster();

    // Int samples let the forward conversion hold values below 0 or above 255 until they are
    // clamped; each child raster views a single band at origin 0,0.
    rawSplitRaster = Raster.createBandedRaster(DataBuffer.TYPE_INT,w,h,dstBandCount,null);
    rawSplitRasterChild = new WritableRaster[dstBandCount];
    for (int b = 0; b < dstBandCount; b++) {
      rawSplitRasterChild[b] = rawSplitRaster.createWritableChild(0,0,w,h,0,0, new int[] {b});
    }

    bandScale = new RescaleOp[dstBandCount];

    // allocate images for bands
    bandImage = new BufferedImage[dstBandCount][2];
    // Each band starts with buffer 0 as the latest and no scale factor.
    bufferIndex = new int[dstBandCount];
    for (int band = 0; band < dstBandCount; band++) {
      bufferIndex[band] = 0;
      bandScale[band] = null;
      bandImage[band][0] = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_GRAY);
      bandImage[band][1] = new BufferedImage(w,h,BufferedImage.TYPE_BYTE_GRAY);
    }
    scratchSamples = new int[w*h];

    // allocate join raster
    joinRaster = rawSplitRaster.createCompatibleWritableRaster();
    joinRasterChild = new WritableRaster[dstBandCount];
    for (int b = 0; b < dstBandCount; b++) {
      joinRasterChild[b] = joinRaster.createWritableChild(0,0,w,h,0,0, new int[] {b});
    }

    // build final raster from joined bands
    rawCombinedRaster = Raster.createBandedRaster(DataBuffer.TYPE_INT,w,h,srcBandCount,null);
    rawCombinedRasterChild = new WritableRaster[srcBandCount];
    for (int b = 0; b < srcBandCount; b++) {
      rawCombinedRasterChild[b] = rawCombinedRaster.createWritableChild(0,0,w,h,0,0, new int[] {b});
    }

    // allocate repackaged bands image
    joinImage = new BufferedImage(w,h,origImage.getType());

    // load the bands images
    resetImage(origImage);
  }

  private void setMatrices(BandConversion cbc) {
    this.cbc = cbc;
    this.dstBandCount = this.cbc.getDestinationBandCount();
    this.srcBandCount = this.cbc.getSourceBandCount();
    this.convert = this.cbc.getConvert();
    this.invert = this.cbc.getInvert();
  }

  private void transferBandImage(int b) {
    if (bandScale[b] == null) {
      bandImage[b][scaled(b)].setData(bandImage[b][unscaled(b)].getRaster());
    } else {
      bandScale[b].filter(bandImage[b][unscaled(b)], bandImage[b][scaled(b)]);
    }
    int w = bandImage[b][scaled(b)].getWidth();
    int h = bandImage[b][scaled(b)].getHeight();
    bandImage[b][scaled(b)].getRaster().getSamples(0,0,w,h,0,scratchSamples);
    // Writes the band into position b of the shared join raster, so buildJoinImage combines this
    // edit with the other bands' current samples.
    joinRaster.setSamples(0,0,w,h,b,scratchSamples);
  }

  private void buildJoinImage() {
    int w = joinRaster.getWidth();
    int h = joinRaster.getHeight();
    // Maps the dstBandCount edited bands back to srcBandCount bands; the results are clamped to
    // 0..255 as in resetImage before being stored in the join image.
    invert.filter(joinRaster, rawCombinedRaster);
    for (int band = 0; band < srcBandCount; band++) {
      // make sure values in the right range
      rawCombinedRasterChild[band].getSamples(0,0,w,h,0,scratchSamples);
      for (int i = 0; i < scratchSamples.length; i++) {
        if (scratchSamples[i] < 0) {
          scratchSamples[i] = 0;
        } else if (scratchSamples[i] > 255) {
          scratchSamples[i] = 255;
        }
      }
      joinImage.getRaster().setSamples(0,0,w,h,band,scratchSamples);
    }
  }

  // the last version set of the band image
  private int unscaled(int b) {
    return bufferIndex[b];
  }

  // the scaled image buffer for the unscaled one
  private int scaled(int b) {
    // Always the other of buffers 0 and 1, e.g. latest 1 gives 0.
    return (bufferIndex[b]+1)%2;
  }
}
