package wannabe.j3d.loaders.vrml97;

/**
 * An "exposedField type name value" declaration of a PROTO interface.
 */
public class exposedField extends Declaration {
  public exposedField() {
    super();
  }
}
