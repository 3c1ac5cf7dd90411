package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * Java3D representations of VRML97 grouping objects implement this
 * interface to hand out their Java3D equivalent.
 *
 */

public interface J3DToolkitGroup {

  /**
   * The getGroup() method returns the Java3D node for this
   * J3DToolkitGroup.
   *
   * @returns Group the Java3D node for this J3DToolkitGroup object.
   */

  public Group getGroup();
}
