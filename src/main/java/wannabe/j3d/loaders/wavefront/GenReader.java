package wannabe.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;

import java.io.FileReader;
import java.io.Reader;

import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

import wannabe.j3d.ReaderTokenizer;

/**
 * Walks OBJ tokens line by line. Here the hooks only print and count, and subclasses override the
 * protected hooks to build geometry.
 */
public class GenReader extends ReaderTokenizer {
	int nv,nf; /* number of vertices and number of faces */
	int nvn; /* number of normals */
	int nvt; /* number of texture coordinates */
	String groupname = "default";

	public GenReader(Reader in) throws Exception {
		super(in);
		// Both characters end a line, so files with either line-ending convention split into
		// lines.
		newlineChar('\n');
		newlineChar('\r');

		nv = 0; nvt=0; nvn=0; nf=0;
	}

	/**
	 * Lines with an unknown keyword are dropped. Override this to handle extra keywords.
	 */
	protected void addedProcessing() {
		//ignore !!! clear the line 
		clearLine();
	}


	/**
	 * Consumes up to and including the line end, so the next token starts a new line.
	 */
	void clearLine() {
		while (!eol()) {
			if (nextToken()==-103) break; //end of file
		}
	}


	//-----------------------------------------------------------

	public Scene consume() {
		// Only NumberFormatException is caught and reported with its line number. The result is
		// always null.
		try {

			while (nextToken() != -103) {
				if (ttype == -101) {
					process(); //always process the items :)
				}
			}
		} catch (NumberFormatException e) {
			System.out.println(e + " on line " + lineno);
			return null;
		}
		return null;
	}

	protected void face(int v) {
		System.out.print(v+" ");
	}

	protected void faceIndex(int n) {
		System.out.print(n+"n ");
	}

	protected void faceIndex(int t, int n) {
		System.out.print(t+"t "+n+"n ");
	}

	protected void faceEnd() {
		System.out.println(" ");
	}

	protected void faceStart() {
		System.out.print("f ");
	}
	protected void group(String sval) {
		System.out.print(sval+ " ");
	}

	protected void groupEnd() {
		System.out.println(" ");
	}

	protected void groupStart() {
		System.out.print("g ");
	}

	/**
	 * Each number is a vertex index, optionally followed by /vt/vn. nf counts every face line,
	 * even one with no indices.
	 */
	void handleFace() throws NumberFormatException {
		faceStart();

		while (!eol()) {
			if (nextToken() == -103) break;
			else if (ttype == -102) { //number
				face((int) nval);
				processExtendedFace();
			}
		} faceEnd();
		nf++;
	}

	void handleGroup() {
		groupStart();

		while (!eol()) {
			if (nextToken() ==-103) break;
			if (ttype ==-101)  group(this.sval);
		} groupEnd();
	}

	void handleLine() throws NumberFormatException {
		// ignored
		clearLine();
	}

	void handleMaplib() {
		//reserved
		while (!eol()) {
			if (nextToken() == -103) break;
			if (ttype == -101) System.out.println(" mapa de texturas "+sval);
		}
	}

	void handleMtllib() {

		while (!eol()) {
			if (nextToken() == -103) break;
			if (ttype == -101) System.out.println(" material "+sval);
		}
	}

	void handleShadow_obj() {
		//ignored
		clearLine();
	}

	void handleSmoothingGroup() {
		//accept this one..
		clearLine();
	}

	void handleUsemap() {
		if (!eol()) {
			if (nextToken() ==-101)
				textura(sval);
		}
	}

	/**
	 * Reads only the first name. Further words on the line reach process() as keywords.
	 */
	void handleUsemtl() {
		if (!eol()) {
			if (nextToken() ==-101)
				material(sval);
		} //else null material
	}


	void handleVertex() {
		vertex(readPoint());
	}

	void handleVertexNormal() {
		vertexNormal(readVector());
	}

	void handleVertexTexture() {
		vertexTexture(readTex());
	}

	public void stats() {
		System.out.println("Leidos "+nv+" vertices "+nvn+" normales y "+nvt+" coord.Tex "+nf+" faces!");
	}

	public static void main (String args[]) {
		if (args.length != 1) {
			System.out.println("usage: java wannabe.j3d.loaders.wavefront.GenLoader filename");
		} else {
			try {
				GenReader gl = new GenReader(new FileReader(args[0]));
				gl.consume();

				gl.stats();

			} catch (Exception e) {
				System.out.println("WavefrontReader.main");
				System.out.println(e);
			} 
		}
	}

	protected void material(String sval) {
		System.out.println("usemtl "+sval);
	}
	
	protected void textura(String sval) {
		System.out.println("usemap "+sval);
	}

	protected void process() {
		//v, vt and vn
		if ( sval.equals("v") ) {
			handleVertex();
		} else if (sval.equals("vn")) {
			handleVertexNormal();
		} else if ( sval.equals("f") ) { //f or fo
			handleFace();
		} else if ( sval.equals("fo") ) { 
			handleFace();
		} else if ( sval.equals("l")  ) {
			handleLine();
		} else if ( sval.equals("usemtl")  ) { //handleIt
			handleUsemtl();
		} else if ( sval.equals("g")  ) {
			handleGroup();
		} else if ( sval.equals("s")  ) {
			handleSmoothingGroup();
		} else if ( sval.equals("vt")  ) {
			handleVertexTexture();
		} else if ( sval.equals("usemap")  ) {
			handleUsemap();
		} else if ( sval.equals("mtllib")  ) {
			handleMtllib();
		} else if ( sval.equals("maplib")  ) {
			handleMaplib();
		} else if ( sval.equals("shadow_obj")  ) {
			handleShadow_obj();
		} else {
			addedProcessing(); // just for you..
		}
	}

	/**
	 * Indices are reported when a texture or normal index exists: "3/5/7" gives faceIndex(5,7),
	 * "3//7" gives faceIndex(0,7) and "3/5" faceIndex(5,0), while "3" reports only face(3).
	 */
	protected void processExtendedFace() {
		if (eol()) {
			return;//facet with no extra data.
		} else {                
			//reading POINTS         
			int[] ind = this.readRestOfIndexs();
			if (ind[1] != 0 || ind[0] != 0)  {
				faceIndex(ind[0],ind[1]);
			}
		}
	}

	/**
	 * Returns null if any of the three tokens is not a number. The failing token is consumed.
	 */
	protected Point3d readPoint() {
		Point3d pto = new Point3d();

		if (nextToken()==-102) {
			pto.x=nval;
			if (nextToken()==-102) {
				pto.y=nval;
				if (nextToken()==-102) {
					pto.z=nval; 
					return pto;
				} else return null;
			} else return null;
		} else return null;
	} 

	/**
	 * Same as readPoint.. (returning a vector)
	 * @return the vector, or null if it cannot be read
	 */
	protected Vector3d readVector() {
		Vector3d vect = new Vector3d();
		if (nextToken()==-102) {
			vect.x=nval;
			if (nextToken()==-102) {
				vect.y=nval;
				if (nextToken()==-102) {
					vect.z=nval; 
					return vect;
				} else return null;
			} else return null;
		} else return null;
	}

	protected Vector2d readTex() {
		Vector2d vect = new Vector2d();
		if (nextToken()==-102) {
			vect.x=nval;
			if (nextToken()==-102) {
				vect.y=nval;
				return vect;
			} else return null;
		} else return null;
	}

	/** reads the rest of a face vertex definition after the vertex index (/vt, /vt/vn or //vn).
	 * Returns {texture index, normal index}; 0 where the value is missing (as in v//vn): no
	 * index is 0, a negative one counts back from the last read.
	 */
	protected  int[]   readRestOfIndexs() {
		// Called right after the vertex number has been read.
		int returno[] = new int[2];
		returno[1] = 0; returno[0] = 0;
		int tipo = nextToken();

		//maybe mandatory first slash...
		if (tipo != '/') { //there was no next token... no slash -> single Vertex
			// Pushed back so handleFace sees the next vertex number or the line end.
			pushBack();
			return returno;
		}

		else { //tipo is a '/' value, there is somethin anywhere
			tipo = nextToken();
			if (tipo == -102 ) {// should be a number mandatory (vUV, vUVn)
				returno[0] = (int) nval;
				tipo = nextToken(); //vUV/vUVn/vUV/v/..../vUV/vn
				if (tipo != '/') { //there was no next/next token.. 
					// "3/5 4" returns {5,0} and leaves "4" for handleFace.
					pushBack();
					return returno;
				}
			}  else if (tipo == '/') returno[0]=0; //no vertex UV defined...

			// If this is not a number, the normal stays 0 and the token is consumed.
			tipo = nextToken();

			//have to read the Vtn value
			if (tipo == -102 )  // (Vtn)
				returno[1] = (int) nval;
		}
		return returno;
	}


	/* methods to be programmed ! */

	protected void vertex(Point3d v) {
		// Counts only points that parsed.
		if (v !=null) nv++;
		else System.out.println("v ERROR: could not read the point");
	}

	protected void vertexNormal(Vector3d vn) {
		if (vn != null) nvn++;
		else System.out.println("v Error: could not read the normal");
	}

	protected void vertexTexture(Vector2d vt) {
		if (vt!= null ) nvt++;
		else System.out.println("v Error: could not read the texture coord");
	}

}
