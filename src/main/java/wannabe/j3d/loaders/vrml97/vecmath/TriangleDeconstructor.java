/*
 * Splits a polygon face, given as an ordered Point3d array, into triangles built from the caller's
 * own point objects. destruct changes the points in place. It moves the first point to the origin,
 * rotates by a basis built from the direction to the second point, and fans the face into
 * triangles. It then applies both inverse matrices, so the points return to where they started.
 * The static DEBUG flags, set from command-line words by parseArgs, turn on console tracing, and
 * main runs destruct over the faces from makeTests.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class TriangleDeconstructor {

  /**
   * The returned triangles hold the same Point3d objects as the input, not copies, so undoing the
   * transforms restores them too. Example: the four-point test face yields (p0,p1,p2) and
   * (p0,p2,p3).
   */
  public static Point3d[][] destruct(Point3d[] vertices) {

    int length = vertices.length;
    
    // An input of three or fewer points comes back unchanged as one row. An empty input gives a
    // single empty row.
    if (length <= 3) {
      //Not enough vertices to actually do anything.
      Point3d[][] back = new Point3d[1][length];
      for (int i=0; i<length; i++)
	back[0][i] = vertices[i];
      return back;
    }
    
    // The first step is to TRANSLATE the entire face so
    // that the first point is at the origin
    Matrix4d translation = figureTranslation(vertices);
    multiply(translation, vertices);
	
    // The second step is to ROTATE the entire face so it is
    // perpendicular to the Z-plane
    Vector3d x = figureXVector(vertices);
    // Example from the test face: after translation the second point is (-1,1,0), so x is about
    // (-0.707,0.707,0), y is (0,0,1), and z = x×y is about (0.707,0.707,0).
    Vector3d y = figureYVector(x);
    Vector3d z = figureZVector(x, y);
    Matrix4d rotation = figureRotation(x, y, z);
    multiply(rotation, vertices);
    
    Point3d[][] rv = makeConvexPolygons(vertices);
    
    Point3d[][] back = makeTriangles(rv);
    
    // Remove the rotation
    rotation.invert();
    multiply(rotation, vertices);
    
    // Remove the translation
	translation.invert();
    multiply(translation, vertices);
    
    return back;
 
  }

  static void dump(Point3d[] v) {
    // Debug function to dump the points of a face
    // after translation and rotation.
    
    int size = v.length;
    
    for (int i=0; i<size; i++) {
      System.out.println(v[i]);
    }
    System.out.println("**************************");
  }
  
  /**
   * Since destruct passes unit vectors that are perpendicular to each other, this matrix is
   * orthonormal and maps each point to its coordinates along x, y and z.
   */
  static Matrix4d figureRotation(Vector3d x, Vector3d y, Vector3d z) {
    /*
      The rows of the rotation are the x, y and z axis vectors:
      
      [x.x x.y x.z 0]
      [y.x y.y y.z 0]
      [z.x z.y z.z 0]
      [  0   0   0 1]
    */
    
    Matrix4d rv = new Matrix4d(x.x, x.y, x.z, 0.0,
			       y.x, y.y, y.z, 0.0,
			       z.x, z.y, z.z, 0.0,
			       0, 0, 0, 1);
    
    if (DEBUG_ROTATION) {
      System.out.println(rv);
    }
    
    return rv;
    
  }
  
  /**
   * Matrix4d.set(Vector3d) makes an identity matrix carrying the translation. Example: with a
   * first point of (1,1,0), the point (2,0,0) moves to (1,-1,0).
   */
  static Matrix4d figureTranslation(Point3d[] v) {
    Matrix4d rv = new Matrix4d();
    //the point[0] goes to the origin by adding -point[0]
    //to each point.
    Vector3d translation = new Vector3d(-v[0].x, -v[0].y, -v[0].z);
    rv.set(translation);
    return rv;
  }
  
  /**
   * Reads v[1] after translation, so the result is the unit direction from the original first
   * point to the second.
   */
  static Vector3d figureXVector(Point3d[] v) {
    Vector3d rv = new Vector3d(v[1].x, v[1].y, v[1].z);
    rv.normalize();
    if (DEBUG_ROTATION) {
      System.out.println("figureXVector " + rv);
    }
    return rv;
  }
  
  static Vector3d figureYVector(Vector3d x) {
  Vector3d rv = new Vector3d();
  Vector3d p1 = new Vector3d(1,0,0);

  rv.cross(p1, x);
  // x along the x-axis gives a zero cross product: the y-axis is then the reference
  if (rv.length() == 0) rv.cross(new Vector3d(0,1,0), x);
  // Example of the fallback: x = (1,0,0) gives (0,1,0)×(1,0,0) = (0,0,-1).
  rv.normalize();
  if (DEBUG_ROTATION) {
    System.out.println("figureYVector " + rv);
  }
  
  return rv;
  }

    static Vector3d figureYVector(Vector3d a, Vector3d b) {
    Vector3d rv = new Vector3d();

    rv.cross(a, b);
    rv.normalize();
    if (DEBUG_ROTATION) {
      System.out.println("figureYVector " + rv);
    }

  return rv;
  }
    
    /**
     * Computes a×b normalized. destruct passes x and y, which completes a right-handed basis.
     */
    static Vector3d figureZVector(Vector3d a, Vector3d b) {
    Vector3d rv = new Vector3d();

    rv.cross(a, b);
    rv.normalize();
    if (DEBUG_ROTATION) {
      System.out.println("figureZVector " + rv);
    }

  return rv;
  }

    /**
     * Takes the normal from points 1, 2 and 3, not point 0, as (v2−v1)×(v3−v1), so it needs at
     * least four points.
     */
    static Vector3d figureZVector(Point3d[] v) {
    if (DEBUG_FIGUREZVECTOR)
      System.out.println("######figureZVector###################");
    Vector3d p1 = new Vector3d(v[1].x, v[1].y, v[1].z);
    Vector3d p2 = new Vector3d(v[2].x, v[2].y, v[2].z);
    Vector3d p3 = new Vector3d(v[3].x, v[3].y, v[3].z);
    
    if (DEBUG_FIGUREZVECTOR) {
      System.out.println("p1 " + p1);
      System.out.println("p2 " + p2);
      System.out.println("p3 " + p3);
    }
    
    p2.sub(p1);
    p3.sub(p1);

    if (DEBUG_FIGUREZVECTOR) {
      System.out.println("p2-p1 " + p2);
      System.out.println("p3-p1 " + p3);
    }
    
    p1.cross(p2, p3);
    if (DEBUG_FIGUREZVECTOR)
      System.out.println("p2Xp3 " + p1);
    
    p1.normalize();
    if (DEBUG_FIGUREZVECTOR) {
      System.out.println("normalized " + p1);
      System.out.println("#############################");
    }
    if (DEBUG_ROTATION) {
      System.out.println("figureZVector " + p1);
    }

    return p1;
  }

  public static void main(String[] args) {
    
    if (!parseArgs(args))
      return;
    
    Point3d[][] tests = makeTests();
    
    for (int i=0; i<tests.length; i++) {
      for (int j=0; j<tests[i].length; j++) {
	System.out.print(tests[i][j] + " ");
      }
      System.out.println("");
      System.out.println("***************");
      Point3d[][] triangles = destruct(tests[i]);
      for (int j=0; j<triangles.length; j++) {
	for (int k=0; k<triangles[j].length; k++)
	  System.out.print(triangles[j][k] + " ");
	System.out.println(" ");
      }
      System.out.println("---------------");
    }
    
  }

  /**
   * Returns the whole face as the only polygon and copies references, so later transforms of the
   * points show in the result.
   */
  static Point3d[][] makeConvexPolygons(Point3d[] face) {
    Point3d[][] rv = null;
    rv = new Point3d[1][face.length];
    for(int i=0; i < face.length; i++) {
      rv[0][i] = face[i];
    }
    return rv;
  }
  
  static Point3d[][] makeTests() {
    Point3d[][] back = null;
    
      back = new Point3d[1][4];
      back[0][0] = new Point3d(1, 1, 0);
      back[0][1] = new Point3d(0, 2, 0);
      back[0][2] = new Point3d(2, 2, 0);
      back[0][3] = new Point3d(2, 0, 0);
    
    return back;
    
  }

/**
 * Fans each polygon from its first point. n points give n−2 triangles (0,j,j+1), and fewer than
 * three points give none. Example: five points give (0,1,2), (0,2,3) and (0,3,4).
 */
static Point3d[][] makeTriangles(Point3d[][] polygons) {

	java.util.Vector triangles = new java.util.Vector();
	for (int i=0; i<polygons.length; i++) {
		for (int j=1; j+1<polygons[i].length; j++) {
			Point3d[] tr = new Point3d[3];
			tr[0] = polygons[i][0];
			tr[1] = polygons[i][j];
			tr[2] = polygons[i][j+1];
			triangles.addElement(tr);
		}
	}
	if (DEBUG_MAKETRIANGLES)
		System.out.println("We have " + triangles.size() + " triangles in the vector");
	Point3d[][] rv = new Point3d[triangles.size()][];
	int i = 0;
	for (java.util.Enumeration e = triangles.elements(); e.hasMoreElements(); )
		rv[i++] = (Point3d[]) e.nextElement();
	return rv;
}
  
  
  
  /**
   * transform writes the result back into each point and treats it as a position, so translation
   * applies.
   */
  static void multiply(Matrix4d m, Point3d[] vertex) {
    for (int i=0; i<vertex.length; i++) {
      m.transform(vertex[i]);
    }
  }
  
  static void multiply(Matrix4d m, Point3d[][] vertex) {
	  for (int i=0; i<vertex.length; i++)
		  for (int j=0; j<vertex[i].length; j++)
			  m.transform(vertex[i][j]);
  }
  
  /**
   * Matching is exact and case-sensitive. "help" counts only as the first word and makes main
   * stop. Unknown words are ignored.
   */
  static boolean parseArgs(String[] args) {
    if (args.length == 0)
      return true;
    
    if (args[0].compareTo("help")==0) {
      System.out.println("rotation to see the rotation vectors");
      System.out.println("triangles to see how many triangle are made");
      return false;
    }
    
    for (int i=0; i<args.length; i++) {
      if (args[i].compareTo("rotation")==0)
	DEBUG_ROTATION = true;
      if (args[i].compareTo("vectors") == 0)
	DEBUG_FIGUREZVECTOR = true;
	if (args[i].compareTo("triangles") == 0)
		DEBUG_MAKETRIANGLES = true;
    }
    
    return true;
  }
/**
 * Keeps point 0 first and swaps i with length−i. Example: five points give round(2.5)=3, so it
 * swaps 1↔4 and 2↔3, giving the order 0,4,3,2,1.
 */
static void reverseWinding(Point3d[] vertices) {

  Point3d temp;

  for (int i=1; i<Math.round(vertices.length/2f); i++) {

    temp = vertices[vertices.length-i];
    vertices[vertices.length-i] = vertices[i];
    vertices[i] = temp;

  }

}

/**
 * Sums the shoelace terms over consecutive pairs (i,i+1), using x and y only, in float. Example:
 * (0,0),(1,0),(1,1) gives a = 1, b = 0, and area 0.5.
 */
static float signedArea(Point3d[] vertices) {

  float a = 0f;
  float b = 0f;

  for (int i=0; i<vertices.length-1; i++) {

    a = (float) (a + vertices[i].x * vertices[i+1].y);

    b = (float) (b - vertices[i+1].x * vertices[i].y);

  }

    return (a + b)/2f;

}

  /**
   * Static and shared by every call; once parseArgs sets one, it stays on for the rest of the run.
   */
  static boolean DEBUG_ROTATION = false;
  static boolean DEBUG_FIGUREZVECTOR = false;
  static boolean DEBUG_MAKETRIANGLES = false;
}
