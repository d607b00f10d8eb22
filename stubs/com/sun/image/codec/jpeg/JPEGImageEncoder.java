/*
 * Stand-in for the old JPEG codec's encoder: it writes a real JPEG through
 * javax.imageio at the quality set on its parameters. See JPEGCodec.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder {
  private final OutputStream dest;

  JPEGImageEncoder(OutputStream dest) {
    this.dest = dest;
  }

  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) {
    return new JPEGEncodeParam();
  }

  public void encode(BufferedImage image, JPEGEncodeParam param) throws IOException {
    ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam writeParam = writer.getDefaultWriteParam();
    writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    writeParam.setCompressionQuality(param.quality);
    ImageOutputStream out = ImageIO.createImageOutputStream(dest);
    try {
      writer.setOutput(out);
      writer.write(null, new IIOImage(image, null, null), writeParam);
    } finally {
      writer.dispose();
      // Flushes to dest, which stays open for the caller.
      out.close();
    }
  }
}
