/*
 * Extends Point3d with the point's array index, a surface normal, a point normal and a color
 * index, so points sorted or searched by coordinate or by index keep their attributes attached.
 * PointInfoComparator orders these objects by coordinates and PointInfoIndexComparator by index.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class PointInfo extends Point3d {
    
    int i;  // array index to this Point3d
    Vector3f surfaceNormal;
    Vector3f pointNormal;
    int colorIndex;

    public PointInfo(int i, Point3d p) {
        this(i,p,null,-1);
    }

    public PointInfo(int i, Point3d p, Vector3f v) {
        this(i,p,v,-1);
    }
    
    /**
     * The given normal becomes both the surface and the point normal, shared as one object until
     * setPointNormal or setSurfaceNormal replaces one; -1 marks a missing index or color.
     */
    public PointInfo(int i, Point3d p, Vector3f v, int c) {
        super(p);
        this.i=i;
        this.surfaceNormal=v;
        this.pointNormal=v;

        this.colorIndex=c;
    }
    
    public PointInfo(Point3d p) {
        this(-1,p,null,-1);
    }
    
    public int getIndex() {
        return i;
    }
    
    public Point3d getPoint() {
        return this;
    }
    
    public Vector3f getPointNormal() {
        return pointNormal;
    }
    
    public Vector3f getSurfaceNormal() {
        return surfaceNormal;
    }
    
    public void setColorIndex(int i) {
        colorIndex=i;
    }
    
    
    public void setPointNormal(Vector3f v) {
        pointNormal=v;
    }
    
    public void setSurfaceNormal(Vector3f v) {
        surfaceNormal=v;
    }
    

}
