/*
 * Holds application preferences in one Properties table, filled on the first get either from
 * prefs.wbf in the properties directory or, when that file is absent, from a set of defaults that
 * are saved straight away. The typed getters and setters build on get and on that shared table.
 * The setters change only the table in memory until writePrefs saves it, and they expect get to
 * have run once so the table exists.
 */
package wannabe.newgui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Clase que encapsula las preferencias de la aplicación.
 */
public class Prefs {
	Prefs()	{}

	static String get(String  key) {
	    // Loading runs only on the first call. Later calls read the cached table.
	    if (mainlist==null) {
		mainlist=new Properties();
		if (!PREFS.exists()) {  // si no existe en fichero de preferencias crearlo con valores defecto
		    mainlist.put("model_pos",FALSE_TXT);
		    mainlist.put("set_grf_background",FALSE_TXT);
		    mainlist.put("stadistics", TRUE_TXT);
		    mainlist.put("variableDePreferencia", "Valor");
		    // If saving the defaults fails, this call returns null. The table is already non-null
		    // and seeded, so later calls answer from those defaults without retrying the write.
		    if (!writePrefs()) 
			return null;
		}
		else
		    try {
			mainlist.load(new FileInputStream(PREFS));
		    } 
		    catch (Exception fe) {
			new ESZap("No se encuentra el fichero de preferencias");			
			return null;
		    }
	    }
	    return (String)mainlist.get(key);
	}

	static boolean getBoolean(String key) {
	    // Only the stored text "T" counts as true. Any other value, such as "F", gives false.
	    return get(key).equals(TRUE_TXT);
	}

	static int getInt(String key) {
	    return Integer.parseInt(get(key));
	}

	static void set(String key, String value) {
	    mainlist.put(key,value);
	}

	static void setBoolean(String key, boolean value) {
	    if (value)
		mainlist.put(key,TRUE_TXT);
	    else
		mainlist.put(key,FALSE_TXT);
	}

	static void setInt(String key, int value) {
	    mainlist.put(key,String.valueOf(value));
	}

	/**
	 * store rewrites the whole file with every key currently in the table, including ones added
	 * through the setters.
	 */
	static boolean writePrefs() {
	    try {
		mainlist.store(new FileOutputStream(PREFS), "Fichero de Preferencias 'Wannabe Amazing'");
		return true;
	    } 
	    catch (Exception fe) {
		new ESZap("Error escribiendo el fichero de preferencias");			
		return false;
	    }
	}

	static String TRUE_TXT="T";

	static String FALSE_TXT="F";

	static String ZERO="0";

	static Properties mainlist;

	static File PREFS=new File(SysProps.PROPS_DIR,"prefs.wbf");
}
