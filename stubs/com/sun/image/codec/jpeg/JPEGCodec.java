/*
 * Stand-in for the old JPEG codec that the JDK no longer ships and that no
 * registry serves. It holds only the members that the program calls and
 * hands the real work to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
  private JPEGCodec() {
  }

  /**
   * An encoder that writes to the given stream; the caller closes it.
   */
  public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
    return new JPEGImageEncoder(dest);
  }
}
