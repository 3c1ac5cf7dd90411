package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BranchGroup;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Implements ambient lighting option as a menu item,
 * allowing to chose a different color with which to illuminate the world.
 * <p>
 * Inherits from JMenu, adding the following items:
 * <ul>
 * <li>cus: 'Custom', JMenuItem,
 * brings a color chooser dialog allowing to pick whatever color.
 * <li>rem: 'Remove', JMenuItem,
 * removes active Ambient lighting from scene.
 * </ul>
 * 
 */
class AmbientColor extends JMenu implements ActionListener, LocaleChangeListener {

	/**
	 * Last chosen color. It is kept after removal so the chooser reopens with it.
	 */
	static Color amb = Color.black;

	String CUSTOM, REMOVE;

	/**
	 * Static so the static addAmbient and removeIt can reach them. Each new menu replaces them.
	 */
	static JMenuItem cus;

	static JMenuItem rem;

	static BranchGroup bg;

	/**
	 * Constructor for AmbientColor menu item object.
	 * Set to off by default.
	 */
	AmbientColor() {
		super(Amazing.mainBundle.getString("AmbientColor_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);

		CUSTOM = Amazing.mainBundle.getString("AmbientColor_custom");
		REMOVE = Amazing.mainBundle.getString("AmbientColor_remove");

		cus = ESUtils.getMI(CUSTOM, this);
		add(cus);
		rem = ESUtils.getMI(REMOVE, this);
		add(rem);
		rem.setEnabled(false);
	}

	/**
	 * Responds to menu selection calls, then
	 * adds/removes said lightsource.
	 */
	public void actionPerformed(ActionEvent evt) {
		String com = evt.getActionCommand();
		Color color = null;

		// Compared by reference to REMOVE. Any other command is treated as Custom.
		if (com == REMOVE) {
			removeIt();
		} else { /* CUSTOM */
			color = JColorChooser.showDialog(Grid.handle, CUSTOM, amb);
			Bar.handle.repaint();
			if (color == null) {
				return;
				/* Return null if cancelled, returns set color otherwise. */
			}
			addAmbient(color);
		}
	}

	/**
	 * Modifies scene to incorporate posted ambient lightsource.
	 * If no current ambient source exists, adds new one; otherwise,
	 * detaches old group and attaches a new one to root.
	 * 
	 * @param c new color being added to the world (rendered as AmbientLight)
	 */
	static void addAmbient(Color c) {
		rem.setEnabled(true);
		amb = c;
		Color3f c3f = APLib.getColor(c);
		// The old group is detached first, so the scene holds at most one ambient light from this
		// menu.
		if (bg != null)
			bg.detach();
		// This local shadows the static color field, which was already updated above.
		AmbientLight amb = new AmbientLight(c3f);
		amb.setInfluencingBounds(DataUtils.bnds);
		bg = new BranchGroup();
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		bg.addChild(amb);
		Grid.objRoot.addChild(bg);
	}

	/**
	 * Detaches active ambient light, if any, and disables 'Remove' item.
	 */
	static void removeIt() {
		if (bg != null) {
			bg.detach();
			bg = null;
		}
		rem.setEnabled(false);
	}

	/**
	 * Writes ARGB of ambient lightsource, or 0x0 if option is off.
	 * 
	 * @param dos active data output stream
	 */
	static void writeAmbient(DataOutputStream dos) throws IOException {
		// A black light writes 0xFF000000 because its alpha is 255. It therefore never collides
		// with the 0 written when the light is off.
		if (bg == null)
			dos.writeInt(0x0);
		else
			dos.writeInt(amb.getRGB());
	}

	/**
	 * Update strings to current locale.
	 */
	public void localeChanged(LocaleChangeEvent evt) {
		setText(Amazing.mainBundle.getString("AmbientColor_title"));
		cus.setText(Amazing.mainBundle.getString("AmbientColor_custom"));
		rem.setText(Amazing.mainBundle.getString("AmbientColor_remove"));
		REMOVE = Amazing.mainBundle.getString("AmbientColor_remove");
	}
}
