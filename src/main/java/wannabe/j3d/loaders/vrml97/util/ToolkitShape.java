package wannabe.j3d.loaders.vrml97.util;

/**
 * What a toolkit builds for a Shape node.
 */
public interface ToolkitShape {
}
