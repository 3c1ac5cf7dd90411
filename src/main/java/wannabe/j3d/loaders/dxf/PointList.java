/*
 * Collects the distinct vertices of DXF geometry in a binary search tree ordered by x, then y,
 * then z, and keeps one normal per vertex. Adding a point that is already present sums its normal
 * into the stored one. Done then normalizes every stored normal, so it belongs after the last
 * point is added and before normals are read. Each new vertex also widens bBox and may raise the
 * static maxValue, which export uses to derive texture coordinates.
 */
package wannabe.j3d.loaders.dxf;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point2f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

class PointList {

    private Nodes Head;
    /**
     * Holds the node found by the last getNormal or getPoint call and is checked first on the next
     * one.
     */
    Nodes node;
    /**
     * Static, so it counts nodes across all instances and is reset to zero by each new PointList.
     */
    public static int nNode;
    public BoundingBox bBox;

    class Nodes {

        Point3f point;
        Point2f tex;
        Vector3f norm;
        Nodes Left, Right;

        public Nodes(Point3f point, Vector3f norm, Nodes Left, Nodes Right) {
            this.point = point;
            // Tracks the largest coordinate seen by any PointList; it starts at 0 and only grows,
            // so input with only negative coordinates leaves it at 0.
            if (point.x > maxValue) {
                maxValue = point.x;
            }
            if (point.y > maxValue) {
                maxValue = point.y;
            }
            if (point.z > maxValue) {
                maxValue = point.z;
            }
            this.norm = norm;
            this.Left = Left;
            this.Right = Right;
        }

        private void setPoint2fFrom(Point3f point) {
            // normalize the point to get ranges between 0 and 1.
            // then compare the normals of the polygon to see which projection is best
            // and set it up that way.
            Point3f newPoint = new Point3f(point);

            newPoint.scale(1 / maxValue);

            // Example: with maxValue 4, point (2, -1, 3) scales to (0.5, -0.25, 0.75), and a
            // normal of (0, 1, 0) takes this first branch, giving tex (0.5, 0.75); an all-zero
            // normal leaves tex at its previous value.
            if (norm.y != 0) {
                tex = new Point2f(Math.abs(newPoint.x), Math.abs(newPoint.z));
            } else if (norm.x != 0) {
                tex = new Point2f(Math.abs(newPoint.y), Math.abs(newPoint.z));
            } else if (norm.z != 0) {
                tex = new Point2f(Math.abs(newPoint.x), Math.abs(newPoint.y));
            }
        }

        public String export(String preface) {
            String grf = "";

            if (norm != null) {
                grf += (preface + "      normal" + norm.toString() + "\n");
            }
            setPoint2fFrom(point);
            grf += ("      uv" + tex + "\n");
            grf += (preface + "      " + point.toString() + "\n");
            return grf;
        }
    }

    public PointList() {
        Head = null;
        nNode = 0;
        // The box starts as the single point at the origin, so the origin always stays inside it:
        // adding (2, -1, 3) makes it span (0, -1, 0) to (2, 0, 3).
        bBox = new BoundingBox(new Point3d(0, 0, 0), new Point3d(0, 0, 0));
    }

    public void Done() {
        DoneHelper(Head);
    }

    private void DoneHelper(Nodes n) {
        // Until a duplicate point arrives, a node holds the caller's own normal object, so
        // normalizing here changes that object too.
        if (n != null) {
            // Normalize the normal vector
            n.norm.normalize(n.norm);
            // Iterate through the rest finishing normals.
            DoneHelper(n.Left);
            DoneHelper(n.Right);
        }
    }

    public void addPoint(Point3f point, Vector3f normal) {
        // The helper returns the node it was given, so null comes back only for an empty tree, and
        // the new point then becomes the root.
        Nodes n = addPointHelper(Head, point, normal);
        if (n == null) {
            // the point does not exist.
            // make it so.
            Head = new Nodes(point, normal, null, null);
            nNode++;
            // add the point into the bounding box structure.
            bBox.combine(new Point3d(point));
        }
    }

    private Nodes addPointHelper(Nodes n, Point3f point, Vector3f normal) {
        if (n != null) {
            // n is not a null pointer.
            // Recursive searching needs to be done here.
            switch (pCompare(point, n.point)) {
                // once here, see if the point exists or not.
                case -1:
                    // The recursive call returns null only when n.Left is empty, so the new leaf
                    // is hung there; otherwise the point was handled further down.
                    if (addPointHelper(n.Left, point, normal) == null) {
                        n.Left = new Nodes(point, normal, null, null);
                        nNode++;
                        bBox.combine(new Point3d(point));
                    }
                    break;
                case 0:
                    // A duplicate point adds no node; its normal is summed into a new vector, so
                    // (0, 0, 1) plus (0, 1, 0) gives (0, 1, 1) until Done normalizes it.
                    n.norm = vAdd(n.norm, normal);
                    break;
                case 1:
                    if (addPointHelper(n.Right, point, normal) == null) {
                        n.Right = new Nodes(point, normal, null, null);
                        nNode++;
                        bBox.combine(new Point3d(point));
                    }
                    break;
            }
        }
        return n;
    }

    private Nodes findPoint(Point3f p3f, Nodes n) {
        if (n == null) {
            return null;
        }
        switch (pCompare(p3f, n.point)) {
            case -1:
                return findPoint(p3f, n.Left);
            case 0:
                return n;
            case 1:
                return findPoint(p3f, n.Right);
            default:
                return null;
        }
    }

    public Vector3f getNormal(Point3f point) {
        // The cached node is compared first, so repeated queries for one point skip the search; a
        // miss replaces the cache, and a failed search sets it to null.
        if (node != null && pCompare(node.point, point) == 0) {
            // the cached node is the one we are looking
            // for.  Just return it now.
            return node.norm;
        } else if (Head == null) {
            // the list is empty.  Nothing to get.
            return null;
        } else {
            node = findPoint(point, Head);
            if (node == null) {
                return null;
            } else {
                return node.norm;
            }
        }
    }

    public Point3f getPoint(Point3f point) {
        if (node != null && pCompare(node.point, point) == 0) {
            return node.point;
        } else if (Head == null) {
            // the list is empty.  Nothing to get.
            return null;
        } else {
            node = findPoint(point, Head);
            if (node == null) {
                return null;
            } else {
                return node.point;
            }
        }
    }

    /**
     * Lexicographic order on x, then y, then z: comparing (1, 2, 3) with (1, 5, 0) gives -1
     * because x ties and 2 < 5. Floats are compared exactly, so any difference makes two points
     * distinct.
     */
    private int pCompare(Point3f a, Point3f b) {
        if (a.x < b.x) {
            return -1;
        } else if (b.x < a.x) {
            return 1;
        } else if (a.y < b.y) {
            return -1;
        } else if (b.y < a.y) {
            return 1;
        } else if (a.z < b.z) {
            return -1;
        } else if (b.z < a.z) {
            return 1;
        } else {
            return 0;
        }
    }

    private Vector3f vAdd(Vector3f a, Vector3f b) {
        Vector3f temp = new Vector3f();
        temp.x = a.x + b.x;
        temp.y = a.y + b.y;
        temp.z = a.z + b.z;
        return temp;
    }
    public static float maxValue = 0;
}
