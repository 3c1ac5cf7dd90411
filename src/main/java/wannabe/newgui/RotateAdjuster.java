package wannabe.newgui;

import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3f;

/**
 * Turns the direction of a directional light with the arrow panel: left/right about the y axis,
 * up/down about the x axis, 15 degrees a press; the segment button 15 degrees about z, the quarter button 90 degrees about y. Each
 * press takes effect at once.
 */
class RotateAdjuster implements Adjuster {

  static final double STEP = Math.PI / 12;

  DirectionalLight light;
  String label;

  RotateAdjuster(LightBox lbox, String label) {
    light = (DirectionalLight) lbox.light;
    this.label = label;
    ArrowPanel.panelOn(this, ArrowPanel.ALL);
    ArrowPanel.angle();
    PressPanel.setText(getLine());
  }

  public String alterValue(int code) {
    Transform3D t = new Transform3D();
    switch (code) {
    case ArrowPanel.LEFT: t.rotY(STEP); break;
    case ArrowPanel.RIGHT: t.rotY(-STEP); break;
    case ArrowPanel.UP: t.rotX(STEP); break;
    case ArrowPanel.DOWN: t.rotX(-STEP); break;
    case ArrowPanel.SEGMENT: t.rotZ(STEP); break;
    case ArrowPanel.QUARTER: t.rotY(Math.PI / 2); break;
    }
    Vector3f d = new Vector3f();
    light.getDirection(d);
    t.transform(d);
    light.setDirection(d);
    PressPanel.setText(getLine());
    return getLine();
  }

  String getLine() {
    Vector3f d = new Vector3f();
    light.getDirection(d);
    return " " + label + " " + String.format("(%.2f, %.2f, %.2f)", d.x, d.y, d.z);
  }

  public void setValue() {}
}
