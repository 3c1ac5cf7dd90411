/*
 * Loads a GRF file defining one Lewis BRDF with Loader_GRF, then imports its BRDF definitions into
 * the editor's catalogue. It checks the new entry's parameter, source file, catalogue label and
 * def text. The catalogue size is static and shared with other tests, so the finally block shrinks
 * it back.
 */
package wannabe.realistic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.j3d.loaders.Loader_GRF;
import wannabe.realistic.brdf.Lewis_BRDF;

public class GRFImporterTest {

  @Test
  public void importAddsTheFilesBrdfsToTheCatalogue() throws Exception {
    File f = File.createTempFile("brdf", ".grf");
    f.deleteOnExit();
    Files.write(f.toPath(), "def shiny = brdf lewis 20 0.4 0.5\n".getBytes());
    Loader_GRF loader = new Loader_GRF();
    loader.load(f.getPath());
    BrdfFlavour fm = Amazing.editor.frManager;
    int n = BrdfFlavour.nMODELS;
    try {
      // importAll returns how many BRDFs it added, here the single def in the file.
      assertEquals(1, GRFImporter.importAll(loader.grfreader, f.getPath()));
      assertEquals(n + 1, BrdfFlavour.nMODELS);
      assertEquals(20, ((Lewis_BRDF) fm.theBRDF[n]).n);
      assertEquals(f.getPath(), fm.dataBRDF[n].getFile());
      assertEquals("shiny: Lewis BRDF", Amazing.editor.getCatalog()[n]); // the file's name, as Define writes it
      // The parameters are written back as floats, so the exponent 20 reads 20.0.
      assertEquals("def shiny = brdf lewis 20.0 0.4 0.5", fm.dataBRDF[n].readAllParams());
    } finally { // the other tests see the catalogue's 17 models only
      BrdfFlavour.nMODELS = n;
      fm.theBRDF = Arrays.copyOf(fm.theBRDF, n);
    }
  }
}
