/*
 * Puts a MultiShape in a ConjuntoMallas and checks its child mask: select(0) adds child 1 to the
 * visible set, and select(2) leaves only child 0.
 */
package wannabe.j3d.control;

import static org.junit.Assert.assertEquals;

import com.sun.j3d.utils.geometry.ColorCube;
import org.junit.Test;
import wannabe.j3d.ConjuntoMallas;

public class MultiShapeTest {

  @Test
  public void selectShowsTheOutlineAndRestoreHidesIt() {
    MultiShape shape = new MultiShape();
    shape.addNode(new ColorCube());
    ConjuntoMallas model = new ConjuntoMallas();
    model.addChild(shape);
    model.finish();
    // After finish, the model's shapes sit under turn.getMallas().
    assertEquals(shape, model.turn.getMallas().getChild(0));
    assertEquals("{0}", shape.getChildMask().toString());
    shape.select(0);
    model.turn.select(0);
    assertEquals("{0, 1}", shape.getChildMask().toString());
    assertEquals("{0, 1}", model.turn.getChildMask().toString());
    shape.select(2);
    assertEquals("{0}", shape.getChildMask().toString());
  }
}
