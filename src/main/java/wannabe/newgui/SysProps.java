/*
 * Holds the application directories and saved window layout, and reads and writes a versioned
 * binary properties file. setDirs must run first, since exists, setProps and writeProps use
 * PROPS_FILE; exists opens the stream that setProps then reads and closes. writeProps and setProps
 * share one field order: version, canvas width and height, two directory paths, an info state,
 * grid scale, then the bar and grid locations.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SysProps {

  public static Font TOOLTIP_FONT = new Font("SansSerif", Font.BOLD, 13);

  public static DataInputStream dis;

  public static File CURR_DIR, PROPS_DIR, PROPS_FILE, DEFAULT_FILE;
  public static File TMP_DIR;
  public static File MODEL_DIR;

  public static String EMPTY = "";

  public static int PROPS_VERSION = 1;

  private static boolean debug = true;

  private static int barx, bary, gridx, gridy;

  public static boolean exists() { 
    if (PROPS_FILE.exists()) {
      try { dis = new DataInputStream(new FileInputStream(PROPS_FILE)); }
      catch (IOException e) { return false; }
      return true;
    } else return false;
  }

  public static Point getBarLoc() { return new Point(barx, bary); }
  public static Point getGridLoc() { return new Point(gridx, gridy); }

  public static void setDirs() { 
    // All directories sit under the working directory; props, props/tmp and exports are created
    // when they do not yet exist.
    CURR_DIR = new File(System.getProperty("user.dir"));
    PROPS_DIR = new File(CURR_DIR, "props");
    MODEL_DIR = new File(CURR_DIR, "exports");
    if (!PROPS_DIR.exists()) PROPS_DIR.mkdir();
    PROPS_FILE = new File(PROPS_DIR, "props.wbf");
    TMP_DIR = new File(PROPS_DIR, "tmp");
    if (!TMP_DIR.exists()) TMP_DIR.mkdir();
    if (!MODEL_DIR.exists()) MODEL_DIR.mkdir();
  }

  /**
   * Centres a block made of n1 stacked over n2, using n1's width, and stores the bar position at
   * its top-left and the grid just below n1. For a 1920 by 1080 screen, n1 of 400 by 100 and n2 of
   * height 500, the block is 400 by 600, the bar goes to (760, 240) and the grid to (760, 340).
   */
  public static void centerDialog(Dimension n1, Dimension n2) { 
    Dimension screenDim = Bar.handle.getToolkit().getScreenSize();
    Dimension block = new Dimension(n1.width, n1.height + n2.height);

    screenDim.height /= 2; screenDim.width /= 2;
    block.height /= 2; block.width /= 2;
    bary = screenDim.height - block.height;
    barx = screenDim.width - block.width;
    gridx = barx;
    gridy = bary + n1.height;
  }

  public static boolean setProps() {
    try {
      int num = dis.readInt();
      // On a version mismatch the file is closed and deleted and false is returned, so none of the
      // stored values are applied.
      if (num != PROPS_VERSION) { 
	dis.close();
	PROPS_FILE.delete();
	return false;
	}
      else {
	// Reads fields in exactly the order writeProps writes them, so a change to one method needs
	// the same change in the other; raising PROPS_VERSION makes older files be discarded by the
	// check above.
	MainPanel.prefdim = new Dimension(dis.readInt(), dis.readInt());
	FileManager.chooserdir = new File(dis.readUTF());
	FileManager.modeldir= new File(dis.readUTF());
	OptionsMenu.info.setState(dis.readInt());
	Grid.scale = dis.readFloat();
	barx = dis.readInt(); bary = dis.readInt();
	gridx = dis.readInt(); gridy = dis.readInt();
	dis.close();
      }
    } catch (IOException ioe) { System.out.println("setProps IOexception"); }
    return true;
  }

  public static void writeProps() { 
    try { 
      DataOutputStream dos = new DataOutputStream(new FileOutputStream(PROPS_FILE));
      dos.writeInt(PROPS_VERSION);
      // The saved size is the grid canvas's current size, which setProps later loads into
      // MainPanel.prefdim.
      Dimension d = Grid.canvas.getSize();
      dos.writeInt(d.width); dos.writeInt(d.height);
      dos.writeUTF(FileManager.chooserdir.getAbsolutePath()); 
      dos.writeUTF(FileManager.modeldir.getAbsolutePath()); 
      dos.writeInt(OptionsMenu.info.getState());
      dos.writeFloat(Grid.scale);
      Point bloc = Bar.handle.getLocation();
      dos.writeInt(bloc.x); dos.writeInt(bloc.y);
      bloc = Grid.handle.getLocation();
      dos.writeInt(bloc.x); dos.writeInt(bloc.y);
      dos.close();
    } catch (IOException ioe) {}
  }
}
