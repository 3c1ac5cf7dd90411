/*
 * Reads the whole stream into one buffer and walks it record by record, switching on each opcode.
 * A stack of levels follows the push and pop records: `top` is the level that takes new children
 * and faces, and `last` is the most recent level, which a push makes current. Vertex records are
 * stored by their offset from the vertex palette, and each vertex list record looks them up there.
 * So the palettes must come before the faces that use them. Faces wait in their level until a pop
 * or the end of the data, when flush turns them into MultiShapes in that level's group.
 */
package wannabe.j3d.loaders.flt;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.Loader_FLT;
import wannabe.newgui.GRFCreator;

/**
 * Reads an OpenFlight file: big-endian records, each starting with its opcode and its length (16
 * bits each). Header, group, object, LOD and DOF records become groups, switch records FLTswitch
 * nodes; push and pop records open and close a level. The faces of each level become one
 * MultiShape per colour and texture, with the vertices of the vertex palette (records 68-71) and
 * the textures of the texture palette. The Loader_FLT flags asked for: textures, fast textures,
 * best perspective, FLT objects (an object is a group of its own), FLT axis (z up kept; else y up)
 * and stats.
 */
public class FltLoader
{
	Loader_FLT loader;
	ByteBuffer buf;
	/**
	 * Position of the latest vertex palette record; vertex keys and vertex list entries are both
	 * offsets from it.
	 */
	int paletteStart;
	Hashtable vertices;		// offset in the vertex palette -> FLTvertex
	int[] colors;			// colour palette, packed a,b,g,r
	FLTtexturePalette palette;
	/**
	 * Counted only for the stats line.
	 */
	int nFaces;

	/** A level of the scene: the group its children go in, and its faces. */
	class Level
	{
		/**
		 * Null for the starting level and for a face's level; flush and addChild skip null groups,
		 * so faces and groups under them are dropped.
		 */
		Group group;
		String name;
		/**
		 * FaceRec objects in file order, waiting for flush.
		 */
		Vector faces = new Vector();

		Level(Group group, String name)
		{
			this.group = group;
			this.name = name;
		}
	}

	class FaceRec
	{
		/**
		 * Texture palette index, where -1 means none; it is always -1 when textures are off.
		 */
		int texture;
		Color3f color;
		/**
		 * FLTvertex objects from the vertex list record; offsets with no stored vertex are left
		 * out.
		 */
		Vector verts = new Vector();
	}

	public FltLoader(Loader_FLT loader)
	{
		this.loader = loader;
	}

	public static ConjuntoMallas loadMain(FltLoader flt, String fileName) throws FileNotFoundException
	{
		File file = new File(fileName);
		// The absolute folder of the file, ending in a separator, is where the texture palette
		// looks for images.
		return flt.load(new FileInputStream(file), file.getAbsoluteFile().getParent() + File.separator);
	}

	public static ConjuntoMallas loadMain(FltLoader flt, URL url) throws FileNotFoundException
	{
		try
		{
			// The folder comes from the URL path and is not made absolute; I/O errors other than a
			// missing file become ParsingErrorException.
			return flt.load(url.openStream(), new File(url.getPath()).getParent() + File.separator);
		}
		catch (FileNotFoundException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw new ParsingErrorException(e.toString());
		}
	}

	ConjuntoMallas load(InputStream in, String dir)
	{
		byte[] data;
		try
		{
			data = in.readAllBytes();
			in.close();
		}
		catch (IOException e)
		{
			throw new ParsingErrorException(e.toString());
		}
		buf = ByteBuffer.wrap(data);
		// The first record must be the header, whose opcode is 1; a file shorter than 4 bytes is
		// rejected the same way.
		if (data.length < 4 || buf.getShort(0) != 1)
		{
			throw new IncorrectFormatException("Not an OpenFlight file: no header record");
		}
		// State from an earlier load is dropped, so one FltLoader can read several files.
		vertices = new Hashtable();
		colors = null;
		nFaces = 0;
		palette = new FLTtexturePalette(dir);
		if (loader.useFastTextures())
		{
			palette.setFiltersFastest();
		}
		if (loader.useBestPerspective())
		{
			palette.setPerspective(TextureAttributes.NICEST);
		}
		ConjuntoMallas root = new ConjuntoMallas();
		Stack levels = new Stack();
		// The starting level has no group, so anything placed before the first header push is
		// dropped.
		Level top = new Level(null, null);
		Level last = top;
		FaceRec face = null;
		// Each record moves p on by its own length; the loop stops when fewer than 4 bytes remain.
		for (int p = 0, len; p + 4 <= data.length; p += len)
		{
			int op = buf.getShort(p);
			// Masked to read the length unsigned, so lengths above 32767 stay positive.
			len = buf.getShort(p + 2) & 0xFFFF;
			// A length under 4 would not move p past the record's own opcode and length (0 would
			// loop forever), so parsing stops.
			if (len < 4)
			{
				break;
			}
			switch (op)
			{
			case 1:		// header
				// The header level uses root as its group, so the records after the following push
				// land in root; its name is the 8 bytes after opcode and length.
				last = new Level(root, text(p + 4, 8));
				break;
			case 10:	// push
				// Example: header, push, group, push, face puts the face in the group's level.
				levels.push(top);
				top = last;
				break;
			case 11:	// pop
				// The closed level is flushed before the outer level is restored; a pop with
				// nothing to match keeps top as it is.
				flush(top);
				top = levels.isEmpty() ? top : (Level) levels.pop();
				last = top;
				break;
			case 2:		// group
			case 14:	// degree of freedom
			case 73:	// level of detail
			case 4:		// object
				// An object record gets its own group only with the FLT objects flag; otherwise
				// its level shares the parent's group and its faces become separate shapes there.
				Group g = op != 4 || loader.useFLTObjects() ? new BranchGroup() : null;
				last = new Level(g == null ? top.group : g, text(p + 4, 8));
				if (g != null && top.group != null)
				{
					top.group.addChild(g);
				}
				break;
			case 96:	// switch
				// The count at offset 20 goes to the constructor; each mask is `words` ints
				// starting at offset 28. Bit b of mask m is bit b%32, low bit first, of int
				// m*words+b/32. Example: words 2, m 1, b 35 reads the int at p+40, bit 3.
				FLTswitch sw = new FLTswitch(buf.getInt(p + 20));
				int words = buf.getInt(p + 24);
				for (int m = 0; m < sw.numSwitches; m++)
				{
					BitSet bits = new BitSet();
					for (int b = 0; b < 32 * words; b++)
					{
						if ((buf.getInt(p + 28 + 4 * (m * words + b / 32)) >>> (b % 32) & 1) != 0)
						{
							bits.set(b);
						}
					}
					sw.setBitMask(m, bits);
				}
				sw.setMask(buf.getInt(p + 16));
				sw.setName(text(p + 4, 8));
				last = new Level(sw, sw.getName());
				if (top.group != null)
				{
					top.group.addChild(sw);
				}
				break;
			case 31:	// comment
				// A comment goes to the last level's group only when that group is an FLTnode; its
				// text runs to the end of the record.
				if (last.group instanceof FLTnode)
				{
					((FLTnode) last.group).setComment(text(p + 4, len - 4));
				}
				break;
			case 32:	// colour palette
				// Entries start 132 bytes into the record, 4 bytes each, so there are (len-132)/4
				// of them.
				colors = new int[(len - 132) / 4];
				for (int i = 0; i < colors.length; i++)
				{
					colors[i] = buf.getInt(p + 132 + 4 * i);
				}
				break;
			case 64:	// texture palette entry
				if (loader.useTextures())
				{
					// Pattern index at offset 204 and file name in up to 200 bytes at offset 4;
					// the texture is catalogued under textureName, the name shape later passes to
					// useTexture.
					FLTtexture tex = new FLTtexture(buf.getInt(p + 204), text(p + 4, 200));
					Amazing.texCollection.addTexture(textureName(tex), tex.fileName);
					palette.add(tex);
				}
				break;
			case 67:	// vertex palette
				paletteStart = p;
				break;
			case FLTvertex.VERTEX_C:
			case FLTvertex.VERTEX_CN:
			case FLTvertex.VERTEX_CNUV:
			case FLTvertex.VERTEX_CUV:
				// The key is the offset from the vertex palette start, the same number a vertex
				// list record holds.
				vertices.put(new Integer(p - paletteStart), vertex(p, op));
				break;
			case 5:		// face
				face = new FaceRec();
				// Texture pattern index is a short at offset 28.
				face.texture = loader.useTextures() ? buf.getShort(p + 28) : -1;
				face.color = faceColor(p);
				top.faces.add(face);
				nFaces++;
				// A groupless level stands for the face, so anything a push opens under a face is
				// dropped.
				last = new Level(null, null);
				break;
			case 72:	// vertex list of the last face
				// Entries are 4-byte offsets from p+4 to the record's end; nothing is read before
				// the first face.
				for (int i = p + 4; i + 4 <= p + len && face != null; i += 4)
				{
					Object v = vertices.get(new Integer(buf.getInt(i)));
					if (v != null)
					{
						face.verts.add(v);
					}
				}
				break;
			}
		}
		// Levels left open by missing pops are flushed from the inside out, then the outermost
		// one.
		while (!levels.isEmpty())
		{
			flush(top);
			top = (Level) levels.pop();
		}
		flush(top);
		if (loader.showStats())
		{
			System.out.println("FLT: " + nFaces + " faces, " + vertices.size() + " vertices, "
					+ palette.table.size() + " textures");
		}
		root.finish();
		return root;
	}

	private String text(int p, int max)
	{
		int n = 0;
		// Stops at max bytes, a NUL or the buffer end; ISO-8859-1 gives one char per byte, so
		// "abc" then NUL with max 8 gives "abc".
		while (n < max && p + n < buf.limit() && buf.get(p + n) != 0)
		{
			n++;
		}
		return new String(buf.array(), p, n, StandardCharsets.ISO_8859_1);
	}

	// the name of a texture in the catalogue: its file name without folder and extension
	private static String textureName(FLTtexture tex)
	{
		String name = new File(tex.fileName).getName();
		// Example: "tex/wood.rgb" gives "wood" and "a.b.rgb" gives "a"; a name starting with a dot
		// is kept whole.
		return name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
	}

	private FLTvertex vertex(int p, int op)
	{
		// Coordinates are doubles at 8, 16 and 24, narrowed to float; the floats at 32-40 are used
		// as a normal only for the normal types.
		float x = (float) buf.getDouble(p + 8);
		float y = (float) buf.getDouble(p + 16);
		float z = (float) buf.getDouble(p + 24);
		float[] n = {buf.getFloat(p + 32), buf.getFloat(p + 36), buf.getFloat(p + 40)};
		// (x,y,z) becomes (x,z,-y), and the normal likewise; example (1,2,3) becomes (1,3,-2).
		if (!loader.useFLTAxis())	// z up becomes y up
		{
			float t = y;
			y = z;
			z = -t;
			t = n[1];
			n[1] = n[2];
			n[2] = -t;
		}
		int offset = p - paletteStart;
		switch (op)
		{
		case FLTvertex.VERTEX_CN:
			return new FLTvertex(offset, x, y, z, n[0], n[1], n[2]);
		case FLTvertex.VERTEX_CNUV:
			return new FLTvertex(offset, x, y, z, n[0], n[1], n[2], buf.getFloat(p + 44), buf.getFloat(p + 48));
		case FLTvertex.VERTEX_CUV:
			return new FLTvertex(offset, x, y, z, buf.getFloat(p + 32), buf.getFloat(p + 36));
		default:
			return new FLTvertex(offset, x, y, z);
		}
	}

	// packed colour when the face says so, else the colour palette entry with its intensity; white without either
	private Color3f faceColor(int p)
	{
		int abgr;
		float intensity = 1;
		// With flag bit 0x10000000 the packed colour at 56 is used. Otherwise index>>7 picks the
		// palette entry and the low 7 bits give intensity/127. Example: 300 picks entry 2 at
		// 44/127 ≈ 0.35. A negative index or no palette gives white, and a large entry number
		// wraps round the palette.
		if ((buf.getInt(p + 44) & 0x10000000) != 0)
		{
			abgr = buf.getInt(p + 56);
		}
		else if (colors != null && buf.getInt(p + 68) >= 0)
		{
			int index = buf.getInt(p + 68);
			abgr = colors[(index >> 7) % colors.length];
			intensity = (index & 127) / 127f;
		}
		else
		{
			return new Color3f(1, 1, 1);
		}
		// The low byte is red; example abgr 0xFF0080FF gives (1, 0.502, 0) at full intensity.
		Color3f c = new Color3f(abgr & 0xFF, abgr >> 8 & 0xFF, abgr >> 16 & 0xFF);
		c.scale(intensity / 255);
		return c;
	}

	// the faces of a level, one MultiShape per texture and colour
	private void flush(Level level)
	{
		if (level.group == null)
		{
			return;
		}
		// Insertion order keeps the shapes in the order their first face appears; faces with equal
		// texture and colour text share a part.
		LinkedHashMap parts = new LinkedHashMap();
		for (int i = 0; i < level.faces.size(); i++)
		{
			FaceRec f = (FaceRec) level.faces.get(i);
			// Faces with fewer than 3 vertices are skipped.
			if (f.verts.size() >= 3)
			{
				String key = f.texture + " " + f.color;
				if (!parts.containsKey(key))
				{
					parts.put(key, new Vector());
				}
				((Vector) parts.get(key)).add(f);
			}
		}
		// Cleared so a level flushed again later adds only its newer faces.
		level.faces.clear();
		for (Object part : parts.values())
		{
			level.group.addChild(shape(level.name == null ? "flt" : level.name, (Vector) part));
		}
	}

	private MultiShape shape(String name, Vector faces)
	{
		FaceRec f0 = (FaceRec) faces.get(0);
		// Every face in a part shares the first face's texture; an entry with no loaded texture
		// counts as untextured.
		FLTtexture tex = f0.texture >= 0 ? palette.getFLTtexture(f0.texture) : null;
		if (tex != null && tex.texture == null)
		{
			tex = null;
		}
		int n = 0;
		// One polygon per face: strips holds each face's vertex count, and n is their sum.
		int[] strips = new int[faces.size()];
		for (int i = 0; i < strips.length; i++)
		{
			n += strips[i] = ((FaceRec) faces.get(i)).verts.size();
		}
		Point3f[] coords = new Point3f[n];
		Vector3f[] normals = new Vector3f[n];
		TexCoord2f[] uv = new TexCoord2f[n];
		boolean hasNormals = true;
		// Numbers each distinct vertex in first-seen order for the GRF text; faceBuf refers to
		// vertices by these numbers.
		Hashtable index = new Hashtable();
		StringBuffer faceBuf = new StringBuffer();
		StringBuffer vnBuf = new StringBuffer();
		String space = GRFCreator.space;
		int k = 0;
		for (int i = 0; i < strips.length; i++)
		{
			Vector verts = ((FaceRec) faces.get(i)).verts;
			faceBuf.append(space + "      (");
			for (int j = 0; j < verts.size(); j++, k++)
			{
				FLTvertex v = (FLTvertex) verts.get(j);
				coords[k] = new Point3f(v.coord);
				normals[k] = new Vector3f(v.normal);
				uv[k] = new TexCoord2f(v.u, v.v);
				// Normals are used only if every vertex carried one; otherwise NormalGenerator
				// computes them.
				hasNormals &= v.type == FLTvertex.VERTEX_CN || v.type == FLTvertex.VERTEX_CNUV;
				if (!index.containsKey(v))
				{
					index.put(v, new Integer(index.size()));
					vnBuf.append(v.export());
				}
				// Example: a face whose three vertices are all new appends "(0,1,2)" and a
				// newline.
				faceBuf.append(index.get(v) + (j < verts.size() - 1 ? "," : ")\n"));
			}
		}
		GeometryInfo info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
		info.setCoordinates(coords);
		info.setStripCounts(strips);
		if (tex != null)
		{
			info.setTextureCoordinateParams(1, 2);
			info.setTextureCoordinates(0, uv);
		}
		if (hasNormals)
		{
			info.setNormals(normals);
		}
		else
		{
			new NormalGenerator().generateNormals(info);
		}

		Appearance app = new Appearance();
		Material mat = new Material();
		// Both ambient and diffuse take the face colour, and read/write capabilities let the
		// material be changed once live.
		mat.setAmbientColor(f0.color);
		mat.setDiffuseColor(f0.color);
		mat.setCapability(Material.ALLOW_COMPONENT_READ);
		mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
		app.setMaterial(mat);
		app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		if (tex != null)
		{
			app.setTexture(tex.texture);
			app.setTextureAttributes(tex.attributes);
			if (tex.alpha)
			{
				// Blended with transparency 0, so the texture's own alpha decides what shows.
				app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0));
			}
		}
		Shape3D shape = new Shape3D(info.getGeometryArray(), app);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);

		// The GRF header line for this shape: model number, name, distinct vertex count and face
		// count.
		String inf = "\n\n" + "//object#" + GRFCreator.nModels + ": " + name + " : nvertexs=" + index.size()
				+ " nfaces=" + faces.size() + "\n";
		GRFCreator.putBox(inf);
		UserData udat = new UserData(name);
		udat.setGeometryData(inf, faceBuf, vnBuf, space);
		if (tex != null)
		{
			udat.useTexture(textureName(tex));
		}
		udat.setAppearanceData(app);
		shape.setUserData(udat);
		MultiShape multi = new MultiShape();
		multi.addNode(shape);
		return multi;
	}
}
