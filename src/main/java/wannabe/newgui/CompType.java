package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.BoundingBox;
import javax.swing.JPopupMenu;

import wannabe.j3d.SceneTransform;

/**
 * An element of the scene the editor works on: a component or the scene's model properties.
 */
interface CompType extends Settable {

  void addTo(SceneTransform st);

  void detachIt();

  void finalInit(Object o);

  void readObj(DataInputStream in) throws IOException;

  void writeObj(DataOutputStream out) throws IOException;

  void placeObj(OutputStreamWriter out) throws IOException;

  void setMenu(JPopupMenu menu);

  BoundingBox getLimit();
}
