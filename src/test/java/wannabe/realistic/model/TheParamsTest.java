/*
 * Opens the parameter window for models 6, 11 and 12 in turn. It checks that scroll bars and text
 * fields change the model's parameters and the editor's plot angle, and that a reopened window
 * shows the new values.
 */
package wannabe.realistic.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.FancySoft;

public class TheParamsTest {

  @Test
  public void slidersAndFieldsChangeTheModelAndThePlots() {
    FancySoft ed = Amazing.editor;
    BrdfFlavour m = ed.frManager;
    m.setModelUsed(6);
    TheParams w = ed.frPanel.showParams();
    assertSame(w.getContentPane(), w.tf_theta.getParent());
    // A bar value of 40 must set parameter 13, the exponent, to 100.
    w.sb_expon.setValue(40);
    assertEquals(100f, m.getParameter(13), 1e-4);
    w.tf_theta.setText("30");
    // postActionEvent fires the field's listeners as Enter would; the angle typed in degrees is
    // stored in radians.
    w.tf_theta.postActionEvent();
    assertEquals(Math.toRadians(30), ed.getDrawTheta(), 1e-5);
    // showParams is called again, so the shown value must come from the model rather than from the
    // earlier window.
    assertEquals("100.0", ed.frPanel.showParams().tf_expon.getText());

    m.setModelUsed(11);
    w = ed.frPanel.showParams();
    w.tf_nreal.setText("4.0");
    w.tf_nreal.postActionEvent();
    assertEquals("4.0", w.tf_nreal.getText());
    assertEquals(4f, m.getParameter(9), 1e-4);

    m.setModelUsed(12);
    w = ed.frPanel.showParams();
    w.tf_roughY.setText("0.2");
    w.tf_roughY.postActionEvent();
    assertEquals(0.2f, m.getParameter(8), 1e-4);
    // The field value 0.2 sets the bar to 2000, that is 10000 bar steps per unit.
    assertEquals(2000, w.sb_roughY.getValue());
    w.dispose();
    }
  }
