/*
 * Drives ReaderTokenizer over VRML-style and DXF-style text, changing its character classes
 * between tokens.
 */
package wannabe.j3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import org.junit.Test;

public class ReaderTokenizerTest {

  @Test
  public void tokensOfVrmlText() {
    ReaderTokenizer t = new ReaderTokenizer(new StringReader(
        "#VRML V2.0 utf8\nDEF Box_01 TS.fraction_changed [1.5e-3 -.5 7] \"a \\\"q\\\"\" 3x"));
    assertEquals(-101, t.nextToken());
    assertEquals("DEF", t.sval);
    assertEquals(2, t.lineno());
    t.nextToken();
    assertEquals("Box_01", t.sval);
    t.nextToken();
    assertEquals("TS.fraction_changed", t.sval);
    assertEquals('[', t.nextToken());
    assertEquals(-102, t.nextToken());
    assertEquals(0.0015, t.nval, 1e-12);
    // After pushBack, ttype keeps its value and the next nextToken returns the same number again.
    t.pushBack();
    assertEquals(-102, t.ttype);
    assertEquals(-102, t.nextToken());
    assertEquals(0.0015, t.nval, 1e-12);
    t.nextToken();
    assertEquals(-0.5, t.nval, 0);
    t.nextToken();
    assertEquals(']', t.nextToken());
    assertEquals('"', t.nextToken());
    assertEquals("a \"q\"", t.sval);
    // "3x" splits into the number 3 and the word x; -103 follows the last token.
    assertEquals(-102, t.nextToken());
    assertEquals(-101, t.nextToken());
    assertEquals(-103, t.nextToken());
  }

  @Test
  public void dxfLinesAsWordsAndBlankLinesCounted() {
    ReaderTokenizer t = new ReaderTokenizer(new StringReader("  0\r\nSEC TION\r\n\r\n 8\n"));
    assertEquals(-102, t.nextToken());
    assertEquals(1, t.lineno);
    t.parseNumbersAsWords();
    t.wordChars(32, 32);
    assertEquals(-101, t.nextToken());
    assertEquals("SEC TION", t.sval);
    assertEquals(2, t.lineno);
    assertEquals(-101, t.nextToken());
    assertEquals(" 8", t.sval);
    assertEquals(4, t.lineno);
    t.whitespaceChar(32);
    t.parseNumbers();
    t.newlineChar('\n');
    assertTrue(t.nextToken() == '\n' && t.eol());
  }
}
