/*
 * Resolves texture file names for a palette, records each palette index against the resolved path,
 * and loads the image lazily the first time that index is requested. Entries are shared across all
 * palettes through a static table keyed by path, so two palettes naming the same file get the same
 * FLTtexture and load it once. Callers register with add or putFLTTexture first, then call
 * getFLTtexture(int). The filter fields set by setFiltersBest or setFiltersFastest only affect
 * textures loaded after they change.
 */
package wannabe.j3d.loaders.flt;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Component;
import java.awt.Label;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.util.Hashtable;

import javax.media.j3d.ImageComponent;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;

public class FLTtexturePalette
{
    /**
     * Shared by every instance and maps a path to its FLTtexture; the first entry registered for a
     * path wins.
     */
    static Hashtable globalTextureTable = new Hashtable();
    /**
     * Per-palette map from an Integer palette index to a resolved path.
     */
    Hashtable table = null;
    Hashtable mappingTable = null;

	String txtpath = "";
    String[] txtpaths = null;
	/**
	 * Passed to TextureLoader as its image observer.
	 */
	Component dummy = new Label();
	int sourceType = 0;

	int magFilter = Texture.BASE_LEVEL_LINEAR;
	int minFilter = Texture.MULTI_LEVEL_LINEAR;
	int mipMapMode = Texture.MULTI_LEVEL_MIPMAP;
	/**
	 * A value of 1 makes loadRGBImage ask TextureLoader to build mipmaps; any other value loads
	 * the base level only.
	 */
	int generateMipMaps = 1;
	int texturePerspective = TextureAttributes.NICEST;

    /**
     * A message prints only when its level is at most this value; at 4, levels 0 to 3 print and
     * the level 5 error in getFLTtexture does not.
     */
    static int debugLevel = 4;

	public FLTtexturePalette()
	{
		this.table = new Hashtable();
		this.mappingTable = new Hashtable();
	}
	public FLTtexturePalette(String txtpath)
	{
		this.table = new Hashtable();
		this.mappingTable = new Hashtable();
		this.txtpath = txtpath;
	}
	public void add(FLTtexture tex)
	{

		{
			debugln(1, "Finding texture ... " + tex.fileName);
			String found = null;
			// sourceType 0 means a file lookup; any other value leaves the name unresolved but
			// still registers it.
			if (sourceType == 0)
			{
				found = checkPaths(txtpaths, tex.fileName);
				if (found != null)
				{
					debugln(1, "Found texture - " + found);
					tex.fileName = found;
				}
				else
				{
					debugln(0, "Failed to find texture - " + tex.fileName + " - in txtpath");
					// An unresolved file is not registered, so a later getFLTtexture for this
					// index returns null.
					return;
				}
			}
			else
			{
				debugln(1, "URL texture loading not supported");
			}
			// The existing shared entry for a path is kept, so this tex object may be dropped
			// while its index still maps to the path.
			if (globalTextureTable.containsKey(tex.fileName) == false)
			{
				globalTextureTable.put(tex.fileName, tex);
			}
			table.put(new Integer(tex.index), tex.fileName);
		}
	}
	/**
	 * Tries, in order, the name as given, then txtpath plus the bare file name, then, for each
	 * non-null entry of paths, the bare name and the name with slashes turned into backslashes. It
	 * returns the first path that exists, or null. For "maps/wall.rgb" the bare name is "wall.rgb"
	 * and the relative form is "maps\wall.rgb".
	 */
	public String checkPaths(String[] paths, String filename)
	{
		{
			String relativeFile = filename.replace('/', '\\');
			String filename2 = filename.substring(filename.lastIndexOf('/') + 1);
			// With no forward slash, the name is cut after the last backslash instead. With
			// neither kind of slash, lastIndexOf gives -1 and substring(0) keeps the whole name.
			if (filename.lastIndexOf('/') < 0)
			{
				filename2 = filename.substring(filename.lastIndexOf('\\') + 1);
			}
			debugln(1, "Checking paths for..." + filename2);
			debugln(1, "Checking..." + filename);
			java.io.File txtFile = new java.io.File(filename);
			if (txtFile.exists())
			{
				debugln(1, "File exists...");
				return filename;
			}
			debugln(1, "Checking..." + txtpath + filename2);
			txtFile = new java.io.File(txtpath + filename2);
			if (txtFile.exists())
			{
				debugln(1, "File exists...");
				return txtpath + filename2;
			}
			if (paths != null)
			{
				for (int i = 0; i < paths.length; i++)
				{
					if (paths[i] != null)
					{
						debugln(1, "Checking..." + paths[i] + filename2);
						txtFile = new java.io.File(paths[i] + filename2);
						if (txtFile.exists())
						{
							debugln(1, "File exists...");
							return paths[i] + filename2;
						}
						debugln(1, "Checking..." + paths[i] + relativeFile);
						txtFile = new java.io.File(paths[i] + relativeFile);
						if (txtFile.exists())
						{
							debugln(1, "File exists...");
							return paths[i] + relativeFile;
						}
					}
				}
			}
			debugln(1, "File NOT found...");
			return null;
		}
	}
	private static void debug(int level, String string)
	{
		if (FLTtexturePalette.debugLevel >= level)
		{
			System.out.print(string);
		}
	}
	private static void debugln(int level, String string)
	{
		if (FLTtexturePalette.debugLevel >= level)
		{
			System.out.println(string);
		}
	}
	/**
	 * Goes from index to path to shared entry and loads the entry on its first request. The loaded
	 * flag is set before loading, so a failed load is not retried and later calls return the entry
	 * with a null texture.
	 */
	public FLTtexture getFLTtexture(int index)
	{
		String filename = (String) table.get(new Integer(index));
		FLTtexture tex = null;
		if (filename != null)
		{
			tex = (FLTtexture) globalTextureTable.get(filename);
		}
		if (tex == null)
		{
			debugln(5, "Error: Texture " + index + " not found in palette! ");
		}
		else
		{
			if (!tex.loaded)
			{
				tex.loaded = true;
				if (sourceType == 0)
				{
					if (tex.fileName != null)
					{
						debugln(1, "Attempting - " + tex.fileName);
						tex.texture = loadRGBImage(tex.fileName);
					}
					else
					{
						debugln(0, "Texture - " + index + " not found");
					}
				}
				else
				{
					{
						debugln(1, "URL texture loading not supported");
					}
				}
				if (tex.texture != null)
				{
					setCapabilities(tex.texture);
					// Each of the five listed formats falls through to mark alpha; any other
					// format leaves alpha false.
					int type = tex.texture.getImage(0).getFormat();
					switch (type)
					{
					case ImageComponent.FORMAT_RGBA:
					case ImageComponent.FORMAT_RGB5_A1:
					case ImageComponent.FORMAT_RGBA4:
					case ImageComponent.FORMAT_LUM4_ALPHA4:
					case ImageComponent.FORMAT_LUM8_ALPHA8:
						tex.alpha = true;
						debugln(3, "Texture has alpha component...");
					}
					tex.texture.setMagFilter(magFilter);
					tex.texture.setMinFilter(minFilter);
					tex.texture.setMipMapMode(mipMapMode);
					tex.texture.setEnable(true);
				}
				// The attributes are created even when the image failed to load.
				tex.attributes = new TextureAttributes();
				tex.attributes.setTextureMode(TextureAttributes.MODULATE);
				tex.attributes.setPerspectiveCorrectionMode(texturePerspective);
			}
		}
		return tex;
	}
	public FLTtexture getFLTtexture(String name)
	{
		return (FLTtexture) globalTextureTable.get(name);
	}
	/**
	 * Width × height × channels, without mipmap levels. LUMINANCE_ALPHA at 256×256 gives 65536 × 2 =
	 * 131072. Unlisted formats give 0.
	 */
	public static int getMemorySize(Texture tex)
	{
		int count = tex.getWidth() * tex.getHeight();
		int channels = 0;
		switch (tex.getFormat())
		{
		case Texture.INTENSITY:
		case Texture.LUMINANCE:
		case Texture.ALPHA:
			channels = 1;
			break;
		case Texture.LUMINANCE_ALPHA:
			channels = 2;
			break;
		case Texture.RGB:
			channels = 3;
			break;
		case Texture.RGBA:
			channels = 4;
			break;
		}
		return count * channels;
	}
	/**
	 * SGI-style extensions, listed in lower and upper case, are decoded through RGBImageProducer,
	 * whose getType() gives the format string. Other files go through the AWT toolkit with the
	 * format "RGB". Any exception is printed and yields null.
	 */
	public Texture loadRGBImage(String filename)
	{
		Texture out = null;
		java.awt.Image img = null;
		String type = "RGB";
		try
		{
			if ((filename.endsWith(".rgba")) || (filename.endsWith(".rgb")) || (filename.endsWith(".inta")) || (filename.endsWith(".int")) || (filename.endsWith(".sgi")) || (filename.endsWith(".SGI")) || (filename.endsWith(".RGBA")) || (filename.endsWith(".RGB")) || (filename.endsWith(".INTA")) || (filename.endsWith(".INT")))
			{
				FileInputStream fileStream = new FileInputStream(filename);
				RGBImageProducer rgb = new RGBImageProducer(fileStream);
				img = Toolkit.getDefaultToolkit().createImage(rgb);
				type = rgb.getType();
			}
			else
			{
				img = Toolkit.getDefaultToolkit().getImage(filename);
			}
			TextureLoader tl;
			if (generateMipMaps == 1)
			{
				tl = new TextureLoader(img, type, TextureLoader.GENERATE_MIPMAP, dummy);
			}
			else
			{
				tl = new TextureLoader(img, type, dummy);
			}
			out = tl.getTexture();
		}
		catch (Exception e)
		{
			System.out.println("Failed to load " + filename);
			e.printStackTrace();
		}
		return out;
	}
	/**
	 * Does the same registration as add but skips path resolution, so tex.fileName is used as
	 * given.
	 */
	public void putFLTTexture(FLTtexture tex)
	{
		if (globalTextureTable.containsKey(tex.fileName) == false)
		{
			globalTextureTable.put(tex.fileName, tex);
		}
		table.put(new Integer(tex.index), tex.fileName);
	}
	public static void setCapabilities(Texture tex)
	{
		tex.setCapability(Texture.ALLOW_FORMAT_READ);
		tex.setCapability(Texture.ALLOW_SIZE_READ);
		tex.setCapability(Texture.ALLOW_FILTER_READ);
		tex.setCapability(Texture.ALLOW_MIPMAP_MODE_READ);
	}
	/**
	 * Restores the same values the fields start with.
	 */
	public void setFiltersBest()
	{
		magFilter = Texture.BASE_LEVEL_LINEAR;
		minFilter = Texture.MULTI_LEVEL_LINEAR;
		mipMapMode = Texture.MULTI_LEVEL_MIPMAP;
		generateMipMaps = 1;
		texturePerspective = TextureAttributes.NICEST;
	}
	public void setFiltersFastest()
	{
		magFilter = Texture.BASE_LEVEL_POINT;
		minFilter = Texture.BASE_LEVEL_POINT;
		mipMapMode = Texture.BASE_LEVEL;
		generateMipMaps = 0;
		texturePerspective = TextureAttributes.FASTEST;
	}
	public void setPerspective(int type)
	{
		texturePerspective = type;
	}
	public String toString()
	{
		return "FLTtexturePalette";
	}
}
