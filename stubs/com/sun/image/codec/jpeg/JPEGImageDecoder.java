// Stand-in for the old com.sun.image.codec.jpeg decoder, gone from JDK 17: it decodes through javax.imageio.ImageIO.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class JPEGImageDecoder {

  private InputStream in;

  JPEGImageDecoder(InputStream in) {
    this.in = in;
    }

  public BufferedImage decodeAsBufferedImage() throws IOException {
    BufferedImage bi = ImageIO.read(in);
    if (bi == null) {
      throw new IOException("Not a JPEG image");
      }
    return bi;
    }
  }
