/*
 * Builds a quad-strip mesh of a BRDF lobe over the upper hemisphere and hangs it in the scene
 * graph as a child of this Group. For each outgoing direction (alpha measured from the pole, beta
 * around it), the model in Plot3D.frModel is evaluated for the incident angles read from
 * SurfaceBuilder.master, and the direction is scaled by that value, so distance from the centre
 * shows reflectance. buildGeometry fills a GeomBuffer ring by ring, using sweep state kept in
 * protected fields. getShape wraps the result in a Shape3D under a TransformGroup, and
 * setAppearance has an effect only after getShape.
 */
package wannabe.j3d.plot;

import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import wannabe.j3d.geometry.GeomBuffer;
import wannabe.realistic.math.Util;

/**
 * A utility class which assists in creating a <code>javax.media.j3d.Shape3D</code> 
 * object describing the BRDF of the current model as a surface over the
 * hemisphere.
 *
 */
public class Surface extends Group
{

   /**
    * Only GENERATE_NORMALS is set, so the constructor picks sign = 1. The flags are also handed to
    * GeomBuffer.getGeom.
    */
   private int flags = GENERATE_NORMALS ;

   /**
    * Field initializers run first, so divisions is already 60 here. That gives dbeta = 6.28319 /
    * 60 ≈ 0.1047 rad and dalpha = 1.5708 / 60 ≈ 0.0262 rad, and ds and dt step texture coordinates
    * by 1/60.
    */
   public Surface() {
      if ((flags & GENERATE_NORMALS_INWARD) != 0)
           sign = -1.0f;
      else
           sign = 1.0f;

      dbeta   = 6.28319f / divisions;
      dalpha  = 1.5708f / divisions;
      t       = 0.0f;
      ds      = 1.0f / divisions;
      dt      = 1.0f / divisions;
   }

   protected Geometry buildGeometry() {

      if (debug>0) 
         System.out.println("GeomBuffer - gbuf");
      // Each of the divisions rings is one strip of (divisions + 1) vertex pairs, so 60 × 61 × 2 =
      // 7320 vertices are reserved.
      gbuf = new GeomBuffer(divisions * (divisions + 1) * 2);

      Transform3D rot = new Transform3D() ;
      // Vertex positions and normals get a +π/2 turn about Y here; getShape places the shape under
      // a -π/2 turn about Y, which undoes it for the displayed positions and normals.
      rot.rotY( Math.PI / 2);

      float brdf = 0.0f;
      if (debug>0) 
         System.out.println("Surface:: "+ Plot3D.frModel.getName());

     // Rings run from the outermost one, alpha = 59·dalpha, toward the pole at alpha = 0, and each
     // ring spans alpha to alpha + dalpha.
     for (i = divisions - 1; i >= 0; i--) {
         alpha  = i * dalpha;

         gbuf.begin(GeomBuffer.QUAD_STRIP);
           s = 0.0f;
	   for (j = 0; j <= divisions; j++) {
              // The last column reuses beta = 0 instead of 60·dbeta, so the strip ends exactly on
              // its first vertices and the seam closes without a float gap.
              if (j == divisions)
                 beta = 0.0f;
              else
                 beta  = j * dbeta;

              // With no model, brdf is 0 and every vertex collapses onto the origin.
              if (Plot3D.frModel != null)
                 brdf = (float) Plot3D.frModel.eval(SurfaceBuilder.master.getTheta(), SurfaceBuilder.master.getPhi(), alpha, beta);
              else
                 brdf = 0.0f;

              brdf = Util.between(brdf, 0, 10);
             
              // Cartesian coordinates  
	      vx = Util.sin(alpha) * Util.cos(beta) * brdf;
              vy = Util.sin(alpha) * Util.sin(beta) * brdf;
	      // On the outermost ring, alpha + dalpha reaches 1.5708, slightly above π/2, so its
	      // cosine is about -3.7e-6. Taking Util.max against 0 keeps that z on the base plane.
	      vz = Util.max(Util.cos(alpha), 0) * brdf;
	      Vector3d vertex = new Vector3d((double) vx*radius, (double) vy*radius, (double) vz*radius);
              rot.transform(vertex);
              // The normal is the same brdf-scaled direction, without radius, and is flipped only
              // when sign is -1. Its length follows brdf, so a zero value gives a zero normal.
              Vector3d normal = new Vector3d(vx * sign, vy * sign, vz * sign);
              rot.transform(normal);

	      gbuf.normal3d(normal.x, normal.y, normal.z);
	      // The vertex at alpha gets texture row t + dt and the one at alpha + dalpha gets row t,
	      // while s advances by ds per column from 0 to 1.
	      gbuf.texCoord2d(s, t + dt);
	      gbuf.vertex3d(vertex.x, vertex.y, vertex.z);

              // This is the second vertex of the pair: same beta, one step further from the pole.
              if (Plot3D.frModel != null)
                 brdf = (float) Plot3D.frModel.eval(SurfaceBuilder.master.getTheta(), SurfaceBuilder.master.getPhi(), alpha + dalpha, beta);
              else
                 brdf = 0.0f;
              brdf = Util.between(brdf, 0, 10);
             
              vx = Util.sin(alpha + dalpha) * Util.cos(beta) * brdf;
	      vy = Util.sin(alpha + dalpha) * Util.sin(beta) * brdf;
	      vz = Util.max(Util.cos(alpha + dalpha), 0) * brdf;
	      vertex = new Vector3d((double) vx*radius, (double) vy*radius, (double) vz*radius);
              rot.transform(vertex);
              normal = new Vector3d(vx * sign, vy * sign, vz * sign);
              rot.transform(normal);

	      gbuf.normal3d(normal.x, normal.y, normal.z);
	      gbuf.texCoord2d(s, t);
	      gbuf.vertex3d(vertex.x, vertex.y, vertex.z);

	      s += ds;

           }

         gbuf.end();
         // t moves up one texture row per ring.
         t += dt;

       }

       return gbuf.getGeom(flags);
   }

   /**
    * Each call builds fresh geometry and adds a further TransformGroup child holding the new shape
    * to this Group.
    */
   public Shape3D getShape() {
      shape = new Shape3D(buildGeometry());
      // Vertex and triangle counts are recorded from this build.
      numVerts = gbuf.getNumVerts();
      numTris = gbuf.getNumTris();

      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      // Geometry write access lets SurfaceBuilder.updatePlot swap a rebuilt mesh into this shape,
      // and appearance write serves setAppearance.
      shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

      Matrix4d rotMat = new Matrix4d();
      Matrix4d objectMat = new Matrix4d();

      rotMat.setIdentity();
      objectMat.setIdentity();

      Transform3D trans = new Transform3D();

      rotMat.rotY(- Math.PI / 2.0f);
      // Multiplying the identity by rotMat leaves objectMat equal to the -π/2 turn about Y.
      objectMat.mul(objectMat, rotMat);

      trans.set(objectMat);

      TransformGroup objTrans = new TransformGroup();
      objTrans.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
      objTrans.setTransform(trans);

      objTrans.addChild(shape);
      addChild(objTrans);

      if (debug>0) 
         System.out.println("construido ! "+ shape);
      return shape;
   } // getShape()

   /**
    * Sets the appearance node of the Shape3D object which is a component
    * of this class.
    * @param ap the appearance to which the Shape3D appearance should set
    */
   public void setAppearance(Appearance ap) {
      // Until getShape has run, shape is null and the call does nothing.
      if (shape != null)
           shape.setAppearance(ap);
   }

   private int numVerts = 0;
   private int numTris = 0;

   public static final int GENERATE_NORMALS		   = 0x1;
   public static final int GENERATE_NORMALS_INWARD         = 0x4;

   private Shape3D shape ;
   
   static int MID_REZ_DIV  = 30 ;
   /**
    * Any value above 0 turns on the console trace in buildGeometry and getShape.
    */
   static int debug        =  0 ;

   private GeomBuffer cache ;
   private GeomBuffer gbuf  ;

   private float radius    = 1.0f ;
   /**
    * This is the resolution: 60 steps in each angle.
    */
   private int   divisions = MID_REZ_DIV*2 ;

   protected float sign;
   protected float alpha, dalpha, beta, dbeta;
   protected float vx, vy, vz;
   protected float s, t, ds, dt;
   protected int   i, j;
}
