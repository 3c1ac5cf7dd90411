/*
 * Captures what SpecularMaterial.main prints by swapping System.out for a buffer, restoring the
 * old stream in finally even if main throws. The output, with trailing whitespace removed, must
 * equal one fixed mirror direction.
 */
package wannabe.path;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class SpecularMaterialTest {

  @Test
  public void mainPrintsTheMirrorDirection() {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    try {
      SpecularMaterial.main(new String[0]);
      }
    finally {
      System.setOut(old);
      }
    assertEquals(" r (0.56, 0.33, -0.75)", out.toString().replaceAll("\\s+$", ""));
    }
  }
