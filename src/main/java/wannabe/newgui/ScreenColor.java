/*
 * Menu that sets a solid background colour on the 3D scene, chosen from a colour dialog or from
 * the preset colours MBar adds. The static fields share state across instances: bg is the single
 * attached background branch, back is the last colour applied, and rem is enabled only while bg is
 * attached. The chosen colour is also written out for saving, as a binary int or as a text line.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * <p>La clase <code>ScreenColor</code> esta clase implementa un menú en la barra de menúes con fondos de colores
 * para el objeto 3D.
 *
 */

class ScreenColor extends JMenu implements ActionListener, LocaleChangeListener {
        // support for i18n
        static String CUSTOM=Amazing.mainBundle.getString("ScreenColor_custom");
	String REMOVE;  // se inicializa en el constructor

	static Color back=Color.black;

	static BranchGroup bg;

	static JMenuItem rem;

	ScreenColor() {
		super(Amazing.mainBundle.getString("ScreenColor_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		REMOVE=Amazing.mainBundle.getString("ScreenColor_remove");
		add(ESUtils.getMI(CUSTOM,this));
		rem=add(ESUtils.getMI(REMOVE,this));
		rem.setEnabled(false);
		addSeparator();
		MBar.addColors(this);
	}

	public void actionPerformed(ActionEvent e) {
		// This local shadows the static back. Only addColor updates the shared colour.
		Color back=null;
		String nm=e.getActionCommand();
		if (nm==REMOVE) {
			removeIt();
			return;
		}
		if (nm==CUSTOM) {
			// The dialog opens on the last colour applied and returns null on cancel, which makes
			// the method return below without changes.
			back=JColorChooser.showDialog(Grid.handle,CUSTOM ,ScreenColor.back);
			Bar.handle.repaint();
		}
		else
			back=MBar.getColor(nm);
		if (back==null)
			return;
		addColor(back);
	}

	static void addColor(Color col) {
		back=col;
		Color3f cb=APLib.getColor(col);
		// The previous colour branch and the BackgroundMenu background are removed first, so only
		// one background is in the scene.
		removeIt();
		BackgroundMenu.removeIt();
		Background fondo=new Background(cb);
		// The background takes effect only within these application bounds.
		fondo.setApplicationBounds(DataUtils.bnds);
		bg=new BranchGroup();
		// ALLOW_DETACH lets removeIt detach the branch after it is live in the scene graph.
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		bg.addChild(fondo);
		Grid.objRoot.addChild(bg);
		// after removeIt, which disables the item
		rem.setEnabled(true);
	}

	static void removeIt() {
		if (bg!=null) {
			bg.detach();
		}
		bg=null;
		rem.setEnabled(false);
	}

	static void writeBackground(DataOutputStream out) throws IOException {
		// 0 means no background. Otherwise the packed ARGB value is written. Black is -16777216
		// because of its alpha byte, so it stays distinct from 0.
		if (bg==null)
			out.writeInt(0);
		else
			out.writeInt(back.getRGB());
	}

	static void placeBackground(OutputStreamWriter out) throws IOException {
		if (bg==null)
			out.write("\n// Background Color : "+0);
		else
			out.write("\n// Background Color : "+back.getRGB());
	}

        // support for i18n
	public void localeChanged(LocaleChangeEvent evt){ 
		// Items already created with the old CUSTOM and REMOVE texts keep their labels.
		CUSTOM=Amazing.mainBundle.getString("ScreenColor_custom");
		REMOVE=Amazing.mainBundle.getString("ScreenColor_remove");
		this.setText(Amazing.mainBundle.getString("ScreenColor_title"));
	}
}
