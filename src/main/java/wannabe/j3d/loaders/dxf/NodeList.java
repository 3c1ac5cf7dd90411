/*
 * Maps names to SharedGroup objects for the DXF loader in a singly linked list with new entries
 * pushed at the head, so the newest entry for a name wins.
 */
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
        Nodes n = Head;
        while (n != null && n.Next != null) {
            if (n.Name.compareTo(name) == 0) {
                break;
            }
            n = n.Next;
        }
        if (n == null) {
            return null;
        } else if (n.Name.compareTo(name) != 0) {
            return null;
        } else {
            // Each call returns a new Link to the stored SharedGroup, so repeated lookups of one
            // name give distinct Link nodes that share one group; null comes back for an empty
            // list or an unknown name.
            return new Link(n.This);
        }
    }
}
