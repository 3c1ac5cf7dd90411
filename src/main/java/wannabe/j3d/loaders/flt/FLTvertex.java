/*
 * Holds one mesh vertex: its position, normal, optional texture coordinates and colour, with type
 * recording which of these were supplied. The constructors and set overloads pick type from their
 * argument count: position only, plus uv, plus normal, or both. export reads type to decide which
 * lines to write, and clear resets an instance so set can refill it.
 */
package wannabe.j3d.loaders.flt;

import javax.vecmath.Vector2d;

public class FLTvertex
{
	/**
	 * Boxed, so toString prints null for vertices built without an offset.
	 */
	public Integer offset = null;
	public byte r = -1;
	public byte g = -1;
	public byte b = -1;
	public byte a = -1;
	public float u = 0.0F;
	public float v = 0.0F;
	public int colorIndex = -1;
	/**
	 * Type codes: C is position only, CN adds a normal, CUV adds uv, and CNUV adds both. UNKNOWN
	 * (0) is the type after clear or the no-argument constructor.
	 */
	public static final short VERTEX_C = 68;
	public static final short VERTEX_CN = 69;
	public static final short VERTEX_CNUV = 70;
	public static final short VERTEX_CUV = 71;
	public static final short UNKNOWN = 0;
	public int type = 0;
	public float[] coord;
    public float[] normal;

	public FLTvertex()
	{
		coord = new float[3];
        normal = new float[3];

		type = 0;
	}

	public FLTvertex(int in, float x, float y, float z)
	{

		offset = new Integer(in);
		coord = new float[3];
        normal = new float[3];

		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		type = VERTEX_C;
	}

	public FLTvertex(int in, float x, float y, float z, float u, float v)
	{
		offset = new Integer(in);
		coord = new float[3];
        normal = new float[3];

		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		this.u = u;
		this.v = v;
		type = VERTEX_CUV;
	}
	public FLTvertex(int in, float x, float y, float z, float i, float j, float k)
	{

		offset = new Integer(in);
		coord = new float[3];
        normal = new float[3];

		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		normal[0] = i;
		normal[1] = j;
		normal[2] = k;
		type = VERTEX_CN;
	}
	public FLTvertex(int in, float x, float y, float z, float i, float j, float k, float u, float v)
	{

		offset = new Integer(in);
		coord = new float[3];
        normal = new float[3];

		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		normal[0] = i;
		normal[1] = j;
		normal[2] = k;
		this.u = u;
		this.v = v;
		type = VERTEX_CNUV;
	}
	public void clear()
	{
		// Resets to the no-argument constructor's state, except that the normal becomes (0,0,1)
		// rather than all zero. offset is left unchanged.
		r = -1;
		g = -1;
		b = -1;
		a = -1;
		u = 0.0F;
		v = 0.0F;
		colorIndex = -1;
		type = UNKNOWN;
		coord[0] = 0.0F;
		coord[1] = 0.0F;
		coord[2] = 0.0F;
        normal[0] = 0.0F;
		normal[1] = 0.0F;
		normal[2] = 1.0F;
	}
	public void set(float x, float y, float z)
	{
		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		type = VERTEX_C;
	}
	public void set(float x, float y, float z, float u, float v)
	{
		this.u = u;
		this.v = v;
		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		type = VERTEX_CUV;
	}
	public void set(float x, float y, float z, float i, float j, float k)
	{
		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		normal[0] = i;
		normal[1] = j;
		normal[2] = k;
		type = VERTEX_CN;
	}
	public void set(float x, float y, float z, float i, float j, float k, float u, float v)
	{
		this.u = u;
		this.v = v;
		coord[0] = x;
		coord[1] = y;
		coord[2] = z;
		normal[0] = i;
		normal[1] = j;
		normal[2] = k;
		type = VERTEX_CNUV;
	}
	public void setType(int vtype)
	{
		type = vtype;
	}
	public String toString()
	{
		return "Vertex _" + offset + export();
	}
	public String export()
	{
		String grf = "";
		if ((type == VERTEX_CN) || (type == VERTEX_CNUV))
		{
			grf += "      normal(" + normal[0] + "," + normal[1] + "," + normal[2] + ")\n";
		}
		// Colour is written only when colorIndex has been set. r, g and b print as signed bytes,
		// so 200 shows as -56.
		if (colorIndex != -1)
		{
			grf += "      irad(" + r + "," + g + "," + b + ")\n";
		}
		if ((type == VERTEX_CUV) || (type == VERTEX_CNUV))
		{
			grf += "      uv(" + u + "," + v + ")\n";
		}
		else
		{
			// Without stored uv, a placeholder is written from |x| and |z| normalised to unit
			// length; x=3, z=4 gives (0.6, 0.8).
			Vector2d p2 = new Vector2d(Math.abs(coord[0]), Math.abs(coord[2]));
			p2.normalize();
			grf += "      uv" + p2 + "\n";
		}
		grf += "      (" + coord[0] + "," + coord[1] + "," + coord[2] + ")\n";

		return grf;
	}
}
