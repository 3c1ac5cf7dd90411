package wannabe.converter;

/**
A simple pair of X and Y float values, used for texture
coordinates and similar data.
*/
public class Tuple2 {
  /**
  Tolerance value.
  */
  public static final float tol = (float) 0.00000001;  
  /**
  X value
  */
  public float x;
  /**
   Y value
  */
  public float y;

  /**
  Empty contructor
  */
  public Tuple2() {x = 0; y = 0;}
  
  /**  
  Constructs and initializes a vector from the specified {@code Tuple2}
  @param t1 the Tuple2 containing the initialization x, y data
  */
  public Tuple2(Tuple2 t1) {
    // Copies the values, so later changes to t1 do not affect this tuple.
    x = t1.x();
    y = t1.y();
  }

  /**
  Constructs and initializes a {@code Tuple2} from the specified {@code xy} coordinates.
  @param x input x coordinate
  @param y input y coordinate
  */
  public Tuple2(float x, float y) {
    this.x = x;
    this.y = y;
  }
  
  /**
  Constructs a {@code Tuple2} from float array of values {@code xy}.  
  */
  public Tuple2(float xy[]) {
    // The array needs at least two elements; any beyond the second are ignored.
    x = xy[0];
    y = xy[1];
  }


  /**
   * Set the value of this tuple to the specified xy coordinates.
   * @param x updated x-coordinate
   * @param y updated y - coordinate
   * @param z ignored
   */
  public void set( float x, float y, float z) {
    // z is accepted only for call compatibility with three-value setters and is discarded.
    this.x = x;
    this.y = y;
  }


  /**
   * Sets the value of x to the given value.
   * @param val the new x value of the object
   */
  public void setX( float val) { x = val; }


  /**
   * Sets the value of y to the given value.
   * @param val the new y value of the object
   */
  public void setY( float val) { y = val; }


  /**
   * Get the x value
   * @return x
   */
  public float x() { return x; }


  /**
   * Get the y value
   * @return y
   */
  public float y() { return y; }


  /**
   * Negate the value of the vector.
   * @return result - the result of the negation
   */
  public Tuple2 negate() { return new Tuple2(-x,-y); }  

  /**
  Returns string containing the x,y data
  @return xy - the x, y data
  */
  public String toString() {
    // Uses Java float formatting, e.g. "(0.5, 1.0)".
    return "(" + x + ", " + y + ")";
  }

}
