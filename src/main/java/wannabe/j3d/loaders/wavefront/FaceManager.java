/*
 * Collects one mesh's Face objects, mixed with String fragments, and turns them in getShape into a
 * Java 3D shape plus a text export. getShape fills a polygon-array GeometryInfo from the three
 * managers' arrays, with per-face vertex counts and index lists. In the same pass it writes each
 * face's index list into faceBuf and new vertex records into vnBuf through an IndexManager.
 * Normals come from the file, or else from triangulation and NormalGenerator. The resulting
 * Shape3D carries the export text in its UserData and is wrapped in a MultiShape.
 */
package wannabe.j3d.loaders.wavefront;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Triangulator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.newgui.GRFCreator;

public class FaceManager extends Vector {
	VertexManager vm;
	VertexNormalManager vnm;
	VertexTextureManager vtm;
	Triangulator triangulator;
	GeometryInfo info;
	Group group;
	Point3d[] coords;
	Point3d[] points;
	Vector3f[] normals;
	Point2f textures[];
	int[] cInd;
	int[] indN;
	int[] tInd;
	int normal_index_count;
	Appearance appearance;
	
	/**
	 * Without an Appearance, a default one is made with material and polygon-attribute read/write
	 * capabilities.
	 */
	public FaceManager(VertexManager vertex_manager,
					VertexNormalManager vertex_normal_manager,
					VertexTextureManager vertex_texture_manager,
					Appearance app, FileMaterial gestMaterial) {
		triangulator = new Triangulator(); 
		vm = vertex_manager;
		vnm = vertex_normal_manager;
		vtm = vertex_texture_manager;
		appearance = app;
		if(appearance == null) {
			appearance = new Appearance();
			appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
			appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
			appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
			appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		}
		matMng = gestMaterial;
	}

	public void addFace(Face face) {
		addElement(face);
	}

	/**
	 * Affects only shapes built by later getShape calls; a null is stored as is.
	 */
	public void changeAppearance(Appearance new_appearance) {
		if(debug) System.out.println("FM change App "+new_appearance);
		appearance = new_appearance;
	}

	/**
	 * Each call rebuilds info, faceBuf, vnBuf and bBox and reloads coords, textures and normals,
	 * replacing the earlier values.
	 */
	public Node getShape(String model) {
		info = new GeometryInfo(
			GeometryInfo.POLYGON_ARRAY);
			
		int nFaces=0;
		int [] faceVertex=null;
		int [] faceTexture=null;
		int [] faceNormal=null;
		faceBuf=new StringBuffer(12048);
		vnBuf=new StringBuffer(12048);
		// Because the box starts at the origin, the origin always lies inside the final box.
		bBox=new BoundingBox(new Point3d(0.0,0.0,0.0),new Point3d(0.0,0.0,0.0));
		boolean hasnorm=false,hastex=false;

		if( debug )
			System.out.println("FaceManager.getShape() - primitive type : " +
				"polygonArray");
		
		coords = vm.getArray();
		textures = vtm.getArray();
		normals = vnm.getArray();

		if(debug) System.out.println(model+" tama vm "+coords.length+" tama vnm "+normals.length+" tama vtm "+textures.length);

		info.setCoordinates(coords);


		int nCoords=coords.length;
		int vc1=0;
		int []vc=new int[size()];

		// The first pass collects per-face vertex counts for setStripCounts, and their total sizes
		// the index arrays.
		Enumeration en=elements();
		while(en.hasMoreElements()) {
			Object 	vd=en.nextElement();
			if(vd instanceof Face) {
				Face f=(Face) vd;
				vc[nFaces]=f.getVertexSize();
				vc1+=vc[nFaces];
				nFaces++;
				faceVertex=f.getFace();
			}
		}
		if(debug) System.out.println(" Vertices en "+model+" = "+vc1+" nFaces = "+nFaces);
		int cInd[] = new int[vc1];
		int indT[] = new int[vc1];
		int indN[] = new int[vc1];
		int ii=0;
		IndexManager im=new IndexManager();
		Vertex x=null;
		space=GRFCreator.space;
		en=elements();
		while(en.hasMoreElements()) {
			Object vd=en.nextElement();
			// String elements are copied into faceBuf unchanged; every other element is cast to
			// Face.
			if(vd instanceof String) {
				faceBuf.append((String) vd);
			} else {
				Face f=(Face) vd;
				faceVertex=f.getFace();
				hasnorm=f.hasNormals();
				hastex=f.hasTexture();
				if(hastex) {
					faceTexture=f.getTexture();
					if(debug) System.out.println(" texture bi2.length "+faceTexture.length);
				}
				faceBuf.append(space+"      (");
				int nver=f.getVertexSize();

				Vector3f anorm=null;
				// Without file normals, one flat normal is computed from the face's points and
				// given to every corner.
				if(!hasnorm) {
					points = new Point3d[ nver ];
					for(int l=0;l<nver;l++) {
						points[l]=(Point3d) vm.get(faceVertex[l]);
					}
					anorm = normal(points);
				} else {
					faceNormal=f.getNormals();
				}

				for(int l=0;l<nver;l++) {
					cInd[ii]=faceVertex[l];

					Point3d p=(Point3d) vm.get(cInd[ii]);
					if(p==null) p=new Point3d();

					x= new Vertex(cInd[ii]);
					int grfIndex=-1;
					if(debug) {
						System.out.println("hastex "+hastex+" hasnorm "+hasnorm);
					}
					// grfIndex is the index written to faceBuf. Vertex data is added to vnBuf only when
					// im.haveToExport() is true.
					grfIndex=im.addVertex(String.valueOf(cInd[ii]));
					// Divides a copy by vm.getMaxValue(). Example: a max of 4 maps (2,0,-4) to
					// (0.5,0,-1).
					p=new Point3d(p); p.scale((1.0/vm.getMaxValue()));

					// Only the exported records and bBox use the scaled copy; the GeometryInfo
					// keeps the unscaled coords. Without texture indices, the record gets the
					// absolute scaled x and z, so (0.5,0,-1) gives (0.5,1).
					if(hastex) {
						indT[ii]=faceTexture[l];
						x.setPoint2f((Point2f) vtm.get(indT[ii]));
					} else {
						x.setPoint2f(new Point2f((float) Math.abs(p.x),(float) Math.abs(p.z)));
					}
					x.setPoint3d(p);
					bBox.combine(p);

					if(hasnorm) {
						indN[ii]=faceNormal[l];
						x.setNormal((Vector3f) vnm.get(indN[ii]));
					} else {
						x.setNormal(anorm);
					}
					if(im.haveToExport()) {
						vnBuf.append(x.export(space));
					}

					++ii;
					faceBuf.append(grfIndex);
					if(l!=nver-1) faceBuf.append(",");
				}
				faceBuf.append(")\n");
			}
		}
		if(debug) System.out.println("ya ta ...");
		
		info.setCoordinateIndices(cInd);
		info.setStripCounts(vc);
		// hasnorm and hastex come from the last Face visited, yet they decide this for the whole
		// geometry. The texture indices go in before triangulation, which rewrites every index list.
		if(hastex) {
			info.setTextureCoordinates(textures);
			info.setTextureCoordinateIndices(indT);
			if(debug) System.out.println("Hay texturas...");
		}
		if(hasnorm) {
			info.setNormals(normals);
			info.setNormalIndices(indN);
		} else {
			if(debug) System.out.println("Generando normales...");
			// Normals are generated on the triangulated data after recomputeIndices rebuilds the
			// index lists.
			triangulator.triangulate(info);
			NormalGenerator normalGenerator = new NormalGenerator();
			info.recomputeIndices();
			normalGenerator.generateNormals(info);
		}


		GeometryArray geomArray = info.getGeometryArray();

		//graba caja
		Point3d lower=new Point3d(); Point3d upper=new Point3d();
		bBox.getLower(lower);
		bBox.getUpper(upper);
		String inf="\n\n"+"//object#"+GRFCreator.nModels+": "+model+
			" : nvertexs="+im.vertexUsed()+" nfaces="+nFaces+"\n"+
			"// Bounding Box : Lower="+lower.toString()+"\n"+
			"//                Upper="+upper.toString()+"\n";
		String appName = matMng.export();
		if(debug) {
			System.out.println("export..."+inf+" con "+appName+")))");
		}
		GRFCreator.putBox(inf);

		// Texture-write capability is added even to an Appearance the caller supplied.
		appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		Shape3D shapeArray = new Shape3D(geomArray, appearance);
		shapeArray.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shapeArray.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shapeArray.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shapeArray.setCapability(Shape3D.ENABLE_PICK_REPORTING);
		UserData udat = new UserData(model);
		udat.setGeometryData(inf,faceBuf,vnBuf,space);
		if(map.containsKey(model)) {
			udat.useTexture((String)map.get(model));
		}
		udat.setAppearanceData(appearance);
		shapeArray.setUserData(udat);
		MultiShape multiobj = new MultiShape();
		multiobj.addNode(shapeArray);
		return multiobj;
	}


	/**
	 * Computes (A−B)×(B−C) normalized. Example: (0,0,0), (1,0,0), (1,1,0) give v = (−1,0,0), w =
	 * (0,−1,0) and a normal of (0,0,1).
	 */
	public static Vector3f normal(Point3d A, Point3d B, Point3d C) {
		Vector3f v = new Vector3f();
		Vector3f w = new Vector3f();
		Vector3f a = new Vector3f();
		Vector3f b = new Vector3f();
		Vector3f c = new Vector3f();
		Vector3f c1 = new Vector3f();

		a.set(A);
		b.set(B);
		c.set(C);
		v.sub(a,b);
		w.sub(b,c);
		c1.cross(v,w);
		c1.normalize();
		return c1;
	}

	/**
	 * With more than three points, averages the normals of triangles (0,1,2) and (0,2,3), so
	 * points past the fourth are ignored. Fewer than three points throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static  Vector3f normal(Point3d p_lista[]) {
		Vector3f rv1;
		Vector3f rv2;
		if (p_lista.length>3) {
			rv1=normal(p_lista[0],p_lista[1],p_lista[2]);
			rv2=normal(p_lista[0],p_lista[2],p_lista[3]);
			rv1.add(rv2);rv1.normalize();
		} else {
			rv1=normal(p_lista[0],p_lista[1],p_lista[2]);
		}
		return rv1;
	}
	
	public void useTexture(String omesh,String itexture) {
		map.put(omesh,itexture);
	}

	private boolean debug=false;
	Point3f p1,p2,p3;
	Vector3f v1,v2,norm;
	public String inf;
	public StringBuffer faceBuf;
	public StringBuffer vnBuf;
	public BoundingBox bBox;
	private String space;  
	private String rgbText="";
	private FileMaterial matMng;
	/**
	 * Maps a model name to a texture name; useTexture fills it and getShape reads it.
	 */
	private Hashtable map=new Hashtable();
}
