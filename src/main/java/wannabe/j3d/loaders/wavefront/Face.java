/*
 * Holds one face as parallel arrays of vertex, texture-coordinate and normal indices, one entry
 * per corner. A null array, or one whose first entry is -1, counts as absent.
 */
package wannabe.j3d.loaders.wavefront;

public class Face {
    
    protected int[] face;
    protected int[] normals;
    protected int[] texture;
    
    public Face(int[] face_, int[] texture_, int[] normals_) {
        face = face_;
        texture = texture_;
        normals = normals_;
    }
    
    public int[] getFace() {
        return face;
    }
    
    public int[] getNormals() {
        return normals;
    }
    
    public int[] getTexture() {
        return texture;
    }
    
    public int getVertexSize() {
        return face.length;
    }
    
    /**
     * Only the first entry is checked, so the face has normals for all of its corners or for none.
     */
    public boolean hasNormals() {
        if(normals == null) return false;
        if(normals[0] != -1) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean hasTexture() {
        if(texture == null) return false;
        if(texture[0] != -1) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setFace(int[] face_) {
        face = face_;
    }
    
    public void setNormals(int[] normals_) {
        normals = normals_;
    }
    
    public void setTexture(int[] texture_) {
        texture = texture_;
    }
    
    /**
     * When texture or normal indices are present, they are read at every corner index, so those
     * arrays must be at least as long as face.
     */
    public String toString() {
        int size = face.length;
        String text = "Face [" + size + "] ";

        for (int i = 0; i < size; ++i) {
            text += face[i];
            text += ((hasTexture()) ? " /" + texture[i] : " // ");
            text += ((hasNormals()) ? " /" + normals[i] : ". ");
        }

        return text;
    }
    
}
