package wannabe.newgui;

import com.sun.j3d.utils.geometry.Sphere;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.PointLight;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A light of the scene in its own detachable group: type 0 directional, 1 spot, 2 point. Spot and
 * point lights have a small marker ball at their position, shown by setOn and picked in the 3D
 * window to select the light.
 */
class LightBox {

  int pos;
  BranchGroup bg;
  Light light;
  Switch marker;

  static final Point3f PLACE = new Point3f(0, 0, 2);

  LightBox(int type, Color color) {
    this(type, color, (Vector3f) null);
  }

  /** Reads the light's direction (directional) or position (spot, point) as three floats. */
  LightBox(int type, Color color, DataInputStream in) throws IOException {
    this(type, color, new Vector3f(in.readFloat(), in.readFloat(), in.readFloat()));
  }

  private LightBox(int type, Color color, Vector3f v) {
    Color3f c = APLib.getColor(color);
    bg = new BranchGroup();
    bg.setCapability(BranchGroup.ALLOW_DETACH);
    if (type == 0) {
      light = new DirectionalLight(c, v != null ? v : new Vector3f(0, 0, -1));
      light.setCapability(DirectionalLight.ALLOW_DIRECTION_READ);
      light.setCapability(DirectionalLight.ALLOW_DIRECTION_WRITE);
    } else {
      Point3f p = v != null ? new Point3f(v) : PLACE;
      light = type == 1 ? new SpotLight(c, p, new Point3f(1, 0, 0), new Vector3f(0, 0, -1),
          (float) Math.PI / 4, 0) : new PointLight(c, p, new Point3f(1, 0, 0));
      light.setCapability(PointLight.ALLOW_POSITION_READ);
      light.setCapability(PointLight.ALLOW_POSITION_WRITE);
      light.setCapability(PointLight.ALLOW_ATTENUATION_READ);
      light.setCapability(PointLight.ALLOW_ATTENUATION_WRITE);
      marker = new Switch(Switch.CHILD_NONE);
      marker.setCapability(Switch.ALLOW_SWITCH_WRITE);
      Appearance ap = new Appearance();
      ap.setColoringAttributes(new ColoringAttributes(c, ColoringAttributes.SHADE_FLAT));
      Sphere ball = new Sphere(0.05f, ap);
      Transform3D t = new Transform3D();
      t.setTranslation(new Vector3f(p));
      TransformGroup tg = new TransformGroup(t);
      tg.addChild(ball);
      marker.addChild(tg);
      Grid.register(marker, this);
      bg.addChild(marker);
    }
    if (type == 1)
      for (int cap : new int[] { SpotLight.ALLOW_DIRECTION_READ, SpotLight.ALLOW_DIRECTION_WRITE,
          SpotLight.ALLOW_SPREAD_ANGLE_READ, SpotLight.ALLOW_SPREAD_ANGLE_WRITE,
          SpotLight.ALLOW_CONCENTRATION_READ, SpotLight.ALLOW_CONCENTRATION_WRITE })
        light.setCapability(cap);
    light.setInfluencingBounds(DataUtils.bnds);
    bg.addChild(light);
  }

  /** Shows or hides the marker of a spot or point light. */
  void setOn(boolean on) {
    if (marker != null)
      marker.setWhichChild(on ? Switch.CHILD_ALL : Switch.CHILD_NONE);
  }

  void addTo(TransformGroup tg) {
    tg.addChild(bg);
  }
}
