package wannabe.j3d.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringReader;
import org.junit.Test;

public class ModelLoaderTest {

  @Test
  public void unknownExtensionsAndMissingFilesAreRefused() throws Exception {
    try {
      new ModelLoader().load("model.xyz");
      fail();
    } catch (IncorrectFormatException e) {
    }
    File missing = new File(System.getProperty("java.io.tmpdir"), "missing.dxf");
    try {
      new ModelLoader().load(missing.getPath());
      fail();
    } catch (FileNotFoundException e) {
    }
    // a file a loader cannot read is an error, not a null scene: empty DXF, cut 3DS points chunk, face of no vertices
    String[] bad = {"", "\u0010A\u0008\u0000\u0000\u0000\u0005\u0000", "f 1 2 3\n"};
    BasicLoader[] loaders = {new Loader_DXF(), new Loader_3DS(), new Loader_OBJ()};
    for (int i = 0; i < loaders.length; i++) {
      try {
        loaders[i].load(new StringReader(bad[i]));
        fail(loaders[i].getClass().getName());
      } catch (ParsingErrorException e) {
      }
    }
    // the folder is known before reading, with its separator
    assertEquals(missing.getAbsoluteFile().getParent() + File.separator, ModelLoader.basePath);
    assertEquals(ModelLoader.basePath, ModelLoader.basicloader.getBasePath());
  }
}
