package wannabe.j3d.loaders.dxf;

import javax.media.j3d.Shape3D;

class LayerList {

    Nodes Head;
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
        Head = new Nodes(name, Head, shape3d, color, shapes, type);
    }

    // returns the size of the shape.
    // if the shape does not exist, returns -1.
    public int addSize(String name, int size) {
        Nodes blah = findNode(name);
        if (blah == null) {
            return -1;
        } else if (blah.Name.compareTo(name) != 0) {
            return -1;
        } else {
            blah.shapes = blah.shapes + size;
            return blah.shapes;
        }
    }

    private Nodes findNode(String name) {
        if (name == null) {
            return null;
        }
        Nodes blah;
        blah = Head;
        while (blah != null && blah.Next != null) {
            if (blah.Name.compareTo(name) == 0) {
                break;
            }
            blah = blah.Next;
        }
        if (blah == null) {
            return null;
        } else if (blah.Name.compareTo(name) == 0) {
            return blah;
        } else {
            return null;
        }
    }

    public Shape3D getChild(String name) {
        Nodes blah = findNode(name);
        if (blah == null) {
            return null;
        } else if (blah.Name.compareTo(name) != 0) {
            return null;
        } else {
            return blah.thisShape;
        }
    }

    public int getColor() {
        if (Current == null) {
            return -1;
        }
        return Current.color;
    }

    public int getColor(String name) {
        Nodes blah = findNode(name);
        if (blah == null) {
            return -1;
        } else if (blah.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return blah.color;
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
        Nodes blah = findNode(name);
        if (blah == null) {
            return -1;
        } else if (blah.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return blah.shapes;
        }
    }

    public int getType() {
        if (Current == null) {
            return -1;
        }
        return Current.type;
    }

    public int getType(String name) {
        Nodes blah = findNode(name);
        if (blah == null) {
            return -1;
        } else if (blah.Name.compareTo(name) != 0) {
            return -1;
        } else {
            return blah.type;
        }
    }

    public void replaceChild(Shape3D shape3d, String name, int color, int shapes, int type) {
        Nodes blah = findNode(name);

        if (blah == null) {
            addChild(shape3d, name, color, shapes, type);
        } else if (blah.Name.compareTo(name) == 0) {
            blah.thisShape = shape3d;
            blah.color = color;
            blah.shapes = shapes;
            blah.type = type;
        }
    }

    public int setType(String name, int type) {
        Nodes blah = findNode(name);
        if (blah == null) {
            return -1;
        } else if (blah.Name.compareTo(name) != 0) {
            return -1;
        } else {
            blah.type = type;
            return blah.type;
        }
    }
}
