package wannabe;

import java.util.Locale;
import java.util.ResourceBundle;

import wannabe.converter.TextureCatalog;
import wannabe.newgui.i18n.LocaleChooser;
import wannabe.realistic.FancySoft;

/**
 * Visor y editor de modelos. Its static state is set up when the class loads, so the windows that
 * read it (the BRDF editor, its catalogue, the parameter and energy windows) also run on their own.
 */
public class Amazing {

	/** catalogo de las texturas de los modelos cargados */
	public static TextureCatalog texCollection = new TextureCatalog(false);

	/** The texts of every window, for the current language (en_US at start). */
	public static ResourceBundle mainBundle;

	/** The language menu; the windows register with it for locale changes. */
	public static LocaleChooser appLocaleChooser;

	/** The main window's component from which the language menu finds its frame (set by main). */
	public static java.awt.Component bar;

	/** The BRDF editor, with its catalogue of models filled. */
	public static FancySoft editor;

	static {
		mainBundle = ResourceBundle.getBundle("wannabe.newgui.i18n.i18n", new Locale("en", "US"));
		appLocaleChooser = new LocaleChooser();
		appLocaleChooser.init();
		editor = new FancySoft();
		editor.fillCatalog();
	}
}
