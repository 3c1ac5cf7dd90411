/*
 * Checks that TextureCatalog.main prints nothing, and that an activated texture is loaded and
 * declared in the exported GRF text.
 */
package wannabe.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import javax.imageio.ImageIO;
import javax.media.j3d.Texture;
import org.junit.Test;

public class TextureCatalogTest {

  @Test
  public void mainPrintsNothing() {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    try {
      TextureCatalog.main(new String[0]);
    } finally {
      System.setOut(old);
    }
    assertEquals("", out.toString());
  }

  @Test
  public void activateLoadsTheImageAndExportDeclaresIt() throws Exception {
    // A 4x2 image, so a width of 4 shows the real file was read.
    File png = File.createTempFile("tex", ".png");
    png.deleteOnExit();
    ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", png);
    TextureCatalog catalog = new TextureCatalog(false);
    catalog.addTexture("a_b", "none.png");
    catalog.addTexture("my tex", png.getPath());
    // Indices follow the order of addition from zero, so the second texture is 1.
    assertEquals(1, catalog.getIndex("my tex"));
    Texture t = catalog.activate(1);
    assertEquals(4, t.getWidth());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    OutputStreamWriter w = new OutputStreamWriter(bytes);
    assertTrue(catalog.export(w));
    // The writer buffers, so it must be flushed before the bytes are read.
    w.flush();
    String grf = bytes.toString();
    // The space is dropped from "my tex" and the wb prefix added; nothing may appear for a_b under
    // the name wbab.
    assertTrue(grf, grf.startsWith("def\n    wbmytex = texture \"") && !grf.contains("wbab"));
  }
}
