package wannabe.j3d.loaders.vrml97;

/**
 * The type of Sound's source field; the node manager picks the node from its type word.
 */
public interface VRMLSoundSource {
}
