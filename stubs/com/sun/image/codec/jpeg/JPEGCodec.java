// Stand-in for the old com.sun.image.codec.jpeg codec, gone from JDK 17: it hands the decoding on to javax.imageio.ImageIO.
package com.sun.image.codec.jpeg;

import java.io.InputStream;

public class JPEGCodec {

  public static JPEGImageDecoder createJPEGDecoder(InputStream src) {
    return new JPEGImageDecoder(src);
    }
  }
