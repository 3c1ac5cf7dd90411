package wannabe.j3d.loaders.wavefront;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;

import wannabe.j3d.ConjuntoMallas;

/**
 * SceneManager.java
 *
 * Administra una coleccion de mallas en forma de conjuntos de Caras. Se necesitan 4 parametros para su
 * construccion:
 * - VertexManager --> manejador de Vertices
 * - VertexNormalManager --> manejador de vertices normales
 * - VertexTextureManager --> manejador de vertices de texturas
 * - FileMaterial --> Manejador de apariencias
 *
 */
public class SceneManager extends Hashtable {
    VertexManager vm;
    VertexNormalManager vnm;
    VertexTextureManager vtm;
    FileMaterial am;
    boolean appearanceToGroupName = false;

    /**
     * Construye un SceneManager con sus manejadores
     * @param vm VertexManager
     * @param vnm VertexNormalManager
     * @param vtm VertexTextureManager
     * @param am FileMaterial
     */
    public SceneManager(
        VertexManager vm,
        VertexNormalManager vnm,
        VertexTextureManager vtm,
        FileMaterial am) {
        this.vm = vm;
        this.vnm = vnm;
        this.vtm = vtm;
        this.am = am;
    }

    /**
     * Añade una cara al conjunto
     * @param face Face
     * @param groupName String
     */
    public void addFace(Face face, String groupName) {
        FaceManager facemanager;
        Appearance appearance;
        // A group's appearance is fixed when its first face arrives. Later faces reuse this
        // FaceManager, so a material change after that reaches the group only through changeColor.
        if (containsKey(groupName)) { //Ya contiene el grupo de nombre groupname
            facemanager = (FaceManager) get(groupName); //Obtenemos ese grupo
        } else { //No lo contiene, hay que crear un FaceManager
            if (appearanceToGroupName)
               appearance = am.assignMaterial(groupName);
            else
               appearance = am.get();
            facemanager = new FaceManager(vm, vnm, vtm, appearance, am);
            // A texture is set up only when export() returns a non-empty string. It is set once
            // per group, at creation.
            if (!am.export().equals("")) {
                facemanager.useTexture(groupName,am.export());
            }
            put(groupName, facemanager);
        }
        facemanager.addFace(face); //Añadimos la cara a ese FaceManager.
    } // addFace

    /**
     * Permite cambiar el color del grupo actual de caras al indicado (se utiliza al leer usemtl ...)
     * @param group String
     * @param name String
     */
    public void changeColor(String group, String name) {
        // A group with no faces yet is ignored here. It gets its appearance from am when its first
        // face is added.
        if (containsKey(group)) {
            FaceManager facemanager = (FaceManager) get(group);
            facemanager.changeAppearance(am.assignMaterial(name));
        }
    } // changeColor

    /**
     * Devuelve una escena (no una malla !) con todos los conjuntos de caras
     * @return Scene
     */
    public Scene getScene() {
        FaceManager facemanager = null;
        String groupname;
        ConjuntoMallas branchgroup;
        SceneBase sb;

        sb = new SceneBase();
        branchgroup = new ConjuntoMallas();
        Enumeration faceman = elements();
        Enumeration keyfaceman = keys();
        // Each FaceManager is paired with its group name by walking elements() and keys() in step.
        // Child order follows the Hashtable's order, not the order of the file.
        while (faceman.hasMoreElements()) {
            facemanager = (FaceManager) faceman.nextElement();
            groupname = (String) keyfaceman.nextElement();

            branchgroup.addChild(facemanager.getShape(groupname));
        }
        // finish() runs once, after every group shape has been added.
        branchgroup.finish();
        sb.setSceneGroup(branchgroup);
        return sb;
    } // Scene getScene

    /**
     * Indica el nuevo manejador de materiales
     * @param am FileMaterial
     */
    public void setAppearanceManager(FileMaterial am) {
        this.am = am;
    }

    /**
     * Hace que la apariencia de cada grupo nuevo se asigne segun el nombre del grupo
     */
    public void setAppearanceToGroupName() {
        appearanceToGroupName = true;
    }
}
