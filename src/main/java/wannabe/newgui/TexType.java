/*
 * Pairs a texture file with an integer type and writes it either as a path and type in a binary
 * stream or as a named texture definition that opens a block in the text export.
 */
package wannabe.newgui;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

class TexType {

  int type;
  File path;

  private boolean debug = false;

  TexType(File path, int type) { 
    this.path = path; this.type = type;  }

  TexType(String path, int type) { 
    this.path = new File(path); this.type = type;  }

  void writeTex( DataOutputStream ds ) throws IOException {
    ds.writeUTF( path.getAbsolutePath() );
    ds.writeInt( type );
  }

  void placeTex( OutputStreamWriter os ) throws IOException {
    System.out.println( path.getParent() + " " + path.getPath() );
    // The definition name joins textype with the type number; for example, type 2 gives textype2.
    os.write("def textype" + type + " = texture \"" + path.getAbsolutePath() + "\"\nbegin\n");
    // The shared count of open blocks is raised for the begin written just above.
    GRFCreator.openBlocks++;
  }
}
