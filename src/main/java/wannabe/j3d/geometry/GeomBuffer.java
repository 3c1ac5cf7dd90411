package wannabe.j3d.geometry;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Collects vertices, normals and texture coordinates in immediate-mode style (begin, normal3d,
 * texCoord2d, vertex3d, end) and turns them into Java 3D geometry. Every primitive between begin
 * and end is a quad strip: vertices 2i, 2i+1, 2i+3, 2i+2 make quad i.
 */
public class GeomBuffer {
	public static final int QUAD_STRIP = 1;
	/** getGeom flags, the same bits as the primitives' flags. */
	public static final int GENERATE_NORMALS = 1, GENERATE_TEXTURE_COORDS = 2;

	private ArrayList<Point3f> points;
	private ArrayList<Vector3f> normals;
	private ArrayList<TexCoord2f> texCoords;
	private ArrayList<int[]> strips = new ArrayList<int[]>();
	private Vector3f normal = new Vector3f(0, 0, 1);
	private TexCoord2f texCoord = new TexCoord2f();
	private int start;
	private GeometryArray geometry;
	private int numVerts, numTris;

	/** numVerts is the expected number of vertices. */
	public GeomBuffer(int numVerts) {
		points = new ArrayList<Point3f>(numVerts);
		normals = new ArrayList<Vector3f>(numVerts);
		texCoords = new ArrayList<TexCoord2f>(numVerts);
	}

	/** Starts a primitive; the only kind is QUAD_STRIP. */
	public void begin(int type) {
		start = points.size();
	}

	public void end() {
		strips.add(new int[] { start, points.size() });
	}

	public void normal3d(double x, double y, double z) {
		normal = new Vector3f((float) x, (float) y, (float) z);
	}

	public void texCoord2d(double s, double t) {
		texCoord = new TexCoord2f((float) s, (float) t);
	}

	public void vertex3d(double x, double y, double z) {
		points.add(new Point3f((float) x, (float) y, (float) z));
		normals.add(normal);
		texCoords.add(texCoord);
	}

	/** Builds a QuadArray of the strips, with normals and texture coordinates as flags ask. */
	public GeometryArray getGeom(int flags) {
		int format = GeometryArray.COORDINATES;
		if ((flags & GENERATE_NORMALS) != 0)
			format |= GeometryArray.NORMALS;
		if ((flags & GENERATE_TEXTURE_COORDS) != 0)
			format |= GeometryArray.TEXTURE_COORDINATE_2;
		int quads = 0;
		for (int[] s : strips)
			quads += Math.max(0, (s[1] - s[0]) / 2 - 1);
		QuadArray qa = new QuadArray(Math.max(4, quads * 4), format);
		int v = 0;
		for (int[] s : strips)
			for (int i = s[0]; i + 3 < s[1]; i += 2)
				for (int k : new int[] { i, i + 1, i + 3, i + 2 }) {
					qa.setCoordinate(v, points.get(k));
					if ((format & GeometryArray.NORMALS) != 0)
						qa.setNormal(v, normals.get(k));
					if ((format & GeometryArray.TEXTURE_COORDINATE_2) != 0)
						qa.setTextureCoordinate(0, v, texCoords.get(k));
					v++;
				}
		numVerts = quads * 4;
		numTris = quads * 2;
		geometry = qa;
		return qa;
	}

	/** The geometry of the last getGeom call. */
	public GeometryArray getComputedGeometry() {
		return geometry;
	}

	public int getNumVerts() {
		return numVerts;
	}

	public int getNumTris() {
		return numTris;
	}
}
