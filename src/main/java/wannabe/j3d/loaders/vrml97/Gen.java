package wannabe.j3d.loaders.vrml97;

import java.io.BufferedReader;
import java.io.FileReader;

public class Gen {

  /**
   * The main() method is the main method for the J3D VRML 2.0
   * package.  The reader takes a filename as the argument; with two
   * arguments, debugging is turned on and the second one is the
   * filename.
   *
   *  A legal invocation is, from the command line:
   *  "% java Gen single.wrl"
   *
   * @param args the String arguments.
   */

  public static void main(String [] args) {
    if (args.length==0) {
      System.out.println("java Gen [filename]");
      return;
    }
    boolean debug = false;
    String filename = null;
    // With two arguments the first is ignored and only turns debugging on; with three or more,
    // args[0] is the file name.
    if (args.length == 2) {
      debug = true;
      filename = args[1];		// skip over -d
    } else {
      filename = args[0];
    }	
    BufferedReader reader = null;
    FileReader stream = null;
    // A missing or unreadable file prints the error and returns without parsing.
    try {
      stream = new FileReader(filename);
      reader = new BufferedReader(stream);
    } catch (Exception e) {
      System.out.println("Gen: " + e);
      return;
    } 
    VRMLNodeManager manager = 
      new VRMLNodeManager(new J3DToolkitImpl());
    manager.setDebug(debug);
    Parser parser = new Parser(manager);
    parser.parse(reader);
  }
}
