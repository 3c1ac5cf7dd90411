package wannabe.j3d.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.j3d.loaders.IncorrectFormatException;
import java.io.File;
import java.io.FileNotFoundException;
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
    // the folder is known before reading, with its separator
    assertEquals(missing.getAbsoluteFile().getParent() + File.separator, ModelLoader.basePath);
    assertEquals(ModelLoader.basePath, ModelLoader.basicloader.getBasePath());
  }
}
