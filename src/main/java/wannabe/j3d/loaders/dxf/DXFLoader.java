/*
 * Reads DXF text from a Reader and builds a ConjuntoMallas scene graph of Java 3D shapes. LoadDXF
 * calls LoadDXFWaiting, which reads group-code/value pairs and hands each SECTION to
 * LoadDXFSection; that routes HEADER, TABLES, BLOCKS and ENTITIES to their readers. Entity records
 * go through LoadDXFData, which picks a per-entity reader by name; each reader consumes group
 * codes up to the next code 0 and returns the name that follows it. All readers share the
 * tokenizer, the layer list, the block list and the export buffers (faceBuf, vnBuf, inf, bBox,
 * hash), which addChilds attaches to shapes as UserData. Layer shapes come from TABLES and block
 * templates from BLOCKS, so both must appear in the file before the ENTITIES that use them.
 */
package wannabe.j3d.loaders.dxf;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.io.FileReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineStripArray;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.PointArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TriangleFanArray;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.Objeto;
import wannabe.j3d.ReaderTokenizer;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.UserData;
import wannabe.j3d.Vertex;
import wannabe.j3d.control.MultiShape;
import wannabe.newgui.GRFCreator;





/**
 * One instance holds all parse state, so a loader should read one file at a time; every LoadDXF
 * call makes a new root group and tokenizer but keeps the counters and buffers of earlier calls.
 */
public class DXFLoader {

    /**
     * Single tokenizer used by every read helper; each entity reader relies on it being positioned
     * just after the entity-name line when it is called.
     */
    private ReaderTokenizer fis;

	/**
	 * Root group of the current load. Top-level entities, layer shapes and the combined 3DFACE
	 * shape are all added here.
	 */
	private ConjuntoMallas bg;

    /**
     * Block templates by name. LoadDXFBlocks fills it, and LoadDXFInsert looks names up in it to
     * link a block into the scene.
     */
    private NodeList nl;

    /**
     * Layer list made fresh by LoadDXFWaiting. For each layer it keeps a shared shape, a colour, a
     * type (0 while it collects faces) and a running element count that the face and line readers
     * use as a write position.
     */
    private LayerList al;

    private boolean progress = false;

    /**
     * When true, nextLine prints each token's kind, values and line number.
     */
    private boolean watchFile = false;

    /**
     * Set by nextLine at the tokenizer's end-of-stream type. It stops LoadDXFWaiting and
     * GoToNextData so they do not loop forever on a truncated file.
     */
    private boolean EOF = false;

    /**
     * Raised by getLine after it pushes back a token from an empty value line. The next readInt
     * then parses that token as text, because it was read in word mode.
     */
    private boolean forceReadNextTokenAsInt = false;

    /**
     * From $ANGDIR; any nonzero header value gives true. When it is false, LoadDXFArc swaps the
     * start and end angles.
     */
    private boolean angdir = true;

    /**
     * From $DIMAUNIT; chooses the unit conversion in convAngle.
     */
    private int dimaunit = 0;

    /**
     * From $SHADEDIF; passed to ColorObj.getColor when an entity's colour comes from a colour
     * number rather than from its layer.
     */
    private float shadedif = 0.7f;

    /**
     * Text summary of the last exported object (name, vertex and face counts, bounding box).
     * LoadDXF passes it to GRFCreator.putBox.
     */
    public String inf="";
    /**
     * One line per exported face, holding its four vertex indices in parentheses.
     */
    public StringBuffer faceBuf;
    /**
     * Three lines for each newly indexed vertex: normal, uv and point.
     */
    public StringBuffer vnBuf;
    /**
     * Starts as a degenerate box at the origin and only grows through combine, so the reported
     * bounds always include the origin.
     */
    public BoundingBox bBox;

    /**
     * Indent prefix for exported polyline text, copied from GRFCreator.space.
     */
    private String space="";
    private int nFaces;
    /**
     * Next free vertex index for 3DFACE export. It grows across all faces of the load.
     */
    private int order;

    /**
     * Index written to faceBuf for the corner now being handled in LoadDXF3DFace.
     */
    private Integer pos;
    /**
     * Maps a point's coordinates to its index (3DFACE) or to its Vertex (polyline). Keys are
     * Point3f, so equal coordinates hit the same entry.
     */
    private Hashtable hash;

    private String objName="NoName";
    /**
     * Set by the first 3DFACE. After parsing, LoadDXF then adds theShape to the root group with
     * export data.
     */
    private boolean withShapes=false;
    /**
     * Gathers the geometry of every 3DFACE read, so all faces are also shown as one multi-geometry
     * shape.
     */
    private Shape3D theShape=new Shape3D();


    /**
     * Resets the face counters and export buffers. removeAllGeometries leaves theShape with no
     * geometry before LoadDXF3DFace starts adding to it.
     */
    public DXFLoader() {
		super();
		nFaces=0;
		order=0;
		faceBuf=new StringBuffer(2048);
		vnBuf=new StringBuffer(2048);
		bBox=new BoundingBox(new Point3d(0,0,0), new Point3d(0,0,0));
		theShape.removeAllGeometries();
		System.out.println("Wannabe Amazing - DXF Loader \n\tMarzo 2004\n Elena Vidal LSI");
    }


    

	/**
	 * Runs after ENTITIES and adds each layer's shared shape to the root group. Face layers (type
	 * 0) are rebuilt first; other layers, such as those turned into line layers, are added as they
	 * are.
	 */
	private void CleanDXFLayers() {

	    String laynam;
	    if (progress) System.out.print("CleanLayer: ");
		laynam=al.Start();
		int size;

		while( laynam != null )
		{
			// LoadDXF3DFace writes the layer's n-th counted face at vertex 4*n, after raising the
			// count. The recorded count plus one quads therefore cover every slot written, e.g. a
			// count of 3 gives size 4 and vertices 0..15.
			size = al.getSize()+1;

		    if (progress) System.out.println("["+laynam+" size "+size);

	    	// Face layers with size 1, meaning no face was counted, get no shape at all.
	    	if (  al.getType() == 0 ) {
		    	Shape3D shape=al.getShape();
	        	TriangleFanArray layerFaces = ( TriangleFanArray ) shape.getGeometry();

			    PointList pl;
			    int col=al.getColor();
				if ( size > 1 )
				{
					int stripCounts[]= new int[size];
					for (int i=0; i<size;i++) {
						stripCounts[i]=4;
					}
					// New array sized exactly to the used slots. This drops the spare capacity
					// left by the doubling in LoadDXF3DFace.
					TriangleFanArray lay_face = new TriangleFanArray(size*4,GeometryArray.COORDINATES | GeometryArray.NORMALS,stripCounts);

					Point3f [] pointsf=new Point3f[size*4];
					Point3f point3;
					Vector3f vect3;
					// PointList is given every vertex with its normal and then asked for the point
					// and normal to store in the new array, so corners that share a position can
					// also share a normal.
					pl=new PointList();
			        for (int i=0; i<size*4;i++) {
					       pointsf[i] = new Point3f();
					       Vector3f normal=new Vector3f();
					       layerFaces.getCoordinate(i,pointsf[i]);
					       layerFaces.getNormal(i,normal);
					       pl.addPoint(pointsf[i],normal);
		      			if ( (i%400) == 0) if (progress) System.out.println(i+"$");
				    }
				    if (progress) System.out.println("^");
					pl.Done();

			        for (int i=0; i<size*4;i++) {
						  point3=pl.getPoint(pointsf[i]);
						  vect3=pl.getNormal(point3);
				    	  lay_face.setCoordinate( i, point3);
				    	  lay_face.setNormal(i,vect3);
				    }


					Shape3D s3d=new Shape3D(lay_face,itemAppearance(null,col,true));
					addChilds(bg,s3d,false);
			    }
	     	}
		else {
			   System.out.println("ln103");	
   			   addChilds(bg,al.getShape(),false);
			}

		    if (progress) System.out.print("]");
		    laynam=al.Next();
		}
		if (progress) System.out.println(":layer");
    }

    /**
     * Sets '#' as ordinary and '"' as a word character so such text in values is not taken as
     * comments or quoting. This overload leaves progress as it was and does not compile the group.
     */
    public ConjuntoMallas LoadDXF(Reader file) {
        bg = new ConjuntoMallas();

		fis=new ReaderTokenizer(file);
		fis.ordinaryChar('#');
		fis.wordChars('"','"');

		LoadDXFWaiting();
		// Only files with at least one 3DFACE add the combined face shape and send inf, the
		// summary of the last face, to GRFCreator.
		if (withShapes) {
			addChilds(bg,theShape,true);

			GRFCreator.putBox(inf);
		}

		bg.finish();

		return bg;
	}

    /**
     * Same steps as the other overload, but it also sets progress output and compiles the finished
     * group.
     */
    public ConjuntoMallas LoadDXF(Reader file, boolean progress) {
		this.progress=progress;
		bg = new ConjuntoMallas();

		fis=new ReaderTokenizer(file);
		fis.ordinaryChar('#');
		fis.wordChars('"','"');

		LoadDXFWaiting();
		if (withShapes) {
			addChilds(bg,theShape,true);

			GRFCreator.putBox(inf);
		}

		bg.finish();
		bg.compile();

		return bg;

    }


    /**
     * Reads one 3DFACE, stores it in its layer's shared fan array (or in a fresh one when the
     * layer is unknown or not a face layer), computes per-corner normals and appends the face to
     * the export text. It returns the name of the next record.
     */
    private String LoadDXF3DFace(BranchGroup bg0) {

        float[] pts = new float[12];
        boolean notTrig = false;
        String layernam=null;
        int color = -1;
        int code = readInt(fis);
        String saux = null;

        withShapes=true;
        // The index table is cleared for every face, so vertex sharing in faceBuf only happens
        // between corners of the same face.
        hash=new Hashtable();
        while (code != 0) {
            switch (code) {
                case 8:
                    layernam = getLine(fis);
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 20:
                case 21:
                case 22:
                case 23:
                case 30:
                case 31:
                case 32:
                case 33:
                    // Maps a group code to a slot in pts, three floats per corner: 10/20/30 go to
                    // 0..2 and 11/21/31 to 3..5. For example 21 gives 2+3-1=4 (y of corner 2) and
                    // 33 gives 3+9-1=11 (z of corner 4).
                    int aux1 = code/10+code%10*3-1;
                	pts[aux1] = readFloat(fis);
                	if (pts[aux1]>maxCoord) maxCoord=pts[aux1];
                    // Any fourth-corner code marks the face as a quad until the corners are
                    // compared below.
                    if (code%10 == 3) notTrig = true;
                    break;
                case 62:
                    color = readInt(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);

        // With no fourth corner, the third is copied in; a fourth corner equal to the third also
        // counts as a triangle.
        if (!notTrig) {
            pts[9] = pts[6];
            pts[10] = pts[7];
            pts[11] = pts[8];
        } else
            if (pts[9] == pts[6] && pts[10] == pts[7] && pts[11] == pts[8])
                notTrig = false;

        Shape3D shp;
        int nfaces=0;

        // For a known face layer the count is raised first, so the new face goes at quad index
        // nfaces and quad 0 is left unwritten. Otherwise nfaces stays 0 and the face fills a fresh
        // 4-vertex array owned by a shape that only reaches the scene through theShape.
        if ( al.Find(layernam) != null && al.getType(layernam) == 0 ) {
			shp=al.getChild(layernam);
			al.addSize(layernam,1);
			nfaces=al.getSize(layernam);
		}
		else
		{

			int []stripCounts= new int[1];
			stripCounts[0] = 4;

			TriangleFanArray lay_face = new TriangleFanArray(4,GeometryArray.COORDINATES | GeometryArray.NORMALS,stripCounts);
			shp=new Shape3D(lay_face,itemAppearance(null,color,true));
		}
		  GeometryArray geometry=( GeometryArray ) shp.getGeometry();
		  TriangleFanArray lay_face=( TriangleFanArray )geometry;
		  // grow the layer geometry to make room for more faces
		  if ((geometry.getVertexCount()/4) <= nfaces) {

		  		int stripCounts[] = new int[2*nfaces];
			  Point3f [] points = new Point3f[8*nfaces];
			  	Vector3f [] normals= new Vector3f[8*nfaces];
		  		for (int i1=0;i1<nfaces;i1++) {
		  			stripCounts[i1]=4;
		  			stripCounts[nfaces+i1]=4;
		  		}
				for (int j1=0;j1<nfaces;j1++){
					for (int i1=0;i1<4;i1++) {
			  			points[j1*4+i1]=new Point3f();
			  			points[(j1+nfaces)*4+i1]=new Point3f();
			  			lay_face.getCoordinate(j1*4+i1,points[j1*4+i1]);
			  			normals[j1*4+i1]=new Vector3f();
			  			normals[(j1+nfaces)*4+i1]=new Vector3f();
			  			lay_face.getNormal(j1*4+i1,normals[j1*4+i1]);
					}
		  		}

			  lay_face = new TriangleFanArray(8*nfaces,GeometryArray.COORDINATES | GeometryArray.NORMALS,stripCounts);
			lay_face.setCoordinates(0,points);
			lay_face.setNormals(0,normals);

		  }

        // vect0..vect3 are the edges p0→p1, p1→p2, p2→p3 and p3→p0; vect4 is the diagonal p0→p2.
        // Each corner normal comes from cross products of the edges meeting there, and a quad also
        // adds the product across the diagonal.
        Vector3f vect0,vect1,vect2,vect3,vect4;
        vect0 = new Vector3f(pts[3]-pts[0], pts[4]-pts[1], pts[5]-pts[2]);
        vect1 = new Vector3f(pts[6]-pts[3], pts[7]-pts[4], pts[8]-pts[5]);
        vect2 = new Vector3f(pts[9]-pts[6], pts[10]-pts[7], pts[11]-pts[8]);
        vect3 = new Vector3f(pts[0]-pts[9], pts[1]-pts[10], pts[2]-pts[11]);
        vect4 = new Vector3f(pts[6]-pts[0], pts[7]-pts[1], pts[8]-pts[2]);

        if (notTrig)
            lay_face.setNormal(4*nfaces,vNormalize(vAdd(vCross(vNeg(vect0), vNeg(vect4)), vCross(vNeg(vect4), vect3))));
        else
            lay_face.setNormal(4*nfaces,vNormalize(vCross(vNeg(vect0), vNeg(vect4))));

        lay_face.setNormal(4*nfaces+1, vNeg(vNormalize(vCross(vect0, vNeg(vect1)))));

        if (notTrig)
            lay_face.setNormal(4*nfaces+2, vNormalize(vAdd(vCross(vect1, vNeg(vect4)), vCross(vNeg(vect4), vNeg(vect2)))));
        else
            lay_face.setNormal(4*nfaces+2, vNeg(vNormalize(vCross(vect1, vect4))));

        if (notTrig)
            lay_face.setNormal(4*nfaces+3, vNormalize(vCross(vNeg(vect3), vect2)));
        else
            lay_face.setNormal(4*nfaces+3,new Vector3f(0,0,0));


        faceBuf.append("        (");
        // Each corner grows bBox and fills the array. A position already seen in this face reuses
        // its index; a new one takes order and writes its normal, a uv of (|x|, |z|) and the
        // point. A triangle as the first face therefore gives "(0,1,2,2)".
        for(int ii = 0; ii < 4; ii++){
                Point3f unpunto=new Point3f(pts[3*ii],pts[3*ii+1],pts[3*ii+2]);
                bBox.combine(new Point3d(unpunto));
                lay_face.setCoordinate(4*nfaces+ii,unpunto);
			Vector3f n=new Vector3f();
			lay_face.getNormal(4*nfaces+ii,n);

				if (hash.containsKey(unpunto)) {
					pos=(Integer)hash.get(unpunto);
				} else{
					pos = new Integer(order);
					order++;
					vnBuf.append("        normal"+n.toString()+"\n");
					vnBuf.append("        uv("+Math.abs(unpunto.x)+", "+Math.abs(unpunto.z)+")\n");
					vnBuf.append("        "+unpunto.toString()+"\n");
				}
				hash.put(unpunto,pos);
				faceBuf.append((pos));
				if (ii != 3) faceBuf.append(",");

       }
       faceBuf.append(")"+"\n");

       nFaces++;

        Point3d min=new Point3d();
        Point3d max=new Point3d();

		bBox.getLower(min);
	    bBox.getUpper(max);
	    // Rebuilt after every face with running totals, so after parsing inf describes all faces
	    // so far under the last face's layer name.
	    objName="object#"+GRFCreator.nModels;
	    inf="\n\n"+"//"+objName+": "+layernam+" : nvertexs="+order+" nfaces="+nFaces
		    +"\n// Bounding Box : Lower="+min.toString()
		    +"\n//                Upper="+max.toString()
		    +"\n";

	    // Puts the possibly regrown array back into the layer shape, which later reads it.
	    shp.setGeometry(lay_face);
	    theShape.addGeometry(lay_face);
	    theShape.setAppearance(shp.getAppearance());

        return saux;
    }

    /**
     * Reads one ARC and draws it as a 51-point line strip placed with the extrusion direction
     * (codes 210-230). Angles pass through convAngle, and the function returns the next record's
     * name.
     */
    private String LoadDXFArc(BranchGroup bg0) {

        float centro[] = new float[3];
        float eje[] = new float[3];
        float major = 1.0f;
        float param[] = new float[2];
        float aux = 0;


        eje[0] = 0.0f;
        eje[1] = 0.0f;
        eje[2] = 1.0f;
        int color = -1;
        String layernam=null;

        String saux = null;
        int code = readInt(fis);
        while (code != 0) {
            switch (code) {
                case 10:
                case 20:
                case 30:
                    centro[code/10-1] = readFloat(fis);
                    break;
                case 40:
                    major = readFloat(fis);
                    break;
                case 62:
                    color = readInt(fis);
                    break;
                case 210:
                case 220:
                case 230:
                    eje[(code-200)/10-1] = readFloat(fis);
                    break;
                case 50:
                    param[0] = readFloat(fis);
                    param[0] = convAngle(param[0]);
                    break;
                case 51:
                    param[1] = readFloat(fis);
                    param[1] = convAngle(param[1]);
                    break;
                case 8:
                    layernam = getLine(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);

        // Makes the sweep positive when it crosses zero. For example 350° to 10° with dimaunit 0
        // gives 6.109 > 0.175, so the start becomes -0.175 and the sweep is 0.349 rad.
        if (param[0]>param[1])
           param[0] =param[0]-6.283185f;

        aux =param[0];
        param[0] = angdir ? param[0] : param[1];
        param[1] = angdir ? param[1] : aux;
        aux=param[1]-param[0];

        int[] stripCounts= new int[1];
        stripCounts[0] = 51;

        LineStripArray lay_lin= new LineStripArray(51, GeometryArray.COORDINATES, stripCounts);

        float[]  unit=new float[3];
        // The radius sits in major, read from code 40. With the default extrusion (0,0,1) the
        // mapping below reduces to (cx+u0, cy+u1, cz); centre (1,2,0), radius 2 and start 0 give
        // the first point (3,2,0).
        unit[0]=(float)(major*Math.cos(param[0]));
        unit[1]=(float)(Math.sin(param[0])*major);
        unit[2]=0f;

        Point3f primer= new Point3f(centro[0]+eje[0]*unit[2]+(eje[1]+eje[2])*unit[0],
                                    centro[1]+(eje[0]+eje[2])*unit[1]+eje[1]*unit[2],
                                    centro[2]+eje[0]*(-unit[0])+eje[1]*(-unit[1])+eje[2]*unit[2]);
        lay_lin.setCoordinate(0,primer);
        // 50 equal steps from start to end, so point 50 lands exactly on the end angle.
        for (int i=1;i<=50;i++)
        {
            float delta=param[0]+i*aux/50f;
            unit[0]=(float)(major*Math.cos( delta ));
            unit[1]=(float)(major*Math.sin( delta ));
            unit[2]=0f;

            Point3f sgt = new Point3f(centro[0]+eje[0]*unit[2]+(eje[1]+eje[2])*unit[0],
                              centro[1]+(eje[0]+eje[2])*unit[1]+eje[1]*unit[2],
                              centro[2]+eje[0]*(-unit[0])+eje[1]*(-unit[1])+eje[2]*unit[2]);
            lay_lin.setCoordinate(i,sgt);
        }


        Appearance appe=itemAppearance(layernam,color,false);
        Shape3D shp=new Shape3D(lay_lin,appe);
	System.out.println("ln435");    
        addChilds(bg0,shp,false);

        return saux;
    }

    /**
     * Reads a BLOCK header (name in code 2, base point in 10-30), then parses its entities up to
     * ENDBLK into an Objeto. That Objeto is wrapped in a SharedGroup and registered under the
     * name, so each INSERT can link the same template.
     */
    private void LoadDXFBlock(NodeList nl) {

        Objeto third_branch = new Objeto();
        SharedGroup template = new SharedGroup();

        // Children capabilities let the template be read and changed after it is shared by Links.
        template.setCapability(SharedGroup.ALLOW_CHILDREN_READ);
        template.setCapability(SharedGroup.ALLOW_CHILDREN_WRITE);
        template.setCapability(SharedGroup.ALLOW_CHILDREN_EXTEND);

        float pos[] = new float[3];

        String name = null;
        int code = readInt(fis);
        String saux = null;
        while (code != 0) {
            switch (code) {
                case 2:
                    name = getLine(fis);
                    break;
                case 10:
                case 20:
                case 30:
                    pos[code/10-1] = readFloat(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);
        if (progress) System.out.print("<");
        // Entities inside the block carry the block name in their UserData.
        objName=name;
        // saux is the name of the first entity after the header, already consumed, so LoadDXFData
        // starts from it instead of reading a new pair.
        LoadDXFData(third_branch, "ENDBLK", saux);
        if (progress) System.out.print(">");

        template.addChild(third_branch);

        nl.addChild(template, name);
    }

    /**
     * Makes a new block list, then handles each BLOCK record until ENDSEC. UseNextData moves on to
     * the next code-0 name between blocks, which skips ENDBLK records.
     */
    private void LoadDXFBlocks() {

        nl = new NodeList();
        readInt(fis);
        String saux = readString(fis);
        while (saux==null || saux.compareTo("ENDSEC") != 0) {
            if (saux.compareTo("BLOCK") == 0) {
                LoadDXFBlock(nl);
            }
            saux = UseNextData();
        }

    }

    /**
     * Reads a CIRCLE and draws it as a closed 51-point line strip. It uses the same extrusion
     * mapping as LoadDXFArc and returns the next record's name.
     */
    private String LoadDXFCircle(BranchGroup bg0) {
        float centro[] = new float[3];
        float eje[] = new float[3];
        float major = 1.0f;

        eje[0] = 0.0f;
        eje[1] = 0.0f;
        eje[2] = 1.0f;

        int color = -1;
        String layernam=null;

        String saux = null;
        int code = readInt(fis);
        while (code != 0) {
            switch (code) {
                case 10:
                case 20:
                case 30:
                    centro[code/10-1] = readFloat(fis);
                    break;
                case 40:
                    major = readFloat(fis);
			   	    break;
                case 62:
                    color = readInt(fis);
                    break;
                case 210:
                case 220:
                case 230:
                    eje[(code-200)/10-1] = readFloat(fis);
                    break;
		          case 8:
                    layernam = getLine(fis);
                    break;
               default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);

        int[] stripCounts= new int[1];
        stripCounts[0] = 51;

        LineStripArray lay_lin= new LineStripArray(51, GeometryArray.COORDINATES, stripCounts);

		float desi=0f;

        float[]  unit=new float[3];
        unit[0]=(float)(major*Math.cos(desi));
        unit[1]=(float)(Math.sin(desi)*major);
        unit[2]=0f;

        Point3f primer= new Point3f(centro[0]+eje[0]*unit[2]+(eje[1]+eje[2])*unit[0],
                                    centro[1]+(eje[0]+eje[2])*unit[1]+eje[1]*unit[2],
                                    centro[2]+eje[0]*(-unit[0])+eje[1]*(-unit[1])+eje[2]*unit[2]);
        lay_lin.setCoordinate(0,primer);

        // Steps of 2π/50. Point 50 falls on angle 2π, back at point 0, which closes the loop.
        for (int i=1;i<=50;i++)
        {
            float delta=(float)(i*(2*Math.PI)/50);
            unit[0]=(float)(major*Math.cos( delta ));
            unit[1]=(float)(major*Math.sin( delta ));
            unit[2]=0f;

            Point3f sgt = new Point3f(centro[0]+eje[0]*unit[2]+(eje[1]+eje[2])*unit[0],
                              centro[1]+(eje[0]+eje[2])*unit[1]+eje[1]*unit[2],
                              centro[2]+eje[0]*(-unit[0])+eje[1]*(-unit[1])+eje[2]*unit[2]);
	    	lay_lin.setCoordinate(i,sgt);
        }


		Appearance appe=itemAppearance(layernam,color,false);

	System.out.println("ln564");	
		addChilds(bg0,new Shape3D(lay_lin, appe),false);

        return saux;
    }

    /**
     * Dispatches entity records until a code 0 whose value equals endName ("ENDSEC" or "ENDBLK").
     * Each handler returns the name after the code 0 that ended its record, so code is set to 0
     * before dispatch to keep that pairing.
     */
    private void LoadDXFData(BranchGroup bg0, String endName, String cad0) {
        String cad = null;
        int code;
        // With no cad0 the first pair is read here; a block passes the entity name it has already
        // read.
        if(cad0 == null) {
            code = readInt(fis);
            cad = getLine(fis);
        } else {
            code = 0;
            cad = cad0;
        }

        while(code != 0 || cad.compareTo(endName) != 0) {
            if(progress) System.out.print(".");
            code = 0;
            switch (cad.charAt(0)) {
                case 'E':
                    if( cad.compareTo("ELLIPSE") == 0 ) {
                        cad = LoadDXFEllipse(bg0);
                    } else cad = UseNextData();
                    break;

                case 'T':
                    if( cad.compareTo("TEXT") == 0 ) {
                        cad = LoadDXFText(bg0);
                    } else cad = UseNextData();
                    break;

                case '3':
                    if( cad.compareTo("3DFACE") == 0 ) {
                        cad = LoadDXF3DFace(bg0);

                    } else cad = UseNextData();
                    break;

                case 'C':
                    if( cad.compareTo("CIRCLE") == 0 ) {

                        cad = LoadDXFCircle(bg0);

                    } else cad = UseNextData();
                    break;

                case 'A':
                    if( cad.compareTo("ARC") == 0 ) {
                        cad = LoadDXFArc(bg0);
                    } else cad = UseNextData();
                    break;

                case 'S':
                    // SHAPE records are read by the INSERT reader, so they are placed as block
                    // references by name.
                    if( cad.compareTo("SHAPE") == 0 ) {
                    	if(progress) System.out.print("Load Shape :.");
	                    cad = LoadDXFInsert(bg0);
                    } else if( cad.compareTo("SOLID") == 0 ) {
                        cad = LoadDXFSolid(bg0);
					    if(progress) System.out.print("Load Solid :.");
                    } else cad = UseNextData();
                    break;

                case 'I':
                    if( cad.compareTo("INSERT") == 0 ) {
                        cad = LoadDXFInsert(bg0);
                    	if(progress) System.out.print("Load Insert :.");
                    } else cad = UseNextData();
                    break;

                case 'L':
                    if( cad.compareTo("LINE") == 0 ) {
                        cad = LoadDXFLine(bg0);
                    	if(progress) System.out.print("Load Line :.");
                    } else cad = UseNextData();
                    break;


                case 'P':
                    if( cad.compareTo("POINT") == 0 ) {
		            if(progress) System.out.print("Load Point :.");
                        cad = LoadDXFPoint(bg0);
                    } else if( cad.compareTo("POLYLINE") == 0 ) {
		            cad=LoadDXFPolyline(bg0);
			        if(progress) System.out.print("Load Polyline :.");
                            } else cad = UseNextData();
                    break;

                default:
                    cad = UseNextData();
            }
        }
    }

    /**
     * Reads an ELLIPSE: centre, major-axis endpoint relative to the centre (11-31), axis ratio in
     * code 40 (held in major), and start/end parameters in radians (41/42, not passed to
     * convAngle). Draws it as 51 points and returns the next record's name.
     */
    private String LoadDXFEllipse(BranchGroup bg0) {
        float centro[] = new float[3];
        float ejeMayor[] = new float[3];
        float eje[] = new float[3];
        float major = 1.0f;
        float param[] = new float[2];
        float aux = 0;

        param[0] = 0.0f;
        param[1] = 6.283185f;

        eje[0] = 0.0f;
        eje[1] = 0.0f;
        eje[2] = 1.0f;
        int color = -1;

        String layernam=null;

        String saux = null;
        int code = readInt(fis);
        while (code != 0) {
            switch (code) {
                case 210:
                case 220:
                case 230:
                    eje[(code-200)/10-1] = readFloat(fis);
                    break;
                case 11:
                case 21:
                case 31:
                    ejeMayor[code/10-1] = readFloat(fis);
                    break;
                case 10:
                case 20:
                case 30:
                    centro[code/10-1] = readFloat(fis);
				    break;
                case 40:
                    major= readFloat(fis);
                    break;
                case 62:
                    color = readInt(fis);
                    break;
               case 41:
                    param[0] = readFloat(fis);
                    break;
                case 42:
                    param[1] = readFloat(fis);
                    break;
                case 8:
                    layernam = getLine(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);


		// length of the major axis
		aux=(float)(Math.pow(Math.pow(ejeMayor[0],2.0)+ Math.pow(ejeMayor[1],2.0)+ Math.pow(ejeMayor[2],2.0),0.5));

        int[] stripCounts= new int[1];
        stripCounts[0] = 51;

        LineStripArray lay_lin= new LineStripArray(51, GeometryArray.COORDINATES, stripCounts);

        // Point 0 is placed at parameter 0, the end of the major axis.
        float[]  unit=new float[3];
        unit[0]=aux;
        unit[1]=0f;
        unit[2]=0f;


        float rotated[]=new float[3];

        // Rotates the local point so its x axis follows the major-axis direction, dividing by the
        // axis length. For an axis (0,3,0): unit (3,0,0) becomes (0,3,0), and at parameter π/2
        // with ratio 0.5, unit (0,1.5,0) becomes (-1.5,0,0).
        rotated[0]=(unit[0]*(ejeMayor[0])+unit[1]*(-ejeMayor[1])+unit[2]*(-ejeMayor[2]))/aux;
        rotated[1]=((unit[0]+unit[2])*ejeMayor[1]+unit[1]*(ejeMayor[0]))/aux;
        rotated[2]=((unit[0]+unit[1])*ejeMayor[2]+unit[2]*(ejeMayor[0]))/aux;

        Point3f primer= new Point3f(centro[0]+eje[0]*rotated[2]+(eje[1]+eje[2])*rotated[0],
                                    centro[1]+(eje[0]+eje[2])*rotated[1]+eje[1]*rotated[2],
                                    centro[2]+eje[0]*(-rotated[0])+eje[1]*(-rotated[1])+eje[2]*rotated[2]);

        lay_lin.setCoordinate(0,primer);

        for (int i=1;i<=50;i++)
        {
            // Spreads 50 steps over param[0]..param[1]; the defaults cover the full turn 0..2π.
            float delta=param[0]+(i*(param[1]-param[0])/50f);



            unit[0]=(float)(Math.cos( delta )*aux);
            unit[1]=(float)(Math.sin( delta )*major*aux);
            unit[2]=0f;


            rotated[0]=(unit[0]*(ejeMayor[0])+unit[1]*(-ejeMayor[1])+unit[2]*(-ejeMayor[2]))/aux;

            rotated[1]=((unit[0]+unit[2])*ejeMayor[1]+unit[1]*(ejeMayor[0]))/aux;
            rotated[2]=((unit[0]+unit[1])*ejeMayor[2]+unit[2]*(ejeMayor[0]))/aux;

            Point3f sgt = new Point3f(centro[0]+eje[0]*rotated[2]+(eje[1]+eje[2])*rotated[0],
                              centro[1]+(eje[0]+eje[2])*rotated[1]+eje[1]*rotated[2],
                              centro[2]+eje[0]*(-rotated[0])+eje[1]*(-rotated[1])+eje[2]*rotated[2]);
		    lay_lin.setCoordinate(i,sgt);
        }



        Appearance appe=itemAppearance(layernam,color,false);
        Shape3D shp=new Shape3D(lay_lin,appe);

        System.out.println("ln770");
				addChilds(bg0,shp,false);

        return saux;
    }

    /**
     * Entities outside blocks go straight into the root group.
     */
    private void LoadDXFEntities() {

        LoadDXFData(bg, "ENDSEC", null);

    }

    /**
     * Reads variable-name pairs until code 0 ENDSEC. The three known variables consume their value
     * pair here, skipping its group-code token with nextLine. Values of other variables are read
     * by the loop as an ordinary pair, so the reading stays aligned.
     */
    private void LoadDXFHeader() {

        int code = readInt(fis);
        String saux = readString(fis);
        while (code != 0 || saux.compareTo("ENDSEC") != 0) {
            if (saux.length() >= 2) {
                // Picks by the second character because every variable name starts with '$'.
                switch (saux.charAt(1)) {
                    case 'A':
                        if( saux.compareTo( "$ANGDIR" ) == 0 ) {
                            nextLine(fis);
                            angdir = readInt(fis) != 0;
                        } break;

                    case 'D':
                        if( saux.compareTo( "$DIMAUNIT" ) == 0 ) {
                            nextLine(fis);
                            dimaunit = readInt(fis);
                        } break;

                    case 'S':
                        if( saux.compareTo( "$SHADEDIF" ) == 0 ) {
                            nextLine(fis);
                            shadedif = readFloat(fis);
                        } break;

                    default:
			           break;
                }
            }
            code = readInt(fis);
            saux = readString(fis);
        }

    }




    /**
     * Reads an INSERT (also used for SHAPE): block name, insertion point, scale factors 41-43
     * (default 1) and extrusion. It links the named block under a SceneTransform in bg0 and
     * returns the next record's name.
     */
    private String LoadDXFInsert(BranchGroup bg0) {
        String name = null;
        float insert_pos[] = new float[3];
        insert_pos[0] = 0;
        insert_pos[1] = 0;
        insert_pos[2] = 0;
        double aux_scale[] = new double[3];
        aux_scale[0] = 1;
        aux_scale[1] = 1;
        aux_scale[2] = 1;
        float extrusion[] = new float[3];
		extrusion[0]=0;
        extrusion[1]=0;
        extrusion[2]=1;

        String saux = null;
        int code = readInt(fis);

        while (code != 0) {
            switch (code) {
                case 2:
                    name = getLine(fis);
                    break;
                case 10:
                case 20:
                case 30:
                    // (code-10)/10 maps 10, 20, 30 to 0, 1, 2.
                    insert_pos[(code-10)/10] = readFloat(fis);
                    break;
                case 41:
                case 42:
                case 43:
                    aux_scale[code-41] = readFloat(fis);
                    break;
                case 50:
                    // the rotation angle is read but not applied
			        convAngle( readFloat(fis) );
                    break;
               case 210:
                case 220:
                case 230:
                    extrusion[(code-200)/10-1] = readFloat(fis);
                    break;
                default:
                    saux = getLine(fis);
            }

            code = readInt(fis);
        }
        saux = getLine(fis);

	// The block must already be in nl, which depends on BLOCKS being read before ENTITIES.
	Link aux_node = nl.getChild(name);

	SceneTransform trans = new SceneTransform();

	Transform3D aux_transform= new Transform3D();
	aux_transform.setScale(new Vector3d(aux_scale));
	aux_transform.setTranslation(new Vector3f(insert_pos));

	// Rotation built from the extrusion vector; the default (0,0,1) gives the identity matrix,
	// leaving only scale and translation.
	aux_transform.setRotation(new Matrix3f(extrusion[2],extrusion[0],extrusion[0],
			extrusion[1],extrusion[2],extrusion[1],
			-extrusion[0],-extrusion[1],extrusion[2]));

		trans.addChild(aux_node);
          	trans.setTransform(aux_transform);

     	bg0.addChild(trans);

	return saux;
    }


    /**
     * Reads LAYER records up to ENDTAB. Each record's name (2) and colour (62) are kept until code
     * 6 arrives; there a 4-vertex face shape with the layer's appearance is made and added to al
     * as type 0 with count 0. Fields that come after code 6 do not affect the layer.
     */
    private void LoadDXFLayerTable(LayerList al) {
        int color = -1;
        String layernam=null;

        String saux = null;

        int code;
        do
        {
            // ENDTAB is only seen as a code-0 value, so the loop ends on the turn after it was
            // read.
            if (saux != null && saux.compareTo("ENDTAB") == 0)
	            break;

            code = readInt(fis);
            switch(code) {
				case 0:
	    			saux=getLine(fis);
				  	if (saux.compareTo("ENDTAB") != 0) if (progress) {System.out.print("[");};
		       		break;

                case 6:
                    saux = getLine(fis);
                    int[] stripCounts= new int[1];
					stripCounts[0] = 4;
                    TriangleFanArray lay_face = new TriangleFanArray(4,GeometryArray.COORDINATES | GeometryArray.NORMALS,stripCounts);

                    Appearance appe=itemAppearance(null,color,true);
                    Shape3D shp=new Shape3D(lay_face,appe);
		            shp.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		            shp.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		            shp.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		            shp.setCapability(Shape3D.ENABLE_PICK_REPORTING);
			        // The user data is named with the code-6 value, not the layer name.
			        UserData datos = new UserData(saux);

			        datos.setAppearanceData(appe);
			        shp.setUserData(datos);

	 	            shp.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);

                    // color keeps its value from the previous record if a layer has no code 62.
                    al.addChild(shp,layernam,color,0,0);

                    if(progress) System.out.print("]");
                    break;

                case 62:
                    color = readInt(fis);
		            if(progress) System.out.print("a");
                    break;

                case 2:
                    layernam = getLine(fis);
		            if(progress) System.out.print("n"+layernam);
                    break;

            	default:
                    saux = getLine(fis);
                }
            } while( 1 == 1);


    }

    /**
     * Reads a LINE. On a known layer that is not collecting faces, or has no faces yet, the
     * segment joins the layer's shared LineArray; otherwise it becomes a separate shape in bg0.
     */
    private String LoadDXFLine(BranchGroup bg0) {
        float [] pts = new float[6];

        int color = -1;
        String layer=null;
        String saux = null;
        int code = readInt(fis);


        while(code != 0)
        {
            switch(code)
            {
			case 39:
				saux = getLine(fis);
				break;
                case 8:
                    layer = getLine(fis);
                    break;

                case 10:
                case 11:
                case 20:
                case 21:
                case 30:
                case 31:
                    // code/10+3*(code%10)-1 maps 10/20/30 to 0..2 and 11/21/31 to 3..5.
                    pts[(code/10+3*(code%10)-1)] = readFloat(fis);
                    break;
                case 62:
                    color = readInt(fis);
                    break;
                default:
                    saux = getLine(fis);
		}
		code = readInt(fis);
     }


        saux = getLine(fis);

        Appearance appe=itemAppearance(layer,color,false);

		    if (layer != null && (al.getType(layer) != 0 || al.getSize(layer)<=0) && al.getChild(layer) != null) {

            	LineArray lay_lin=null;
	             Shape3D shp=al.getChild(layer);
			 int posic=0;
            	 // The first line on a layer replaces its face shape with a 2-vertex line shape
            	 // and marks the layer as type 1, so the face path no longer picks it up and
            	 // CleanDXFLayers adds it unchanged.
            	 if (al.getSize(layer)==0) {
	            	   lay_lin=    new LineArray(2,9);

					     al.Find(layer);
					     Shape3D aux=new Shape3D(lay_lin,itemAppearance(null,al.getColor(),false));

			             aux.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
			             aux.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
			             aux.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
			             aux.setCapability(Shape3D.ENABLE_PICK_REPORTING);
				            UserData datos = new UserData(layer);


						  aux.setUserData(datos);

						 al.replaceChild(aux,layer,al.getColor(),0,1);
            	 }
            	 else {
	            	   shp=al.getChild(layer);
			 	      lay_lin=(LineArray) shp.getGeometry();
			           posic=al.getSize(layer);
        	     }
		      // grow the layer geometry to make room for more lines
		      if (lay_lin.getVertexCount()/2 <= posic) {
			      int numeric=lay_lin.getVertexCount()/2;
				  Point3f [] points = new Point3f[4*numeric];
				  for (int i=0;i<2*posic;i++) {
					points[i]=new Point3f();
			    	    lay_lin.getCoordinate(i,points[i]);
				  }

				     lay_lin= new LineArray(posic*2*2,9);
				    for (int i=0;i<posic*2;i++)
				       lay_lin.setCoordinate(i,points[i]);
				    shp.setGeometry(lay_lin);
		      }
		      lay_lin.setCoordinate(2*posic,new Point3f(pts[0],pts[1],pts[2]));
		      lay_lin.setCoordinate(2*posic+1,new Point3f(pts[3],pts[4],pts[5]));

	          // The count is the index of the next free segment.
	          al.addSize(layer,1);
		} else {
			Shape3D s3d;
	    	        LineArray lay_lin = new LineArray(2,LineArray.COORDINATES);
		        lay_lin.setCoordinate(0,new Point3f(pts[0],pts[1],pts[2]));
		        lay_lin.setCoordinate(1,new Point3f(pts[3],pts[4],pts[5]));
		        s3d = new Shape3D(lay_lin,appe);
			 s3d.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		         System.out.println("ln1001");	
		         addChilds(bg0,s3d,false);
		}
	    
        return saux;
    }

    /**
     * Reads a POINT into a one-vertex PointArray shape and returns the next record's name.
     */
    private String LoadDXFPoint(BranchGroup bg0) {
        float[]  pts=new float[3];
        int color = -1;
        String saux = null;
        String layer=null;
        int code = readInt(fis);
        while(code != 0)
        {
            switch(code)
            {
                case 8:
                    layer = getLine(fis);
                    break;
                case 10:
                case 20:
                case 30:
                    pts[(code/10-1)] = readFloat(fis);
                    break;
                case 62:
                    color = readInt(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);

        Appearance appe=itemAppearance(layer,color,false);

        PointArray lay_lin= new PointArray(1,GeometryArray.COORDINATES);
        lay_lin.setCoordinate(0,new Point3f(pts));

	System.out.println("ln1089");	
        addChilds(bg0,new Shape3D(lay_lin,appe),false);


        return saux;
    }



	/**
	 * Reads a POLYLINE header and its VERTEX records up to SEQEND. With flag bit 64 (polyface
	 * mesh) clear it builds a line strip through the points. With it set, it builds quad fans from
	 * the face records, with generated normals, and exports its own vertex and face text.
	 */
	private String LoadDXFPolyline(BranchGroup bg0)
	{
	    if(progress) System.out.print("/");
		int cod70=0;
		float[] te1=new float[3];
		String layernam=null;
		int color=-1;
		Vector cds=new Vector();
		Vector ind=new Vector();


		int code = readInt(fis);
		Vertex v;

		// Each polyline starts fresh buffers, a fresh bounding box and a fresh vertex table, so
		// inf and the data attached to it describe this polyline alone. Those of the 3DFACEs are
		// given back at the end.
		StringBuffer faces0=faceBuf, vertexs0=vnBuf; String inf0=inf, name0=objName; BoundingBox bBox0=bBox; Hashtable hash0=hash;
		faceBuf=new StringBuffer(2048);
		vnBuf=new StringBuffer(2048);
		bBox=new BoundingBox(new Point3d(0,0,0), new Point3d(0,0,0));
		hash=new Hashtable();
		// The export indent is taken from GRFCreator at the start of each polyline.
		space=GRFCreator.space;
	        while(code != 0)
		{
        	switch( code ) {
			    case 8:
	 			    layernam = getLine(fis);
					break;
	            case 10:
        	    case 20:
            	case 30:
					int aux2= code/10-1;
                	te1[aux2] = readFloat(fis);
					// maxCoord tracks the largest coordinate value seen, not its absolute size;
					// setPoint2fFrom later uses it.
					if (te1[aux2]>maxCoord) maxCoord=te1[aux2];
				break;
		        case 70:
        		 cod70 = readInt(fis);
				 break;
			    case 62:
			       color= readInt(fis);
                                   break;
    	    	default: getLine(fis);
	    	}
		    code = readInt(fis);
		}

        int cont = 0;

        String saux = getLine(fis);
        // Loops once per VERTEX record; saux holds each record's closing code-0 name, and the loop
        // ends at SEQEND.
        while ( (code != 0) || (saux==null ) || (saux.compareTo("SEQEND")!=0) )
		{
	        if(progress) System.out.print("^");

			code=readInt(fis);
			float[] coord=new float[3];
			int vertind[]=new int[4];
			for (int i=0;i<vertind.length;i++) {
				vertind[i]=-1;
			}
			int cod70_poly=0;
			while(code != 0)	{
				switch(code)
				{
					case 10:
					case 20:
					case 30:
							int aux2= (code/10)-1;
							coord[aux2]=readFloat(fis);
							if (coord[aux2]>maxCoord) maxCoord=coord[aux2];
						break;
					case 70:
						cod70_poly=readInt(fis);
						break;
					case 71:
					case 72:
					case 73:
					case 74:
						vertind[code-71]=readInt(fis);
						// Only the absolute value of an index is used; its sign is dropped.
						if ( vertind[code-71] < 0 )
							vertind[code-71]=-vertind[code-71];
						break;

					default:
						saux = getLine(fis);
				}
				code=readInt(fis);
			}
			saux = getLine(fis);
			if ( ((cod70&64)>0) ) {
				// face record of a polyface mesh: flag 128 set, flag 64 clear
				if ( (cod70_poly&0xc0)==128 ){
				 	// A face with no fourth index repeats its third. Indices 1,2,3 with none in 74
				 	// become (0,1,2,2) after the 1-based values are lowered.
				 	if (vertind[3]<=0) vertind[3]=vertind[2];

					faceBuf.append(space+"      (");

					for (int i=0;i<4;i++) {
						vertind[i]--;
						ind.add(new Integer(vertind[i]));

						if (i==3) faceBuf.append(vertind[i]+")"+"\n");
						else faceBuf.append(vertind[i]+",");
					}
				} else {
					// Mesh vertex records are numbered by cont in file order, matching the 1-based
					// face indices after the decrement.
					Point3f point=new Point3f(coord[0],coord[1],coord[2]);
					cds.add(new Point3d(point));

					v=new Vertex(cont,new Vector3f(),point);
					hash.put(point,v);
					cont++;
				}

			} else {
				Point3f point=new Point3f(coord[0],coord[1],coord[2]);
				cds.add(new Point3d(point));

				v=new Vertex(cont,new Vector3f(),point);
				hash.put(point,v);
				cont++;
			}

		}

	if (progress) System.out.println(" indices leidos "+ind.size()+" para "+cds.size()+" coordenadas ");

	Geometry geo3d=null;
	   // Without the mesh flag, the points are joined in file order as one open strip.
	   if ( (cod70&64)== 0 ) {

  	    int[] vtCount= new int[1];
	    vtCount[0] = cds.size();

	    if (progress) System.out.println(" total en vector "+cds.size());

  	    geo3d = new LineStripArray( vtCount[0],
	 	GeometryArray.COORDINATES,vtCount );

	    for (int i=0;i<vtCount[0];i++) {
		    ((GeometryArray) geo3d).setCoordinate(i,(Point3d) cds.elementAt(i));
			bBox.combine((Point3d) cds.elementAt(i));

		    if (progress) System.out.println(" coord  "+cds.elementAt(i)+" en ind "+i);
	    }

	   } else {

		 GeometryInfo cursorGeometry = new GeometryInfo(GeometryInfo.TRIANGLE_FAN_ARRAY);
		 NormalGenerator normGen = new NormalGenerator();

	     // Every face record added exactly four indices, so ind.size()/4 is the number of fans.
	     int []stripCounts=new int[ind.size()/4];
	     for (int i=0;i<stripCounts.length;i++) {
			 stripCounts[i]=4;
		}
		cursorGeometry.setStripCounts( stripCounts );

		stripCounts=null;

	 	Point3f [] los_puntos= new Point3f[ind.size()] ;
		int []los_vecindices= new int[ind.size()];
		for (int i=0;i<ind.size();i++) {
			int index=((Integer)ind.elementAt(i)).intValue();
			los_vecindices[i]=index;
			// An index of -1 (a stored 0) reuses the previous entry's index.
			if (index==-1) index=((Integer)ind.elementAt(i-1)).intValue();

			los_puntos[i]=new Point3f((Point3d) cds.elementAt(index));
			bBox.combine((Point3d) cds.elementAt(index));
		}
		cursorGeometry.setCoordinates( los_puntos );

	    	normGen.generateNormals(cursorGeometry);
		  // Collapses repeated coordinates into indexed form. The loop below reads positions,
		  // normals and their indices back from this form.
		  cursorGeometry.recomputeIndices();

	  	Vector3f [] normals; Vector3f aux;int []normal_indices;int []vec_indices;
		normal_indices= cursorGeometry.getNormalIndices();
		vec_indices=cursorGeometry.getCoordinateIndices();
		normals= cursorGeometry.getNormals();
		los_puntos=cursorGeometry.getCoordinates();
		v=null;
		aux=null;
		int tama=los_puntos.length;
		String [] totex=new String[cont];
		for (int i=0;i<tama;i++) {
			// Blends each generated normal into the vertex's stored one: add, halve, normalize. A
			// stored zero normal with a generated (0,0,1) gives (0,0,0.5), then (0,0,1), so the
			// first visit takes the generated normal. NaN results are not stored.
			aux=normals[normal_indices[i]];
			v=(Vertex)hash.get(los_puntos[vec_indices[i]]);
			if (Float.isNaN(v.getNormal().x)) {
				v.setNormal(new Vector3f());
			}
			v.setPoint2fFrom(v.getPoint3f(),maxCoord);
			if (!Float.isNaN(aux.x) ) {
				aux.add(v.getNormal() );
				aux.scale(0.5f);
				aux.normalize();
				if (!Float.isNaN(aux.x) ) {
					v.setNormal(aux);
					hash.put(v.getPoint3f(),v);
				}
			}
			// Export text is stored at the vertex's own index, so vnBuf lists vertices in the same
			// order as the face indices.
			totex[v.getIndice()]=v.export(space);

		}

		normals=null;

		// Entries never reached above take the export of the vertex found through the i-th
		// coordinate index.
		for (int i=0;i<cont;i++) {

			if (totex[i]==null || totex[i]=="" || totex[i]=="null") {

				v=(Vertex)hash.get(los_puntos[vec_indices[i]]);
				totex[i]=totex[v.getIndice()];
			}
			vnBuf.append(totex[i]);

		}
		  los_puntos=null;
  	    hash=null;

	   geo3d = cursorGeometry.getGeometryArray();

  }
    Point3d min=new Point3d();
    Point3d max=new Point3d();

	bBox.getLower(min);
    bBox.getUpper(max);
    objName="object#"+GRFCreator.nModels;
    // nvertexs counts vertex records and nfaces counts face records; for a plain polyline nfaces
    // is 0.
    inf="\n\n"+"//"+objName+" : nvertexs="+cont+" nfaces="+ind.size()/4
	    +"\n// Bounding Box : Lower="+min.toString()
	    +"\n//                Upper="+max.toString()
	    +"\n";
	GRFCreator.putBox(inf);


           // Mesh polylines get a surface-style appearance; plain polylines get a line-style one.
           Appearance appe=itemAppearance(layernam,color,(cod70&64)>0);
	addChilds(bg0,new Shape3D(geo3d,appe),true);
	faceBuf=faces0; vnBuf=vertexs0; inf=inf0; objName=name0; bBox=bBox0; hash=hash0;
	    if(progress) System.out.println("\\");
       // Skips the SEQEND record's fields and returns the next entity name.
       return UseNextData();
   }


    /**
     * Reads the section-name pair. When its code is not 2, nothing more is consumed and
     * LoadDXFWaiting reads on from there.
     */
    private void LoadDXFSection() {

        int code = readInt(fis);
        String saux = readString(fis);
        if (progress) System.out.print("{"+saux);
        if (code == 2) {
            switch (saux.charAt(0)) {
                case 'H': if (saux.compareTo("HEADER") == 0) {
                            LoadDXFHeader();
                        } else GoToNextData();
                        break;
		     case 'B': if (saux.compareTo("BLOCKS") == 0) {
                            LoadDXFBlocks();
                        } else GoToNextData();
                        break;
                case 'E': if (saux.compareTo("ENTITIES") == 0) {
                            LoadDXFEntities();
                            // Layer shapes are added only after every entity, because their
                            // contents are not final until then.
                            CleanDXFLayers();
                        } else GoToNextData();
                        break;
                case 'T': if (saux.compareTo("TABLES") == 0) {
                            LoadDXFTables();
                        } else GoToNextData();
                        break;
                default:
                    GoToNextData();
            }
        }
        if (progress) System.out.print("}");
    }


    /**
     * Reads a SOLID into an 8-vertex triangle strip holding the four corners twice, in file order.
     * The corner mapping is the same as LoadDXF3DFace; the shape is added to bg0 and the next
     * record's name is returned.
     */
    private String LoadDXFSolid(BranchGroup bg0) {
        float[] pts = new float[12];
        boolean notTrig = false;
        int color = -1;
        String layernam=null;
        String saux = null;
        int code = readInt(fis);
        while (code != 0) {
            switch (code) {
                case 8:
                    layernam = getLine(fis);
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                case 20:
                case 21:
                case 22:
                case 23:
                case 30:
                case 31:
                case 32:
                case 33:
                    int aux1=  code/10+code%10*3-1;
                    pts[aux1] = readFloat(fis);
                    if (code%10 == 3) notTrig = true;
                    break;
                case 62:
                    color = readInt(fis);
                    break;
                default:
                    saux = getLine(fis);
            }
            code = readInt(fis);
        }

        saux = getLine(fis);

        int stripCounts[]= new int[1];
        stripCounts[0] = 8;

        TriangleStripArray lay_face = new TriangleStripArray(8,GeometryArray.COORDINATES,stripCounts);

        if (!notTrig) {
            pts[9] = pts[6];
            pts[10] = pts[7];
            pts[11] = pts[8];
        } else if (pts[9] == pts[6] && pts[10] == pts[7] && pts[11] == pts[8])
            notTrig = false;

		for (int i=0;i<4;i++) {
			Point3f unpunto=new Point3f(pts[3*i],pts[(3*i+1)],pts[(3*i+2)]);
    			lay_face.setCoordinate(i,unpunto);
    			lay_face.setCoordinate(4+i,unpunto);
		}

	        Appearance appe=itemAppearance(layernam,color,true);
System.out.println("ln1428");
	        addChilds(bg0,new Shape3D(lay_face,appe),false);

        return saux;
    }


    /**
     * Reads the table-name pair. For LAYER it skips the following pair before reading layer
     * records; other tables are skipped record by record up to ENDTAB.
     */
    private void LoadDXFTable(LayerList al) {
        readInt(fis);
        String saux = readString(fis);

        switch (saux.charAt(0)) {
            case 'L': if ( saux.compareTo("LAYER") == 0 ) {
                            readInt(fis);
                            saux = readString(fis);
				        LoadDXFLayerTable(al);
                        }
                        break;
            default:
                    while( saux.compareTo("ENDTAB") != 0 ) {
                        saux = UseNextData();
                    }
        }
    }

    /**
     * Handles each TABLE record until ENDSEC, writing layers into the al made by LoadDXFWaiting.
     */
    private void LoadDXFTables() {
        readInt(fis);
        String saux = readString(fis);
        while( saux.compareTo("ENDSEC") != 0 ) {
            if (saux.compareTo("TABLE") == 0) {
                LoadDXFTable(al);
            }
            saux = UseNextData();
        }
    }



	/**
	 * Consumes a TEXT record without making geometry and returns the next record's name.
	 */
	private String LoadDXFText(BranchGroup bg0) {
        float[]  pts=new float[3];

        String saux = null;
        int code = readInt(fis);
        while(code != 0)
        {
            switch(code)
            {
			case 1:
			case 8:
			case 40:
			case 41:
			case 50:
			case 62:
			case 71:
			case 72:
			case 73:
					saux = getLine(fis);
					break;
                case 10:
                case 20:
                case 30:
                    pts[(code/10-1)] = readFloat(fis);
                    break;
            default:
                    saux = getLine(fis);
			}
            code = readInt(fis);
        }
        saux = getLine(fis);


        return saux;
    }



	/**
	 * Top-level loop. A code-0 SECTION is parsed, EOF stops, and any other code-0 value is
	 * reported and then skipped. Pairs with other codes are ignored, and the EOF flag stops the
	 * loop at the end of input.
	 */
	private void LoadDXFWaiting() {
        al = new LayerList();
        boolean sw = false;
        while (sw == false) {
            int code = readInt(fis);
            String saux = readString(fis);
            switch (code) {
                case 0: if (saux.compareTo("SECTION") == 0)
                        LoadDXFSection();
                    else if (saux.compareTo("EOF") == 0)
                        sw = true;
                    else FileError("Section Expected");
                    break;
                default:
            }
	    if(EOF==true)  sw=true;

        }
    }

    /**
     * Skips pairs up to the next code 0 and returns its value, the name of the next record. From
     * "ENDBLK" fields the result would be "BLOCK" or "ENDSEC".
     */
    private String UseNextData() {

        int code = readInt(fis);
        String cad = getLine(fis);
        while (code != 0) {
            code = readInt(fis);
            cad = getLine(fis);
        }
        return cad;
    }


    /**
     * Reports only; parsing goes on.
     */
    private void FileError(String cadena) {
        System.err.println("Error en el fichero .DXF.  No cumple la especificacion del formato DXF.");
        if (cadena != null) System.err.println(cadena);
    }

    /**
     * Skips every pair up to code 0 ENDSEC, or up to end of input.
     */
    private void GoToNextData() {
        int code = readInt(fis);
        String cadend = getLine(fis);
        while (code != 0 || cadend == null || cadend.compareTo("ENDSEC") != 0) {
            if(EOF==true)  return;
            code = readInt(fis);
            cadend = getLine(fis);
        }
	}

    /**
     * Converts an angle to radians by $DIMAUNIT: 0 and 1 treat it as degrees (90 gives 1.5708), 2
     * and 4 as grads (100 gives 1.5708), and 3 and unknown units are used unchanged.
     */
    private float convAngle( float angle ) {
        float realAngle = 0.0f;

        switch( dimaunit ) {
            case 0:
                realAngle = (float)(angle/180f*Math.PI);
                break;
            case 1:
                realAngle = (float)(angle/180f*Math.PI);
                break;
            case 2:
                realAngle = (float)(angle/200f*Math.PI);
                break;
            case 3:
                realAngle = angle;
                break;
            case 4:
                realAngle = (float)(angle/ 200f*Math.PI);
                break;

		    default:
			realAngle = angle;
    	}

        return realAngle;
    }



    // reads the rest of the line as a single word, spaces and tabs included
    private String getLine( ReaderTokenizer fis ) {

	   String salida;
       // Numbers are read as words, and spaces and tabs join the word, so the whole value line
       // arrives as one token. The default settings are restored after the read.
       fis.parseNumbersAsWords();
       fis.wordChars(32,32);
	    fis.wordChars(9,9);
	    int actlin=fis.lineno;
		nextLine( fis );

	    salida=fis.sval;
       fis.whitespaceChar(9);
       fis.whitespaceChar(32);
		fis.parseNumbers();


		// the line was empty: give the token back and read it as a group code next time
		if (fis.lineno>actlin+1) {
			fis.pushBack();
			salida="";

			forceReadNextTokenAsInt=true;
		}
	    return salida;
    }

   /**
    * Gives a layer-derived appearance when the entity has no colour (-1) and names a known layer;
    * otherwise the colour number (255 if unset) and shadedif are used. tex is passed to ColorObj
    * to choose surface or line styling.
    */
   private Appearance itemAppearance( String layernam,int col, boolean tex ) {

    Appearance apaer=null;
    if ( layernam != null && col == -1 && al.getChild(layernam) != null )
    {
       apaer= al.getChild(layernam).getAppearance();

		apaer = ColorObj.getColor(apaer, tex  );
		Color3f diffuse = new Color3f( );

		Material material = apaer.getMaterial( );
		material.getDiffuseColor( diffuse );
		System.out.println( layernam+" con de material "+diffuse );

    }
    else
    {
        if ( col == -1 ) col = 255;
        apaer = ColorObj.getColor( col, shadedif,tex  );
    }

    PolygonAttributes pa = new PolygonAttributes();
	 pa.setCapability(PolygonAttributes.ALLOW_NORMAL_FLIP_WRITE);

		// No culling, with back-face normal flip, so both sides of faces show and are lit.
		pa.setCullFace(PolygonAttributes.CULL_NONE);
	 pa.setBackFaceNormalFlip(true);
	 if (apaer != null) apaer.setPolygonAttributes(pa);


	 // Lets material and texture be changed after the scene is live or compiled.
	 apaer.setCapability(Appearance.ALLOW_MATERIAL_READ);
	 apaer.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
	 apaer.setCapability(Appearance.ALLOW_TEXTURE_WRITE);

	return apaer;
   }


	/**
	 * Loads the file named in the first argument with progress output; any exception is printed.
	 */
	public static void main(String[] args) {



		        FileReader fis = null;

                DXFLoader loader= null;

				try {
		         fis=new FileReader(args[0]);

                loader = new DXFLoader();
			    loader.LoadDXF( fis, true );
		         } catch (Exception e)  {
			       System.out.println(e);
		     	}
	}

    /**
     * Reads one token. The end-of-stream type sets EOF, and with watchFile set the token is
     * traced.
     */
    private void nextLine( ReaderTokenizer fis ) {
        fis.nextToken();
        if (fis.ttype == -103) EOF = true;
        if (watchFile) {
            if (fis.ttype == -101) {
                System.out.print("    word  ");
            }
            else if (fis.ttype == -102) {
                System.out.print("    number");
            }
            else System.out.print("    not a word or number");
            System.out.println("    token: "+fis.nval+"   "+fis.sval+"  line "+fis.lineno);
        }
    }

	// if a line was skipped, the token is given back and the previous value is returned
	private float readFloat( ReaderTokenizer fis ) {
		int nlin=fis.lineno;
		float anterior=(float)fis.nval;
		nextLine( fis );
		float salida=(float)fis.nval;
		if (fis.lineno>nlin+1) {
			fis.pushBack();
			salida=anterior;
		}
		return salida;
    }

    // if a line was skipped, the token is given back and the previous value is returned
    private int readInt( ReaderTokenizer fis ) {
		int nlin = fis.lineno;
        int anterior = (int)fis.nval;
        nextLine( fis );
        // A forced token was read in word mode, so its text is parsed as an integer; if parsing
        // fails, the value keeps the token's numeric field.
        int salida=(int)fis.nval;
		if ( forceReadNextTokenAsInt ) {
			forceReadNextTokenAsInt=false;
			if (fis.ttype==-101) {
				try {
					salida=Integer.valueOf(fis.sval.trim()).intValue(); }
           		catch (NumberFormatException e)           {} ;
	        }
		}
        if ( fis.lineno>nlin+1 ) {
            fis.pushBack();
            salida=anterior;

        }
        return salida;
    }

    /**
     * An empty value line yields "" and the token is given back for the next read.
     */
    private String readString( ReaderTokenizer fis ) {
        int nlin=fis.lineno;
        nextLine( fis );
        String salida=fis.sval;

        if (fis.lineno>nlin+1) {
            fis.pushBack();
            salida="";
        }
        return salida;
    }



    /**
     * Largest coordinate value seen in 3DFACE and polyline records. It starts at 0 and only grows
     * during a load.
     */
    private float maxCoord=0;

	/**
	 * Small vector helpers return new vectors and leave their arguments unchanged, so the normal
	 * formulas in LoadDXF3DFace can nest them.
	 */
	private Vector3f vAdd( Vector3f a, Vector3f b )
	{
		return( new Vector3f( a.x+b.x, a.y+b.y, a.z+b.z) );
	}


	private Vector3f vCross( Vector3f a, Vector3f b )
	{
		Vector3f out = new Vector3f();
		out.cross( a, b );
		return( out );
	}


	private Vector3f vNeg( Vector3f a )
	{
		return( new Vector3f( -a.x, -a.y, -a.z ) );
	}


	private Vector3f vNormalize( Vector3f a )
	{
		Vector3f out = new Vector3f();
		out.normalize(a );
		return( out );
	}


	// wraps the shape with its user data in a MultiShape and adds it to the group
	public void addChilds(BranchGroup gr, Shape3D sh, boolean withData)
	{
		UserData datos = new UserData(objName);
		// Attaches the current buffer objects. LoadDXFPolyline swaps in fresh buffers before
		// calling and restores them afterwards, so its shape's data is kept apart from the 3DFACE
		// text.
		if (withData) datos.setGeometryData(inf, faceBuf, vnBuf, space);
		Appearance ap = sh.getAppearance();
		ap.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		if (ap != null) {
			Material mat = ap.getMaterial();
			if (mat != null) {
				// Material component capabilities let the material's colours be read and changed
				// later.
				mat.setCapability(Material.ALLOW_COMPONENT_READ);
				mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
				datos.setAppearanceData(ap);
			}
		}
		sh.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		sh.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		sh.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		sh.setCapability(Shape3D.ENABLE_PICK_REPORTING);
		sh.setUserData(datos);
		// Each shape is wrapped in its own MultiShape before being added, so the group's children
		// are MultiShapes rather than bare Shape3Ds.
		MultiShape multi = new MultiShape();
		multi.addNode(sh);
		gr.addChild(multi);
	}

}
