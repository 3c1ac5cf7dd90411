package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

/**
 * The geometry of a Shape. It is an interface, so a geometry field is filled by the node manager
 * from the node's type word.
 */
public interface VRMLGeometry {
  public ToolkitShape produceShape(VRMLShape shape);
}
