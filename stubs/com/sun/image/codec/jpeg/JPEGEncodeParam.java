/*
 * Stand-in for the old JPEG codec's encoding parameters, holding only the
 * quality that the program sets. See JPEGCodec.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
  // javax.imageio's own default quality.
  float quality = 0.75f;

  JPEGEncodeParam() {
  }

  /**
   * Quality from 0 (smallest file) to 1 (best image). javax.imageio always
   * writes baseline JPEG, so forceBaseline changes nothing.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }
}
