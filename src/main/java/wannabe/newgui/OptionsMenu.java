/*
 * A menu of option commands: open CustomSize, set GRFCreator's normal mode, delete the stored
 * settings files, adjust the grid object's scale, and show JVM or model statistics in an ESDialog.
 * actionPerformed compares each action command by reference with the fields that loadTexts fills
 * from the current bundle. Property 9, through getProp and setProp, is the scale of Grid.objScale,
 * and the FloatAdjust item edits it.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.media.j3d.Transform3D;
import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class OptionsMenu extends JMenu implements ActionListener, Settable,
		Props, LocaleChangeListener {

	String EXACT;
	String NORMALFACE;
	String NORMALPROMED;
	String RELOAD;
	String JVM;
	String MODEL;

	OptionsMenu() {
		super(Amazing.mainBundle.getString("OptionsMenu_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		// Texts must be loaded before the items are built, since the items are made from these
		// fields.
		loadTexts();
		add(ESUtils.getMI(EXACT, this));
		add(ESUtils.getMI(NORMALPROMED, this));
		add(ESUtils.getMI(NORMALFACE, this));
		add(ESUtils.getMI(RELOAD, this));
		add(new FloatAdjust(9, Amazing.mainBundle
				.getString("OptionsMenu_scale"),this));
		addSeparator();		
		add(jmenu=new JMenu(Amazing.mainBundle.getString("OptionsMenu_info")));
		jmenu.add(ESUtils.getMI(JVM, this));
		jmenu.add(ESUtils.getMI(MODEL, this));
	}

	public void actionPerformed(ActionEvent e) {
		String com = e.getActionCommand();
		// == compares references, so a command matches only when it is the very String object held
		// in the field.
		if (com == EXACT) {
			new CustomSize();
		} else if (com == NORMALFACE) {
			GRFCreator.setModeNormals(false);
			info.setState(true);
		} else if (com == NORMALPROMED) {
			GRFCreator.setModeNormals(true);
			info.setState(false);
		} else if (com == JVM) {
			// If reading the VM info fails, the trace is printed and the dialog opens with null
			// text.
			String str = null;		
			try {
				str = Amazing.getVMInfo(); 
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new ESDialog(str, 25, 80);
		}  else if (com == MODEL) {
			new ESDialog(GRFCreator.makeStats(), 25, 80);
		} else if (com == RELOAD) {
			// Deletes the stored properties, recent-file list and preferences files where they
			// exist; settings already in memory are not changed here.
			if (SysProps.PROPS_FILE.exists()){
				SysProps.PROPS_FILE.delete();
			}
			if (RecentFiles.FILE_LIST.exists()){
				RecentFiles.FILE_LIST.delete();
			}
			if (Prefs.PREFS.exists()){
				Prefs.PREFS.delete();
			}			
		}
	}

	public Object getProp(int prop) {
		// The scale is read back from Grid.objScale's transform, so it reflects the node, not
		// Grid.scale.
		if (prop == 9) {
			Transform3D t = new Transform3D();
			Grid.objScale.getTransform(t);
			return new Float(t.getScale());
		} else
			return null;
	}

	public void setProp(int prop, Object val) {
		if (prop == 9) {
			Float sc = (Float) val;
			Transform3D newt = new Transform3D();
			Grid.objScale.getTransform(newt);
			// setScale replaces only the scale of the existing transform and keeps its rotation
			// and translation; Grid.scale is kept in step with the node.
			newt.setScale(sc.floatValue());
			if (debug)
				System.out.println("Grid.scale= " + sc.toString());
			Grid.scale = sc;
			Grid.objScale.setTransform(newt);
		}
	}

	/**
	 * Shared by all instances and created when the class loads, using the bundle language of that
	 * moment.
	 */
	static SelectionMenu info = new SelectionMenu(Amazing.mainBundle.getString("OptionsMenu_menu1"), "JVM", Amazing.mainBundle.getString("OptionsMenu_menu3"));

	/**
	 * Field initializers run before the constructor body, so debug is already true for every
	 * setProp call.
	 */
	private boolean debug = true;

	private JMenu jmenu;

	public void localeChanged(LocaleChangeEvent evt) {
		setText(Amazing.mainBundle.getString("OptionsMenu_title"));
		jmenu.setText(Amazing.mainBundle.getString("OptionsMenu_info"));
		loadTexts();
	}

	/** The commands, from the bundle of the current language. */
	private void loadTexts() {
		EXACT = Amazing.mainBundle.getString("OptionsMenu_EXACT");
		NORMALFACE = Amazing.mainBundle.getString("OptionsMenu_NORMALFACE");
		NORMALPROMED = Amazing.mainBundle.getString("OptionsMenu_NORMALPROMED");
		RELOAD = Amazing.mainBundle.getString("OptionsMenu_RELOAD");
		JVM = Amazing.mainBundle.getString("OptionsMenu_JVM");
		MODEL = Amazing.mainBundle.getString("OptionsMenu_MODEL");
	}
}
