package wannabe.newgui;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;

import wannabe.j3d.geometry.Cone;

/** A cone component: a cylinder whose top closes to a point. */
public class ConeBox extends CylinderBox {

   private int flags = 99;

   /** The constructor for the cone components. */
   ConeBox() {}

   public ConeBox(float radius, float height, int flags, int xdiv, int ydiv) {
      super(height, radius, flags, xdiv, ydiv);
      this.flags = flags;
   }

   public Node getNode(Appearance a) {
      cylinder = new Cone(radius, height, flags, xdivisions, ydivisions, a);
      cylinder.setCapability(Node.ALLOW_BOUNDS_READ);
      cylinder.setCapability(Group.ALLOW_CHILDREN_READ);
      GRFCreator.putComp(cylinder.info);
      return cylinder;
   }
}
