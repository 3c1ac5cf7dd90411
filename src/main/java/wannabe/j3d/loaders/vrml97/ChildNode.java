package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * A node that can stand in a grouping node's children. produceChild builds its Java 3D part, or
 * returns null when the node has none.
 */
public interface ChildNode {
  public Group produceChild();
}
