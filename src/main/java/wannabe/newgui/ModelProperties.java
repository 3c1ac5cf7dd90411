/*
 * A menu holding scene-wide model settings: material colours, shininess, transparency, a texture,
 * and a running rotation, translation and scale. These are read and written through numbered
 * property codes in getProp and setProp. Colour and texture changes go to the shared Appearance
 * and into every branch group in Amazing.graphs. Transform changes rebuild one Transform3D, which
 * is set on Amazing.amazingSceneTransform. placeObj writes the texture and the same transform
 * totals as text. One instance, held in handle, is made when the class loads and registers itself
 * with the locale chooser and with Grid.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

import wannabe.Amazing;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.tools.ChangeMaterial;
import wannabe.j3d.tools.ChangeTextureAttributes;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class ModelProperties extends JMenu implements ActionListener,
		Settable, CompType, LocaleChangeListener {

	private String name = "Scene";

	private int transparency;

	private int shininess;

	private TexType texture;

	private Color color;

	private Vector3d rotate;

	private Vector3d scalate;

	private Vector3d trasladate;

	/**
	 * pos is only stored and returned as property 7; nothing else in this class reads it.
	 */
	private int pos;
	
	private String BRDFInfo = Amazing.mainBundle.getString("ModelProperties_info");

	/**
	 * Created when the class is first loaded, so the constructor and its registrations with the
	 * locale chooser and Grid run at that moment; set() empties this instance's submenus.
	 */
	static ModelProperties handle = new ModelProperties();

	static TextureMenu tm;

	private Appearance ap;

	private boolean debug = false;

	ModelProperties() {
		super(Amazing.mainBundle.getString("ModelProperties_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		Grid.setModelProperties(this);
		add(new CompColor());
		add(tm = new TextureMenu());
		add(new TransfModel());
		ap = CUtils.initAppearance();
		rotate = new Vector3d();
		scalate = new Vector3d();
		trasladate = new Vector3d();
	}

	public void actionPerformed(ActionEvent e) {
		if (debug)
			System.out.println("PM : action ");
	}

	static void set() {
		handle.removeAll();
	}

	/**
	 * Codes 23 and 25 go through getProp(8), so they always read the Material of the current ap;
	 * code 25 truncates the float shininess, so 64.7 gives 64.
	 */
	public Object getProp(int prop) {
		if (debug)
			System.out.println("PM : getProp " + prop);
		switch (prop) {
		case 6:
			return texture;
		case 7:
			return new Integer(pos);
		case 8:
			return ap;
		case 10:
			// A negative stored transparency is reported as 0.
			if (transparency >= 0)
				return new Integer(transparency);
			return new Integer(0);			
		case 21:
			return BRDFInfo;
		case 22:
			return name;
		case 23: {
			return ((Appearance) getProp(8)).getMaterial();
		}
		case 24:
			return new Integer(-1);
		case 25: {
			return new Integer((int) ((Material) getProp(23)).getShininess());
		}
		case 27:
			return rotate;
		case 28:
			return trasladate;
		case 29:
			return scalate;
		default:
			return null;
		}
	}

	public void setProp(int prop, Object val) {
		if (debug)
			System.out.println("PM : setProp " + prop + " en " + val);
		Color3f c;
		switch (prop) {
		case 6:
			// A null texture, or one whose image cannot be read, leaves this field null; see
			// setTexture.
			texture = setTexture((TexType) val, (Appearance) getProp(8));
			break;
		case 7:
			pos = ((Integer) val).intValue();
			break;
		case 10:
			transparency = CUtils
					.getTrans(val, (Appearance) getProp(8));
			break;
		case 21:
			BRDFInfo = (String) val;
			break;				
		case 22:
			name = (String) val;
			break;
		// Codes 4, 5 and 8 are accepted but change nothing, so ap cannot be replaced through
		// setProp.
		case 4:
		case 5:
		case 8:
			if (debug)
				System.out.println("PM : setProp 8!!");
			break;
		case 26:
			// val must be a Vector; the current texture path is appended to it, and nothing is
			// added when no texture is set.
			if (texture != null) {
				((Vector) val).addElement(texture.path);
			}
			break;
		// Codes 0 to 3 each store the colour and set one channel, on ap's material and on every
		// graph: 3 is ambient, 0 diffuse, 2 emissive and 1 specular.
		case 3:
			color = (Color) val;
			c = APLib.getColor(color);
			((Material) getProp(23)).setAmbientColor(c);
			setAmbientAction(c);
			break;
		case 0:
			color = (Color) val;
			c = APLib.getColor(color);
			((Material) getProp(23)).setDiffuseColor(c);
			setDiffuseAction(c);
			break;
		case 2:
			color = (Color) val;
			c = APLib.getColor(color);
			((Material) getProp(23)).setEmissiveColor(c);
			setEmissiveAction(c);
			break;
		case 1:
			color = (Color) val;
			c = APLib.getColor(color);
			((Material) getProp(23)).setSpecularColor(c);
			setSpecularAction(c);
			break;
		// Shininess changes only ap's material, not the graphs in Amazing.graphs.
		case 25:
			shininess = ((Integer) val).intValue();
			((Material) getProp(23)).setShininess(shininess);
			break;
		// Codes 27 to 29 take an increment, not a new value: rotate (0, 0.5, 0) plus val (0.1, 0,
		// 0) becomes (0.1, 0.5, 0).
		case 27:
			// The running totals, which placeObj writes, make the scene transform.
			rotate.add((Vector3d) val);
			setRotation(rotate);
			break;
		case 28:
			trasladate.add((Vector3d) val);
			setPosition(trasladate);
			break;
		case 29:
			scalate.add((Vector3d) val);
			setScale(scalate);
			break;
		}
	}

	public void addTo(SceneTransform st) {
		if (debug)
			System.out.println("PM : addTo");
	}

	public void detachIt() {
		if (debug)
			System.out.println("PM : detachit");
	}

	/**
	 * Replaces ap with a fresh appearance, so later reads of codes 8, 23 and 25 see the new one
	 * and no longer return changes made to the old material.
	 */
	public void finalInit(Object o) {
		if (debug)
			System.out.println("PM : finalInit");
		ap = CUtils.initAppearance();
		
	}

	public void readObj(DataInputStream in) throws IOException {

	}

	public void setMenu(JPopupMenu pm) {
		if (debug)
			System.out.println("PM : setMenu");
	}

	public void writeObj(DataOutputStream ds) throws IOException {

	}

	/**
	 * Writes the texture, then a transform header naming only the parts that differ from zero;
	 * when no part does, nothing is written for the transform.
	 */
	public void placeObj(OutputStreamWriter dos) throws IOException {

		boolean hasTransform = false;
		if (texture != null) {
			texture.placeTex(dos);
		}

		String b = "\ntransform ";

		// Scale is written only when all three factors are non-zero, the same test setRotation
		// uses, so the zero vector left by clearTransform means no scaling.
		if ((scalate.x != 0.0) && (scalate.y != 0.0) && (scalate.z != 0.0)) {
			b += "scale " + scalate.toString() + " ";
			hasTransform = true;
		}
		if ((trasladate.x != 0.0) || (trasladate.y != 0.0 || trasladate.z != 0.0)) {
			b += "translation " + trasladate.toString()+ " ";
			hasTransform = true;
		}
		if ((rotate.x != 0.0) || (rotate.y != 0.0) || (rotate.z != 0.0)) {		
			b += "rotation " + rotate.toString() + " ";
			hasTransform = true;
		}
		// Example: with only trasladate at (1, 0, 0), the text is transform translation (1.0, 0.0,
		// 0.0) followed by begin on its own line, and GRFCreator.openBlocks rises by one.
		if (hasTransform) {	
			b += "\nbegin\n";
			dos.write(b);
			GRFCreator.openBlocks++;
		}
	}

	public BoundingBox getLimit() {
		if (debug)
			System.out.println("PM : getLimit");
		return new BoundingBox();
	}
	
	/**
	 * Sets the diffuse colour in every branch group of Amazing.graphs, with the universe set not
	 * live for the loop and live again after; the three helpers below do the same, each for one
	 * other channel.
	 */
	private void setDiffuseAction(Color3f newstate) {

		Amazing.universe.setLive(false);
		for(int i=0;i<Amazing.graphs.size();i++){
			BranchGroup bg = Amazing.graphs.get(i);	
			ChangeMaterial.setDiffuseColor(bg, newstate);
		}
		Amazing.universe.setLive(true);
	}
	
	private void setSpecularAction(Color3f newstate) {

		Amazing.universe.setLive(false);
		for(int i=0;i<Amazing.graphs.size();i++){
			BranchGroup bg = Amazing.graphs.get(i);	
			ChangeMaterial.setSpecularColor(bg, newstate);
		}
		Amazing.universe.setLive(true);
	}
	
	private void setEmissiveAction(Color3f newstate) {

		Amazing.universe.setLive(false);
		for(int i=0;i<Amazing.graphs.size();i++){
			BranchGroup bg = Amazing.graphs.get(i);	
			ChangeMaterial.setEmissiveColor(bg, newstate);
		}
		Amazing.universe.setLive(true);
	}
	
	private void setAmbientAction(Color3f newstate) {

		Amazing.universe.setLive(false);
		for(int i=0;i<Amazing.graphs.size();i++){
			BranchGroup bg = Amazing.graphs.get(i);	
			ChangeMaterial.setAmbientColor(bg, newstate);
		}
		Amazing.universe.setLive(true);
	}
	
	
	/**
	 * Returns the TexType to keep. Null clears the texture on ap only. An unreadable image returns
	 * null without touching any graph. Otherwise the loaded texture and its mode are set in every
	 * graph.
	 */
	private TexType setTexture(TexType tt, Appearance ap) {
		if (tt == null) {
			ap.setTexture(null);
			return null;
		}
		
		System.out.println(" with " + tt.path);
		BufferedImage bi = ESUtils.getBufferedImage(tt.path);
		if (bi == null)
			return null;
		System.out.println(Amazing.mainBundle.getString("ModelProperties_loading"));
		Texture texture = new TextureLoader(bi).getTexture();
		TextureAttributes texAttr = new TextureAttributes();
		// The texture mode comes from the TexType's type, through CUtils.
		texAttr.setTextureMode(CUtils.getTextAttr(tt.type));		
		
		Amazing.universe.setLive(false);
		for(int i=0;i<Amazing.graphs.size();i++){
			BranchGroup bg = Amazing.graphs.get(i);	
			ChangeTextureAttributes.setNewTexture(bg,texture,texAttr);
		}
		Amazing.universe.setLive(true);
		return tt;
	}
	
	
	/**
	 * Each of these setters sets the whole scene transform as a GRF reader reads placeObj's: the
	 * scale (when written), then the rotations about x, y and z, then the move.
	 */
	void setPosition(Vector3d pos) {
		// The pos argument is not used; the whole transform is rebuilt from the stored totals,
		// which setProp has already updated.
		setRotation(rotate);
	}

	void setScale(Vector3d s) {
		setRotation(rotate);
		Amazing.setViewpoint();
	}

	/** Open starts a new scene: the model is no longer rotated, moved or scaled. */
	void clearTransform() {
		rotate.set(0, 0, 0);
		trasladate.set(0, 0, 0);
		scalate.set(0, 0, 0);
		setRotation(rotate);
	}

	/**
	 * Only the rotation is taken from the argument; scale and translation come from the fields.
	 */
	void setRotation(Vector3d rot) {
		
		// each rotX/rotY/rotZ overwrites the matrix, so combine the axes
		Transform3D t = new Transform3D();		
		Transform3D step = new Transform3D();
		// t becomes Rx·Ry·Rz, then ·S. Applied to a point, the scale acts first, then the turns
		// about z, y and x, then setTranslation adds trasladate without altering the 3x3 part.
		t.rotX(rot.x);
		step.rotY(rot.y);
		t.mul(step);
		step.rotZ(rot.z);
		t.mul(step);
		// Skipped unless every scale factor is non-zero, so a partly built scale such as (2, 2, 0)
		// is not applied.
		if ((scalate.x != 0.0) && (scalate.y != 0.0) && (scalate.z != 0.0)) {
			step.setIdentity();
			step.setScale(scalate);
			t.mul(step);
		}
		t.setTranslation(trasladate);
		Amazing.amazingSceneTransform.setTransform(t);
	}
	
	
	public void localeChanged(LocaleChangeEvent evt) {
		setText(Amazing.mainBundle.getString("ModelProperties_title"));	
		// Resets BRDFInfo to the bundle text, overwriting any value set through code 21.
		BRDFInfo = Amazing.mainBundle.getString("ModelProperties_info");
	}	
	
}
