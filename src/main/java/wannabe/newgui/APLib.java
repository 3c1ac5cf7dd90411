/*
 * Shared GUI helpers: message strings, a highlight color and a font, conversion between AWT colors
 * (0–255 integer channels) and Color3f (0–1 float channels), wiping the temporary directory, and
 * prompting for a text file to read into a string.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.vecmath.Color3f;

public class APLib {
  static String NO_EMPTY = "'Empty' no puede ser usado como item.";
  
  public static final String EMPTY = "";
  
  static final String EMPTY_WORD = "Vacio";

  static Color XCOLOR = new Color(200, 50, 100);

  static Font MSG_FONT = new Font("Helvetica", Font.BOLD, 12);

  public static void clearTempFiles() {
	  String[] archives = SysProps.TMP_DIR.list();
	  // Deletes each entry listed directly in the temporary directory.
	  for (int i = 0, n = archives.length; i < n; i++)
		  new File(SysProps.TMP_DIR, archives[i]).delete();
  }

  /**
   * Each channel is divided by 255f, so red 200 becomes about 0.784; a zero channel stays 0 either
   * way.
   */
  static Color3f getColor(Color c) {
    float r = 0;
    float g = 0;
    float b = 0;
    if (c.getRed() != 0) {
      r = c.getRed() / 255f;
    }
    if (c.getGreen() != 0) {
      g = c.getGreen() / 255f;
    }
    if (c.getBlue() != 0) {
      b = c.getBlue() / 255f;
    }
    return (new Color3f(r, g, b));
  }

  static Color getColor(Color3f c) {
    // Scales by 255 and truncates, so 0.5 gives 127 rather than 128.
    return new Color((int) (c.x * 255), (int) (c.y * 255), (int) (c.z * 255));
  }

  static String importText() {
    File file;
    // Returns null when no file is chosen, so callers must check before using the text.
    if ((file = FileManager.getChooserFile("Specify text file to import")) == null) {
      return (null);
    }
    return (ESUtils.getFileAsString(file));
  }
}
