package wannabe.j3d.loaders.vrml97.util;

import javax.media.j3d.Group;

/**
 * What a toolkit builds for a grouping node.
 */
public interface ToolkitGroup {
  public Group getGroup();
}
