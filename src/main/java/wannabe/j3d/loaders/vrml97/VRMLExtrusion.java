/*
 * Holds extrusion fields, setting the cross-section and spine defaults from two static arrays in
 * the constructor. produceShape returns null, so no shape is built.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLExtrusion extends VRMLNode implements VRMLGeometry
{

 SFBool          _beginCap = new SFBool(true);
 SFBool          _ccw = new SFBool(true);
 SFBool          _convex = new SFBool(true);
 SFFloat        _creaseAngle = new SFFloat(0.0);
 MFVec2f        _crossSection;
 SFBool          _endCap = new SFBool(true);
 MFRotation     _orientation = new MFRotation(new SFRotation(0,0,1,0));
 MFVec2f        _scale = new MFVec2f(new SFVec2f(1, 1));
 SFBool          _solid = new SFBool(true);
 MFVec3f	     _spine =  null;

public VRMLExtrusion() {

  // The static arrays are set up when the class loads, so they are ready here even though they are
  // declared below. Taken two at a time, the ten cross-section values trace a closed square from
  // (1,1) back to (1,1). The six spine values, taken three at a time, give (0,0,0) then (0,1,0).
  _crossSection = new MFVec2f(crossSectionPoints);
  _spine =  new MFVec3f(spinePoints);
}

    public ToolkitShape produceShape(VRMLShape vshape) {
	return null;
    }

     private static final double crossSectionPoints[]  = {1, 1, 1, -1, -1, -1, -1, 1, 1, 1};
     private static final double spinePoints[] = {0, 0, 0, 0, 1, 0};
}
