/*
 * Keeps per-layer data for the DXF loader in a singly linked list keyed by layer name, where each
 * entry holds a Shape3D, a color, a shape count and a type. New entries are pushed at the head, so
 * a lookup by name finds the newest entry with that name and a walk visits entries newest first. A
 * single cursor, Current, is moved by Start, Next and Find and is read by the getters that take no
 * argument, so callers must position it before reading.
 */
package wannabe.j3d.loaders.dxf;

import javax.media.j3d.Shape3D;

class LayerList {

    Nodes Head;
    /**
     * Shared cursor; null means there is no current entry, and every getter without an argument
     * then returns -1 or null.
     */
    Nodes Current;

    class Nodes {

        public String Name;
        public Nodes Next;
        public Shape3D thisShape;
        public int color;
        public int shapes;
        public int type;

        public Nodes(String name, Nodes next, Shape3D shape3d, int color, int shapes, int type) {
            Name = name;
            Next = next;
            thisShape = shape3d;
            this.color = color;
            this.shapes = shapes;
            this.type = type;
        }
    }

    public LayerList() {
        Head = null;
    }

    public String Find(String name) {
        Current = findNode(name);
        if (Current == null) {
            return null;
        } else {
            return Current.Name;
        }
    }

    /**
     * Returns null without moving when there is no current entry, and also once the cursor steps
     * past the oldest entry; after that, further calls keep returning null until Start or Find is
     * called.
     */
    public String Next() {
        if (Current == null) {
            return null;
        }
        Current = Current.Next;
        if (Current == null) {
            return null;
        } else {
            return Current.Name;
        }
    }

    public String Start() {
        Current = Head;
        if (Current == null) {
            return null;
        } else {
            return Current.Name;
        }
    }

    public void addChild(Shape3D shape3d, String name, int color, int shapes, int type) {
        // Prepends without checking for an existing name, so a duplicate hides the older entry
        // from every lookup by name, while Start and Next still visit both.
        Head = new Nodes(name, Head, shape3d, color, shapes, type);
    }

    // returns the size of the shape.
    // if the shape does not exist, returns -1.
    public int addSize(String name, int size) {
        Nodes n = findNode(name);
        if (n == null) {
            return -1;
        } else if (n.Name.compareTo(name) != 0) {
            return -1;
        } else {
            // Adds to the stored count: with 3 shapes stored, addSize(name, 2) stores and returns
            // 5.
            n.shapes = n.shapes + size;
            return n.shapes;
        }
    }

    private Nodes findNode(String name) {
        if (name == null) {
            return null;
        }
        Nodes n;
        n = Head;
        // The loop stops on the last node without testing it, so the check after the loop covers
        // that node; for a one-entry list the loop body never runs.
        while (n != null && n.Next != null) {
            if (n.Name.compareTo(name) == 0) {
                break;
            }
            n = n.Next;
        }
        if (n == null) {
            return null;
        } else if (n.Name.compareTo(name) == 0) {
            return n;
        } else {
            return null;
        }
    }

    public Shape3D getChild(String name) {
        Nodes n = findNode(name);
        if (n == null) {
            return null;
        } else if (n.Name.compareTo(name) != 0) {
            return null;
        } else {
            return n.thisShape;
        }
    }

    /**
     * A result of -1 means there is no current entry, but it cannot be told apart from a stored
     * color of -1; the same holds for the other -1 results.
     */
    public int getColor() {
        if (Current == null) {
            return -1;
        }
        return Current.color;
    }

    public int getColor(String name) {
        Nodes n = findNode(name);
        if (n == null) {
            return -1;
        } else if (n.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return n.color;
        }
    }

    public Shape3D getShape() {
        if (Current == null) {
            return null;
        }
        return Current.thisShape;
    }

    // returns the size of the shape.
    // if the shape does not exist, returns -1.
    public int getSize() {
        if (Current == null) {
            return -1;
        }
        return Current.shapes;
    }

    // returns the size of the shape.
    // if the shape does not exist, returns -1.
    public int getSize(String name) {
        Nodes n = findNode(name);
        if (n == null) {
            return -1;
        } else if (n.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return n.shapes;
        }
    }

    public int getType() {
        if (Current == null) {
            return -1;
        }
        return Current.type;
    }

    public int getType(String name) {
        Nodes n = findNode(name);
        if (n == null) {
            return -1;
        } else if (n.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return n.type;
        }
    }

    /**
     * Updates the newest entry with this name in place, or pushes a new entry when no entry has
     * that name.
     */
    public void replaceChild(Shape3D shape3d, String name, int color, int shapes, int type) {
        Nodes n = findNode(name);

        if (n == null) {
            addChild(shape3d, name, color, shapes, type);
        } else if (n.Name.compareTo(name) == 0) {
            n.thisShape = shape3d;
            n.color = color;
            n.shapes = shapes;
            n.type = type;
        }
    }

    public int setType(String name, int type) {
        Nodes n = findNode(name);
        if (n == null) {
            return -1;
        } else if (n.Name.compareTo(name) != 0) {
            return -1;
        } else {
            n.type = type;
            return n.type;
        }
    }
}
