package wannabe.j3d.loaders.vrml97;

/**
 * A "field type name value" declaration of a PROTO or Script interface.
 */
public class field extends Declaration {
  public field() {
    super();
  }
}
