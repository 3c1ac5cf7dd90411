package wannabe.j3d.loaders.vrml97.util;

import wannabe.j3d.loaders.vrml97.VRMLShape;

/**
 * Turns the geometry of a Shape node into the toolkit's shape. Each method gets the Shape, whose
 * geometry and appearance it reads.
 */
public interface ToolkitImpl {
  public ToolkitShape produceBox(VRMLShape shape);

  public ToolkitShape produceCone(VRMLShape shape);

  public ToolkitShape produceCylinder(VRMLShape shape);

  public ToolkitShape produceSphere(VRMLShape shape);

  public ToolkitShape produceText(VRMLShape shape);

  public ToolkitShape produceIndexedFaceSet(VRMLShape shape);

  public ToolkitShape produceIndexedLineSet(VRMLShape shape);
}
