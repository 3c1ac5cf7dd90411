package wannabe.j3d.loaders.vrml97.j3d;

import javax.media.j3d.Group;

/**
* J3D representa los nodos vrml Anchor como una instancia de AnchorGroup
* de tal manera que este pueda contener al igual que cualquier otro
* nodo vrml97 dentro
*/
public class AnchorGroup extends Group {
    
    /**
     * Stored as given, with arrays kept by reference; all three stay null until their setter is
     * called.
     */
    String description=null;
    String[] url=null;
    String[] parameter=null;
    
    public String getDescription() {
        return description;
    }
    
    public String[] getParameter() {
        return parameter;
    }

    public String[] getURL() {
        return url;
    }
    
    public void setDescription(String d) {
        description=d;
    }
    
    public void setParameter(String[] s) {
        parameter=s;
    }

    public void setURL(String[] s) {
        url=s;
    }
    
}
