package wannabe.j3d.loaders.vrml97;

/**
 * Marks the sensor nodes.
 */
public interface VRMLSensor {
}
