/*
 * Writes a small OBJ file with a CRLF line, a trailing comment and slash-separated face indices,
 * runs GenReader.main with its output captured, and checks the tokens it echoes and the totals it
 * prints.
 */
package wannabe.j3d.loaders.wavefront;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;

public class GenReaderTest {

  @Test
  public void mainPrintsTokensAndCounts() throws Exception {
    File obj = File.createTempFile("gen", ".obj");
    obj.deleteOnExit();
    Files.write(obj.toPath(), ("v 0 0 0\nv 1 0 0\r\nv 1 1 0 # c\nvn 0 0 1\nvt 0 1\n"
        + "g front\nusemtl red\nf 1/1/1 2//1 3\n").getBytes());
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out));
    try {
      GenReader.main(new String[] {obj.getPath()});
    } finally {
      System.setOut(old);
    }
    String text = out.toString();
    assertTrue(text, text.contains("g front"));
    assertTrue(text, text.contains("usemtl red"));
    // "1/1/1 2//1 3" is echoed as "1 1t 1n 2 0t 1n 3": the empty texture index of 2//1 shows as
    // 0t, and the bare 3 prints alone.
    assertTrue(text, text.contains("f 1 1t 1n 2 0t 1n 3"));
    assertTrue(text, text.contains("Leidos 3 vertices 1 normales y 1 coord.Tex 1 faces!"));
  }
}
