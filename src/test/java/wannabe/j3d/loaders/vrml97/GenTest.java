package wannabe.j3d.loaders.vrml97;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class GenTest {

  private String run(String... args) {
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b));
    try {
      Gen.main(args);
    } finally {
      System.setOut(old);
    }
    return b.toString();
  }

  @Test
  public void parsesTheExampleQuietlyAndTracesItWithD() throws Exception {
    String file = new File(getClass().getResource("scene.wrl").toURI()).getPath();
    assertEquals("", run(file).trim());
    String trace = run("-d", file);
    assertTrue(trace, trace.contains("Debug: IndexedFaceSet on line 18"));
    assertTrue(trace, trace.contains("ROUTE TS.fraction_changed TO T1.set_rotation"));
    // each node keeps its own DEF name, top-level or in a field
    assertTrue(trace, trace.contains("DEF T1 Transform {") && trace.contains("DEF A1 Appearance {"));
    // the PROTO is written as a definition once, its instance as an instance
    assertTrue(trace, trace.contains("\nPROTO Bar [") && trace.contains("\nBar {\n   col  0 1 0"));
    assertTrue(run("nofile.wrl").startsWith("Gen: java.io.FileNotFoundException"));
  }
}
