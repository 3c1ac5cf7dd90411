/*
 * Holds one palette texture entry: its palette index and file path, plus the Java 3D texture and
 * attributes that are filled in once it is loaded.
 */
package wannabe.j3d.loaders.flt;

import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;

public class FLTtexture
{
	public Texture texture = null;
	public TextureAttributes attributes = null;
	public int index = -1;
	public String fileName = "";
	public boolean alpha = false;

	public FLTtexture(int index, String fileName)
	{
		this.index = index;
		this.fileName = fileName;
		System.out.println("Extern File en FLT " + fileName);
	}
	public boolean loaded = false;
}
