package wannabe.realistic.model;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.BrdfFlavour;

public class ModelsPanelTest {

  /**
   * A window's own catalogue (QTree's) is listed whole when it is shorter than the
   * editor's, which an import makes longer.
   */
  @Test
  public void listsItsOwnCatalogueWhenTheEditorsIsLonger() {
    Amazing.editor.fillCatalog();
    BrdfFlavour own = new BrdfFlavour(null);
    own.newBrdfInstance(0, "Diffuse BRDF", "diffuse");
    new ModelsPanel(own);
  }
}
