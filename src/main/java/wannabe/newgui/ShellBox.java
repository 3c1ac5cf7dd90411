/*
 * Abstract base for scene objects that carry material colours, shininess, transparency and an
 * optional texture. Each instance wraps itself in an Objeto group so it can be attached and
 * detached as a unit. Properties are read and changed through integer codes in getProp and
 * setProp, which work on the material of the appearance at code 8. readObj and writeObj handle the
 * shared fields in one fixed order, and subclasses supply the node, their menu entries and their
 * own data.
 */
package wannabe.newgui;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.j3d.Objeto;
import wannabe.j3d.SceneTransform;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/** Clase base abstracta para objetos de la escena con material, textura y transparencia.
 */

public abstract class ShellBox extends SceneTransform implements CompType,Props, LocaleChangeListener {
	private boolean debug=false;

	public static final int SPHERE=0;
	public static final int CUBE=1;
	public static final int BOX=2;
	public static final int CONE=3;
	public static final int CYLINDER=4;
	public static final int TEXT3D=5;
	public static final int TEXT2D=6;
	public static final int CAJA=7;

	Objeto bg;
	String name;
	int transparency,shininess;
	TexType texture;
	Color diffuse,specular,emissive,ambient;
	int pos;

	ShellBox() {
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		// -1 marks unset. readObj applies only values of 0 or more, and getProp(10) reports 0 for
		// unset.
		transparency=shininess=-1;
		bg=new Objeto();
		// This node is a child of bg, so addTo and detachIt move the whole group.
		bg.addChild(this);
	}

	// Adds the object's group to the given transform group.

	public void addTo(SceneTransform tg) {
		tg.addChild(bg);
	}

	abstract void addToMenu(JPopupMenu menu);

	public void detachIt() {
		bg.detach();
	}

	public void finalInit(Object show) {
		addChild(getNode(CUtils.initAppearance()));
	}

	abstract Node getNode(Appearance ap);

	public Object getProp(int i) {
		switch (i) {
			case 7:
				return new Integer(pos);
			case 10:
				if (transparency>=0)
					return new Integer(transparency);
				return new Integer(0);
			case 21:
			case 23:
				// Code 8 has no case in this switch, so the Appearance, and through it the
				// Material, must come from a subclass's getProp.
				return ((Appearance)getProp(8)).getMaterial();
			case 22:
				return name;
			case 6:
				return texture;
			case 24:
				return new Integer(-1);
			case 25:
				// Shininess is read back from the Material and truncated, so 64.0 gives 64.
				return new Integer((int)((Material)getProp(23)).getShininess());
		}
		return null;
	}

	// Reads the subclass-specific data
	abstract void readSubObj(DataInputStream in)  throws IOException;

	public void readObj(DataInputStream in)  throws IOException {
		// The stream must already be past the class name and name that writeObj puts first. The
		// fields below are read in the order writeObj writes them.
		readSubObj(in);
		CUtils.readTransform(in,this);
		transparency=in.readInt();
		if (transparency>=0)
			setProp(10,new Integer(transparency));
		shininess=in.readInt();
		if (shininess>=0)
			setProp(25,new Integer(shininess));
		// A null colour means none was saved. A non-null one is stored and pushed into the
		// material through setProp.
		if ((diffuse=CUtils.readColor(in))!=null)
			setProp(0,diffuse);
		if ((specular=CUtils.readColor(in))!=null)
			setProp(1,specular);
		if ((emissive=CUtils.readColor(in))!=null)
			setProp(2,emissive);
		if ((ambient=CUtils.readColor(in))!=null)
			setProp(3,ambient);
		String file=in.readUTF();
		// An empty path means no texture. Otherwise an int follows the path and goes into the
		// TexType.
		if (!file.equals(""))
			setProp(6,new TexType(file,in.readInt()));
	}

	// Builds the popup menu with the common properties, then the subclass entries.

	public void setMenu(JPopupMenu menu) {
		menu.add(new CompColor());
		menu.add(new TextureMenu());
		menu.add(new PercentAdjust(10,Amazing.mainBundle.getString("ShellBox_trans")));
		// Shininess is adjusted within 1 to 128, the range Java 3D Material accepts.
		menu.add(new IntAdjust(25,Amazing.mainBundle.getString("ShellBox_shiny"),1,128));
		menu.addSeparator();
		addToMenu(menu);
	}

	public void setProp(int i, Object val) {
		switch (i) {
			case 7:
				pos=((Integer)val).intValue();
				break;
			case 22:
				name=(String)val;
				break;
			case 6:
				texture=CUtils.setTexture( (TexType)val,(Appearance)getProp(8));
				break;
			case 10:
				transparency=CUtils.getTrans(val,(Appearance)getProp(8));
				break;
			case 25:
				shininess=((Integer)val).intValue();
				((Material)getProp(23)).setShininess(shininess);
				break;
			case 0:
				diffuse=(Color)val;
				((Material)getProp(23)).setDiffuseColor(APLib.getColor(diffuse));
				break;
			case 1:
				specular=(Color)val;
				((Material)getProp(23)).setSpecularColor(APLib.getColor(specular));
				break;
			case 2:
				emissive=(Color)val;
				((Material)getProp(23)).setEmissiveColor(APLib.getColor(emissive));
				break;
			case 3:
				ambient=(Color)val;
				((Material)getProp(23)).setAmbientColor(APLib.getColor(ambient));
				break;
			case 26:
				// Code 26 collects the texture path into the given Vector. Nothing is added when
				// there is no texture.
				if (texture!=null)
					((Vector)val).addElement(texture.path);
				break;
		}
	}

	// Writes the subclass-specific textual description

	abstract void placeSubObj(OutputStreamWriter out)   throws IOException;

	public void placeObj(OutputStreamWriter out)   throws IOException {
		if (texture!=null)
			texture.placeTex(out);
		placeSubObj(out);
	}

	// Writes the object to the binary stream
	public void writeObj(DataOutputStream out)  throws IOException {
		// Dropping the first 15 characters removes the prefix "wannabe.newgui.", leaving the
		// simple name for classes in this package.
		out.writeUTF(getClass().getName().substring(15));
		out.writeUTF(name);
		writeSubObj(out);
		CUtils.writeTransform(out,this);
		// -1 is written for unset values, so readObj skips applying them.
		out.writeInt(transparency);
		out.writeInt(shininess);
		CUtils.writeColor(out,diffuse);
		CUtils.writeColor(out,specular);
		CUtils.writeColor(out,emissive);
		CUtils.writeColor(out,ambient);
		// An empty string stands for no texture, which matches the check in readObj.
		if (texture==null)
			out.writeUTF("");
		else
			texture.writeTex(out);
	}

	// Writes the subclass-specific data
	abstract void writeSubObj(DataOutputStream out)   throws IOException;
}
