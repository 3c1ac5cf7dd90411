/*
 * Builds a sphere mesh as quad strips, one latitude band at a time. It reuses a cached geometry
 * buffer when one matches the radius, division count and flags. The resulting Shape3D is wrapped
 * in a SceneTransform turned a quarter turn about X and attached as a child. During construction
 * geometryToString reads the vertices back, gives one index to each distinct coordinate, and fills
 * the inherited text buffers and info summary with the deduplicated vertices, quad faces and
 * bounding box.
 */
package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

public class Sphere extends Primitive {
  static public final int BODY = 0;

  private Shape3D shape;
  /**
   * Number of divisions used by the constructors that don't take one.
   */
  static int MID_REZ_DIV = 30;
  /**
   * A value above zero prints whether the buffer was built or taken from the cache, along with
   * vertex counts.
   */
  static int debug = 0;

  /**
   * Holds the buffer returned by the cache lookup; it is null when the geometry had to be built.
   */
  GeomBuffer cache;
  GeomBuffer gbuf;
  float radius; // radius of the sphere
  int divisions; // number of longitudinal and lateral lines

  /**
   * Construct a sphere of the given radius with (MID_REZ) default resolution
   */
  public Sphere(float radius) {
    this(radius, 1, MID_REZ_DIV);
  }

  public Sphere() {
    this(1.0f, 1, MID_REZ_DIV);
  }

  public Sphere(float radius, Appearance ap) {
    this(radius, 1,
            MID_REZ_DIV, ap);
  }

  public Sphere(float radius, int primflags, Appearance ap) {
    this(radius, primflags, MID_REZ_DIV, ap);
  }

  public Sphere(float radius, int primflags, int divisions) {
    this(radius, primflags, divisions, null);
  }
    /**
     * Returns the one shape whatever bodyid is passed.
     */
    public Shape3D getShape(int bodyid) {
	return shape;
    }

    public Shape3D getShape() {
      return shape;
    }

    public void setAppearance(Appearance ap) {
	shape.setAppearance(ap);
    }

    /**
     * Construct a sphere of a given radius, number of divisions, primitive
     * flags and appearance.
     */
    public Sphere(float _radius, int primflags, int _divisions, Appearance ap) {

        // Save specific parameters
        radius = _radius;
        divisions = _divisions;
	flags = primflags;

        // Other required variables
        int i, j;
        double rho, drho;
        double ds;
        double dtheta;
        double dt;
        double s, t; // surface parameters
        double vx, vy, vz;
	double sign;

        // Set the face normals sign
        if ((flags & 4) != 0)
            sign = -1.0;
        else
            sign = +1.0;

      // Variables
	dtheta = 2 * Math.PI / divisions;
	drho = Math.PI / divisions;
	
        // Texture coordinate steps
	t = 0.0;
	ds = 1./divisions;
	dt = 1./divisions;

	// The cache key combines radius, divisions and the full primflags, so a sphere with different
	// flags builds its own buffer.
	if((cache = getCachedGeometry(1,radius, 0.0f, 0.0f, divisions, 0, primflags)) == null) {
	   if (debug > 0) System.out.println("GeomBuffer - gbuf");
  	   // Capacity is divisions bands, each with divisions+1 column pairs of two vertices; for 30
  	   // divisions that is 30*31*2 = 1860 vertices, matching the final value of send.
  	   gbuf = new GeomBuffer(divisions*(divisions+1)*2);

	   int send = 0;
	   // Bands run from rho=(divisions-1)*drho down to rho=0 while t climbs from 0, so each band
	   // takes the next horizontal strip of texture.
	   for(i = divisions-1; i >= 0; i--) {
	       rho  = i * drho;
               gbuf.begin(GeomBuffer.QUAD_STRIP);
	       for(j = 0, s = 0.0; j <= divisions; j++, s += ds) {
		  double theta;

		  // The last column uses theta 0 instead of 2π, so its vertices match the first column
		  // exactly and the seam closes with no rounding gap, while s still reaches 1.
		  if(j == divisions) theta = 0.0;
		  else theta = j * dtheta;

        	  // Upper vertex of the pair, at colatitude rho; at rho=0 sin is 0, so every column
        	  // collapses onto the pole.
        	  vx = -Math.sin(theta) * Math.sin(rho);
                  vy =  Math.cos(theta) * Math.sin(rho);
                  vz =  sign * Math.cos(rho);
                  gbuf.normal3d(vx*sign, vy*sign, vz*sign);
                  gbuf.texCoord2d(s, t+dt);
                  gbuf.vertex3d(vx*radius, vy*radius, vz*radius);
		  send++;

        	  // Lower vertex at rho+drho, with texture row t, one step below the t+dt of the
        	  // vertex before it.
        	  vx = -Math.sin(theta) * Math.sin(rho+drho);
                  vy =  Math.cos(theta) * Math.sin(rho+drho);
                  vz =  sign * Math.cos(rho+drho);
                  gbuf.normal3d(vx*sign, vy*sign, vz*sign);
                  gbuf.texCoord2d(s, t);
                  gbuf.vertex3d(vx*radius, vy*radius, vz*radius);
	   	  send++;
	        }
		gbuf.end();
		t += dt;
	   }
	   shape = new Shape3D(gbuf.getGeom(flags));
	   numVerts = gbuf.getNumVerts();
	   numTris  = gbuf.getNumTris();
	   if (debug >=1) System.out.println("NumVerts total="+numVerts+" send "+send);
	   // When flag bit 8 is set, the new buffer stays out of the cache.
	   if ((primflags & 8) == 0) {
		cacheGeometry(1,radius, 0.0f, 0.0f, divisions, 0, primflags, gbuf);
	   }
	} else { 
	   if (debug > 0) System.out.println("GeomBuffer - cache");
	   shape = new Shape3D(cache.getGeom(flags));
	   // On a cache hit the cached counts are added to numVerts and numTris rather than assigned.
	   numVerts += cache.getNumVerts();
	   numTris  += cache.getNumTris();
	   if (debug >=1) System.out.print("NumVerts total="+numVerts);
	}

	// geometryToString needs geometry read to fetch the QuadArray back from this shape; appearance
	// write lets setAppearance replace it later.
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
	shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
	shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);

			
	if (ap == null) this.setAppearance(); 
	else this.setAppearance(ap);
	
        Matrix4d rotMat = new Matrix4d();
        Matrix4d objectMat = new Matrix4d();
	rotMat.setIdentity();
	objectMat.setIdentity();
	Transform3D trans = new Transform3D();
	// rotX(-π/2) maps the generated z axis onto y, so the poles end up along Y; because objectMat
	// is the identity, the product is just this rotation.
	rotMat.rotX(-Math.PI/2);
	objectMat.mul(objectMat, rotMat);
	trans.set(objectMat);

	SceneTransform objTrans = new SceneTransform();
	objTrans.setCapability(SceneTransform.ALLOW_CHILDREN_READ);
	objTrans.setTransform(trans);

	// Must come after the shape is created, because it reads the geometry back through getShape.
	geometryToString();
	super.addChilds(objTrans,this.shape, "Esfera");
	super.addChild(objTrans);

    }

  /**
   * Each vertex coordinate is a hash key. The first time a coordinate appears it takes the next
   * index, and its normal and position go into vertBuf. Repeats, such as pole and seam vertices,
   * reuse that index.
   */
  public void geometryToString() {
    int order = 0;
    Point3f coord[];
    Vector3f normal = new Vector3f();

    Shape3D caras = this.getShape(Sphere.BODY);
    QuadArray ga = (QuadArray) caras.getGeometry();
    System.out.println("Sphere caras!"+caras+" y quad "+ga);
    ga.setCapability(QuadArray.ALLOW_INTERSECT);
    nvert = ga.getVertexCount();
    coord = new Point3f[nvert];
    for (int j = 0; j< nvert;j++) {
	coord[j] = new Point3f();
	ga.getCoordinate(j, coord[j]); 
	ga.getNormal(j, normal); 

	Integer pos_int;
	
        if (hash.containsKey(coord[j])) {
	   pos_int = (Integer) hash.get(coord[j]);
	} else {
	   pos_int = new Integer(order++);
	   vertBuf.append("      normal"+normal.toString()+"\n");
	   vertBuf.append("      "+coord[j].toString()+"\n");
	}
	// Re-putting the same index changes nothing; faceBuf then groups indices four to a line, for
	// example (0,1,2,3).
	hash.put(coord[j],pos_int);

	// One face a quad, as the QuadArray draws it.
	faceBuf.append((j % 4 == 0 ? "      (" : ",") + pos_int + (j % 4 == 3 ? ")\n" : ""));
    }

    // Bounds come from this node's getBounds and are turned into a box whose two corners go into
    // the info summary.
    bounds = this.getBounds();
    bBox = new BoundingBox(bounds);
    Point3d low = new Point3d();
    Point3d up = new Point3d();
    bBox.getLower(low);
    bBox.getUpper(up);

    info = "\n// SphereBox : radius="+radius+
	                              " divisions="+divisions+"\n";
    info += "// nvertexs="+nvert+" un unico objeto Shape que emplea Quads\n";
    info += "// Bounding Box : Lower="+low.toString()+"\n//                Upper="+up.toString()+"\n";
  }
}
