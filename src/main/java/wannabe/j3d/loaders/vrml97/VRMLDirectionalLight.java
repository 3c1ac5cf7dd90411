/*
 * Turns the light node's color and direction into a Java 3D DirectionalLight. The light is
 * returned from getDirectionalLight, not through produceChild or produceShape, which both return
 * null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLDirectionalLight extends VRMLNode implements VRMLGeometry, ChildNode
{
  SFFloat _ambientIntensity = new SFFloat(0.0);
  SFColor _color = new SFColor(1.0, 1.0, 1.0);
  SFVec3f _direction = new SFVec3f(0, 0, -1);
  SFFloat _intensity = new SFFloat(1.0);
  SFBool  _on = new SFBool(true);

    /**
     * Only color and direction go into the light.
     */
    public DirectionalLight getDirectionalLight() {
	// A node left at its defaults yields a white (1,1,1) light shining along (0,0,-1). Each call
	// builds a new light object.
	return new DirectionalLight(new Color3f(_color.r, _color.g, _color.b), 
							 new Vector3f(_direction.x, _direction.y, _direction.z));
    }

public Group produceChild() {
	return null;
}

 /**
  * The class implements VRMLGeometry yet yields no shape.
  */
 public ToolkitShape produceShape(VRMLShape vshape) {
	return null;
 }

};
