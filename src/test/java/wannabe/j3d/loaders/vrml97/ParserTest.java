/*
 * Parses short VRML97 texts into a VRMLNodeManager while capturing standard output, where the
 * parser prints its messages. The tests check that a DEF made inside a field can be reached by a
 * later USE, and that numbers separated by commas or written with exponents are read. They also
 * check that PROTO, ROUTE and Fog lines parse, and that errors are reported with the line and
 * token at fault.
 */
package wannabe.j3d.loaders.vrml97;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.junit.Test;

/**
 * The parse rules the loader rests on, through the node manager with no toolkit.
 */
public class ParserTest {
  /**
   * Holds the output of the latest parse; each assertion passes it as the failure message, so a
   * failure shows what the parser printed.
   */
  private String out;

  private VRMLNodeManager parse(String text) {
    VRMLNodeManager m = new VRMLNodeManager(null);
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b));
    try {
      // The parser is given the VRML header line before the snippet, so each test supplies only
      // the body.
      new Parser(m).parse(new StringReader("#VRML V2.0 utf8\n" + text));
    } finally {
      // Restored in the finally block so that a parse that throws does not leave System.out
      // captured for later tests.
      System.setOut(old);
    }
    out = b.toString();
    return m;
  }

  @Test
  public void defInsideAFieldIsFoundByALaterUse() {
    VRMLNodeManager m = parse("Shape { appearance DEF A Appearance { material Material { diffuseColor 1 0 0 } } }\n"
        + "Shape { appearance USE A }");
    assertEquals(out, 2, m.getNodes().size());
    VRMLAppearance a = ((VRMLShape) m.getNodes().elementAt(1)).getAppearance();
    assertNotNull(out, a);
    assertEquals(1.0f, a.getMaterial().getDiffuseColor().getRed(), 0);
    // assertSame proves that USE A returns the very same material object, not an equal copy.
    assertSame(a.getMaterial(), ((VRMLShape) m.getNodes().elementAt(0)).getAppearance().getMaterial());
  }

  @Test
  public void valuesListsProtoAndRouteParse() {
    VRMLNodeManager m = parse("PROTO P [ field SFColor c 1 0 0 exposedField MFFloat k [] eventIn SFBool on ] { Group { } }\n"
        + "P { c 0 1 0 }\n"
        + "DEF Box_01 Transform { translation 1, -2.5e-1 3 children [ Shape { geometry Box { } } USE Box_01_S ] }\n"
        + "Fog { fogType \"EXPONENTIAL\" }\n"
        + "ROUTE TS.fraction_changed TO Box_01.set_rotation");
    // the USE of an unknown name stops the parse at the Transform
    assertEquals(out, 2, m.getNodes().size());
    assertTrue(out, out.contains("line 4") && out.contains("Box_01_S"));
    // The same text without the unknown USE parses past the Transform and yields three top-level
    // nodes.
    m = parse("DEF Box_01 Transform { translation 1, -2.5e-1 3 children [ Shape { geometry Box { } } ] }\n"
        + "Fog { fogType \"EXPONENTIAL\" }\nROUTE TS.fraction_changed TO Box_01.set_rotation");
    assertEquals(out, 3, m.getNodes().size());
    VRMLTransform t = (VRMLTransform) m.getDEF("Box_01");
    // "-2.5e-1" is read as -0.25 even though a comma follows the first number.
    assertEquals(-0.25f, t.getTranslation().y, 1e-6);
    assertEquals(1, t.getChildren().getSize());
    assertEquals("EXPONENTIAL", ((VRMLFog) m.getNodes().elementAt(1))._fogType.getValue());
  }

  /**
   * The unclosed list below ends the input mid-node; the timeout makes a parse that waits forever
   * fail instead.
   */
  @Test(timeout = 10000)
  public void errorsAreReportedByLine() {
    // The Group before the broken Background is kept; the Background is reported and not added.
    VRMLNodeManager m = parse("Group { }\nBackground { skyColor [ 1 0 0, 0 1 0\n");
    assertEquals(1, m.getNodes().size());
    assertTrue(out, out.contains("bad Background node"));
    parse("Shape {\n  geometry Box { sise 1 1 1 } }");
    // The report names the misspelt field token sise.
    assertTrue(out, out.contains("linea 3 con token sise"));
    parse("Shape { geometry Teapot { } }");
    assertTrue(out, out.contains("unknown node Teapot"));
  }
}
