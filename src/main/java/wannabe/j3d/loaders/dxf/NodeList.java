package wannabe.j3d.loaders.dxf;

import javax.media.j3d.Link;
import javax.media.j3d.SharedGroup;

class NodeList {

    Nodes Head;
    Nodes Tail;

    class Nodes {

        public String Name;
        public Nodes Next;
        public SharedGroup This;

        public Nodes(String name, Nodes next, SharedGroup shared) {
            Name = name;
            Next = next;
            This = shared;
        }
    }

    public NodeList() {
        Head = null;
    }

    public void addChild(SharedGroup shared, String name) {
        Head = new Nodes(name, Head, shared);
    }

    public Link getChild(String name) {
        Nodes blah = Head;
        while (blah != null && blah.Next != null) {
            if (blah.Name.compareTo(name) == 0) {
                break;
            }
            blah = blah.Next;
        }
        if (blah == null) {
            return null;
        } else if (blah.Name.compareTo(name) != 0) {
            return null;
        } else {
            return new Link(blah.This);
        }
    }
}
