package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

/**
 * Box geometry; size is the full length of each edge.
 */
public class VRMLBox extends VRMLNode implements VRMLGeometry {
  SFVec3f _size = new SFVec3f(2.0f, 2.0f, 2.0f);

  public SFVec3f getSize() {
    return _size;
  }

  public ToolkitShape produceShape(VRMLShape vshape) {
    return impl.produceBox(vshape);
  }
}
