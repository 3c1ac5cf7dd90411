/*
 * Drives the shared BRDF editor Amazing.editor and its manager frManager. The tests choose a model
 * and a plot in the editor window, choose the sampling density, list the catalogue, test energy
 * conservation through Plausible, and check that one manager keeps its selection while another
 * registers models. The fields read the same static editor in every test, so a test restores any
 * parameter it changes.
 */
package wannabe.realistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static wannabe.realistic.UiFind.find;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTable;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.j3d.plot.SurfacePlot;

public class FancySoftTest {

  FancySoft ed = Amazing.editor;
  BrdfFlavour m = ed.frManager;

  @Test
  public void editorListsTheCatalogueAndFollowsTheChoices() {
    ed.showEd(true);
    assertEquals(17, ed.getCatalog().length);
    assertEquals("phong: Phong BRDF", ed.getCatalog()[6]);
    // Index 6 is the Phong entry checked above, so the manager's model in use follows the combo
    // box.
    find(ed, JComboBox.class, null).setSelectedIndex(6);
    assertEquals(6, m.getIndexUsed());
    find(ed, JRadioButton.class, "3D").doClick();
    assertSame(m.theBRDF[6], SurfacePlot.frModel);
    find(ed, JRadioButton.class, "2D").doClick();

    find(ed, JRadioButton.class, "Cosine").doClick();
    assertEquals(1 / Math.PI, m.pdf(0.5f, 0f), 1e-6);
    find(ed, JRadioButton.class, "Phong lobe").doClick();
    JScrollBar lobe = find(ed, JScrollBar.class, null);
    assertTrue(lobe.isEnabled());
    lobe.setValue(10);
    // With the lobe bar at 10, the density here is (10 + 1) / (2π), about 1.75.
    assertEquals(11 / (2 * Math.PI), m.pdf(0.5f, -0.5f), 1e-5);
    find(ed, JRadioButton.class, "None").doClick();
    assertFalse(m.hasDensity());
    ed.setVisible(false);
    }

  @Test
  public void catalogListsTheRegisteredModels() {
    Catalog c = new Catalog(ed, m);
    JTable t = find(c, JTable.class, null);
    assertEquals(17, t.getRowCount());
    assertEquals("lafortune", t.getValueAt(2, 1));
    assertEquals("Lafortune BRDF", t.getValueAt(2, 2));
    // Column 4 of row 2 holds a Boolean, false for the Lafortune model.
    assertEquals(Boolean.FALSE, t.getValueAt(2, 4));
    c.dispose();
    Catalog demo = new Catalog();
    // A catalogue built without an editor lists only eight models.
    assertEquals(8, find(demo, JTable.class, null).getRowCount());
    demo.dispose();
    }

  /**
   * The energy integral can take long, so the test is bounded at one minute.
   */
  @Test(timeout = 60000)
  public void plausibleTellsWhetherTheModelKeepsTheEnergy() {
    m.setModelUsed(0);
    float r = m.getParameter(14);
    Plausible p = ed.frPanel.showPlausible();
    p.evaluaIntegral();
    assertTrue(p.status.getText(), p.status.getText().endsWith("yes "));
    // Raising parameter 14 of model 0 to 10 makes the model reflect more energy than it receives;
    // the old value is put back afterwards.
    m.setParameter(14, 10f);
    p.evaluaIntegral();
    assertTrue(p.status.getText(), p.status.getText().endsWith("no "));
    m.setParameter(14, r);
    // At this incident angle the evaluation yields NaN, and the status text starts with it.
    p.setAngleInc(0.7f, 0f);
    p.evaluaIntegral();
    assertTrue(p.status.getText(), p.status.getText().startsWith("NaN"));
    p.dispose();
    }

  @Test
  public void managerKeepsItsModelWhileAnotherFillsItsCatalogue() {
    m.setModelUsed(3);
    // nMODELS is one past the last model, so selecting it must keep model 3 in use.
    m.setModelUsed(BrdfFlavour.nMODELS);
    assertEquals(3, m.getIndexUsed());
    BrdfFlavour other = new BrdfFlavour(ed);
    other.newBrdfInstance(0, "Diffuse BRDF", "diffuse");
    other.newBrdfInstance(1, "He-Torrance BRDF", "he");
    other.setModelUsed(1);
    // nMODELS is static: registering models in a second manager leaves it at 17 and leaves the
    // first manager's model unchanged.
    assertEquals(17, BrdfFlavour.nMODELS);
    assertSame(m.theBRDF[3], m.getBrdfUsed());
    assertEquals("he", other.getBrdfInfoUsed().getShort());
    assertTrue(other.getBrdfInfoUsed().readAllParams().startsWith("def he = brdf "));
    }
  }
