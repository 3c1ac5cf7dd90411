package wannabe.converter;

import javax.vecmath.Vector3f;

/**
A vector of three float values (x, y, z), used for points, normals and colours.
*/
public class Tuple3 extends Vector3f {
  private static final long serialVersionUID = 1L;

  /**
  Empty contructor: (0, 0, 0)
  */
  public Tuple3() {}

  /**
  Constructs and initializes a {@code Tuple3} from the specified {@code xyz} values.
  */
  public Tuple3(float x, float y, float z) {
    super(x, y, z);
  }
}
