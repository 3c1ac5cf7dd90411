/*
 * Writes a small options file and checks OptionsParser's typed getters: lookups ignore case, "="
 * may separate name and value, values may hold spaces, and absent or unparsable entries give the
 * default.
 */
package wannabe.zeus.op;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class OptionsParserTest {

  @Test
  public void readsNameValueLinesWithDefaultsForTheRest() throws Exception {
    File f = File.createTempFile("walk", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), "# Walk\nwidth 64\nFOV = 0.5\nviewer (1,2.5,-3)\nfileOut out/a b.jpg\nmethod false\nsamples many\n".getBytes());
    OptionsParser op = new OptionsParser(f.getPath());
    assertEquals(64, op.getOptInt("width", 256));
    // The line "FOV = 0.5" is found by the name "fov".
    assertEquals(0.5f, op.getOptScalar("fov", -1), 0);
    assertEquals("(1,2.5,-3)", op.getOptString("viewer", ""));
    assertEquals("out/a b.jpg", op.getOptString("fileout", "x"));
    assertEquals(false, op.getOptBool("method", true));
    // autofinish does not appear in the file, so the default true comes back.
    assertEquals(true, op.getOptBool("autofinish", true));
    // "many" is not an integer, so the default 1 is returned.
    assertEquals(1, op.getOptInt("samples", 1));
    }
  }
