/*
 * Turns a VRML97 stream into a Java 3D scene. A Parser fills a VRMLNodeManager, and its node list
 * is walked once. Grouping nodes and shapes become children of a single ConjuntoMallas, while
 * directional lights, viewpoints and backgrounds are registered on the SceneBase itself. The group
 * is finished before it is set as the scene group.
 */
package wannabe.j3d.loaders;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.io.Reader;
import java.util.Vector;

import javax.media.j3d.Background;
import javax.media.j3d.Group;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.loaders.vrml97.GroupingNode;
import wannabe.j3d.loaders.vrml97.J3DShape;
import wannabe.j3d.loaders.vrml97.J3DToolkitImpl;
import wannabe.j3d.loaders.vrml97.Parser;
import wannabe.j3d.loaders.vrml97.VRMLBackground;
import wannabe.j3d.loaders.vrml97.VRMLDirectionalLight;
import wannabe.j3d.loaders.vrml97.VRMLNode;
import wannabe.j3d.loaders.vrml97.VRMLNodeManager;
import wannabe.j3d.loaders.vrml97.VRMLShape;
import wannabe.j3d.loaders.vrml97.VRMLViewpoint;
import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class Loader_WRL extends BasicLoader {

    public SceneBase sceneBase;
    J3DShape j3dShape;
    VRMLNodeManager vrmlnodemanager;
    private boolean isFill;

    public Scene load(Reader reader) {
        vrmlnodemanager = new VRMLNodeManager(new J3DToolkitImpl());
        Parser parser = new Parser(vrmlnodemanager);
        parser.parse(reader);
        Vector vector = vrmlnodemanager.getNodes();
        SceneBase scenebase = new SceneBase();
        int i = vector.size();
        ConjuntoMallas branchgroup = new ConjuntoMallas();
        // Only the first matching instanceof branch handles a node, and nodes of any other type
        // are skipped.
        for (int j = 0; j < i; j++) {
            VRMLNode vrmlnode = (VRMLNode) vector.elementAt(j);
            if (vrmlnode instanceof GroupingNode) {
                Group group = ((GroupingNode) vrmlnode).produceGroup();
                if (group == null) {
                    System.out.println("Group == null n = " + vrmlnode);
                }
                // A null group is reported on standard output but is still added as a child.
                branchgroup.addChild(group);
            } else if (vrmlnode instanceof VRMLShape) {
                ToolkitShape toolkitshape = ((VRMLShape) vrmlnode).produceShape();
                // Kept in a field, so after the loop it holds the last shape produced; a null
                // toolkitshape yields a null child, just as in the grouping branch.
                j3dShape = (J3DShape) toolkitshape;
                Group group = toolkitshape == null ? null : j3dShape.getShape();
                branchgroup.addChild(group);
            } else if (vrmlnode instanceof VRMLDirectionalLight) {
                VRMLDirectionalLight vrmldirectionallight = (VRMLDirectionalLight) vrmlnode;
                scenebase.addLightNode(vrmldirectionallight.getDirectionalLight());
            } else if (vrmlnode instanceof VRMLViewpoint) {
                VRMLViewpoint vrmlviewpoint = (VRMLViewpoint) vrmlnode;
                scenebase.addViewGroup(vrmlviewpoint.getViewpoint());
            } else if (vrmlnode instanceof VRMLBackground) {
                Background background = ((VRMLBackground) vrmlnode).getBackground();
                scenebase.addBackgroundNode(background);
            }
        }
        // Called once, after every child has been added and before the group is handed to the
        // SceneBase.
        branchgroup.finish();
        scenebase.setSceneGroup(branchgroup);
        return scenebase;
    }
}
