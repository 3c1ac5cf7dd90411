package wannabe.zeus.op;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Options file of Walk: one "name value" per line ("name = value" also works). Lines starting
 * with # or // are comments. Names are matched ignoring case; a missing name, or a value that
 * does not parse, gives the caller's default.
 */
public class OptionsParser {

	private HashMap<String,String> options = new HashMap<String,String>();

	public OptionsParser(String fileName) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#") || line.startsWith("//")) continue;
				String[] nv = line.split("\\s*=\\s*|\\s+", 2);
				options.put(nv[0].toLowerCase(), nv.length > 1 ? nv[1].trim() : "");
			}
			in.close();
		} catch (IOException e) {
			System.out.println("Could not read options file " + fileName + ": " + e);
		}
	}

	public String getOptString(String name, String dflt) {
		String v = options.get(name.toLowerCase());
		return v == null ? dflt : v;
	}

	public boolean getOptBool(String name, boolean dflt) {
		String v = getOptString(name, null);
		return v == null ? dflt : v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes");
	}

	public int getOptInt(String name, int dflt) {
		try {
			return Integer.parseInt(getOptString(name, "" + dflt));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public float getOptScalar(String name, float dflt) {
		try {
			return Float.parseFloat(getOptString(name, "" + dflt));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
