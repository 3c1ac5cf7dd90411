package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * <p>Esta clase <code>PropsMenu</code> propociona el menu popup que se añade a la panel del grf con las opciones de las propiedades.
 *
 */

public class PropsMenu extends JPopupMenu implements ActionListener, LocaleChangeListener {
    /**
     * Registers for locale changes so COLOR follows the current bundle.
     */
    PropsMenu() {
    	Amazing.appLocaleChooser.addLocaleChangeListener(this);
    }

	static TextureMenu tm;

	/**
	 * Built when the class loads, so Amazing must already have its locale chooser and bundle.
	 */
	static PropsMenu handle=new PropsMenu();

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Clears the shared popup, then lets the current component fill it.
	 */
	static void set() {
	    handle.removeAll();
	    Grid.getCurrent().setMenu(handle);
	}

    // support for i18n
    String COLOR=Amazing.mainBundle.getString("PropsMenu_color");
	public void localeChanged(LocaleChangeEvent evt){ 
		COLOR=Amazing.mainBundle.getString("PropsMenu_color");
	}
}
