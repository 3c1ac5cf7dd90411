/*
 * Holds elevation-grid fields: the height values, optional color, normal and texture-coordinate
 * nodes, grid dimensions that default to 0 and spacings that default to 1. produceShape returns
 * null, so no geometry is built from them.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLElevationGrid extends VRMLNode implements VRMLGeometry
{
  VRMLColor          _color = null;
  VRMLNormal         _normal = null;
  VRMLTextureCoordinate _texCoord = null;
  MFFloat         _height = null;
  SFBool          _ccw = new SFBool(true);
  SFBool          _colorPerVertex = new SFBool(true);
  SFFloat	   _creaseAngle = new SFFloat(0.0);
  SFBool          _normalPerVertex = new SFBool(true);
  SFBool          _solid = new SFBool(true);
  SFInt32	   _xDimension = new SFInt32(0);
  SFFloat          _xSpacing = new SFFloat(1.0);
  SFInt32          _zDimension = new SFInt32(0);
  SFFloat          _zSpacing = new SFFloat(1.0);

    public ToolkitShape produceShape(VRMLShape vshape) {
	return null;
    }

};
