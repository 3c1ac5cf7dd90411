/*
 * Mouse picking behaviour whose stimulus handler only prints a message to standard output and
 * whose scene update does nothing.
 */
package wannabe.newgui;

import com.sun.j3d.utils.behaviors.picking.PickMouseBehavior;

import java.util.Enumeration;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

class SelectedBehavior extends PickMouseBehavior {
    SelectedBehavior (Canvas3D canvas3d, BranchGroup branchgroup, Bounds bounds)
    {
        super (canvas3d, branchgroup, bounds);
    }

    public void processStimulus(Enumeration enumeration) {
    	System.out.println("SelectedBehavior en pruebas");
    }

    public void updateScene (int i, int j) {}    
}
