/*
 * Parses and writes a VRML PROTO, which is both a declaration and a node that instantiates it.
 * initialize reads the name, the bracketed interface declarations and the braced body nodes into
 * declarations and nodes. consume then reads an instance body, matching each field name against
 * those declarations and either filling the value or recording an IS link. clone copies both
 * vectors and every element in them, and marks the copy as dumped, so dump writes an instance form
 * for the copy and a PROTO definition for the original.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.util.Vector;

import wannabe.j3d.ReaderTokenizer;

/**
 * A VRMLPROTO is both a declaration of a node and a VRMLNode that instantiates
 * that node.
 */
public class VRMLPROTO extends VRMLNode implements Cloneable {
	/**
	 * Name read right after the PROTO keyword; both dump forms write it and getName returns it.
	 */
	String protoName;

	/**
	 * Declaration objects in source order from the interface list; getDecl searches them linearly,
	 * so with duplicate names the first one wins.
	 */
	Vector declarations = new Vector(5, 5);

	/**
	 * Body nodes in source order, each made by nodeManager.createNode.
	 */
	Vector nodes = new Vector(5, 5);

	Vector is = new Vector(5, 5);

	/**
	 * The first dump writes the full PROTO definition; every later dump, and every instance (a
	 * clone), writes only an instance with its field values.
	 */
	boolean definitionDumped = false;

	/**
	 * Clones the contents of a VRMLPROTO deeply.
	 * 
	 * @returns a deep copy of this object
	 */
	@Override
	public Object clone() {
		try {
			// super.clone copies fields shallowly, so without the two vector copies below the copy
			// and the original would share one vector.
			VRMLPROTO o = (VRMLPROTO) super.clone();

			o.declarations = (Vector) declarations.clone();
			o.nodes = (Vector) nodes.clone();
			o.definitionDumped = true;

			// Each element is replaced by its own clone, so the copy's vectors hold no element of
			// the original's vectors.
			int len = o.declarations.size();
			for (int i = 0; i < len; i++) {
				Declaration x = (Declaration) declarations.elementAt(i);
				Declaration y = (Declaration) x.clone();
				o.declarations.setElementAt(y, i);
			}

			len = o.nodes.size();
			for (int i = 0; i < len; i++) {
				VRMLNode x = (VRMLNode) nodes.elementAt(i);
				VRMLNode y = (VRMLNode) x.clone();
				o.nodes.setElementAt(y, i);
			}

			return o;
		} catch (Exception e) {
			System.out.println("Exception " + e);
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public VRMLNode consume(ReaderTokenizer st) {
		VRMLType myValue = null;
		Declaration myDecl = null;

		Debug("VRMLNode: 1 st.ttype = " + st.ttype);
		Debug("VRMLNode: 1 st.sval = " + st.sval);

		if (st.ttype == -101) {
			// DEF hands the whole node to nodeManager.createNode, and the rest of this method is
			// not used.
			if (st.sval.equals("DEF")) {
				return nodeManager.createNode(st, "DEF");
			} else if (st.sval.equals("USE")) {
				String defName;
				if ((defName = getWord(st)) == null)
					return null;
				// USE reads a name with getWord and looks up a node registered earlier; an unknown
				// name returns null, and a found node is cloned and tagged with setUSE.
				VRMLNode node = nodeManager.getDEF(defName);
				if (node == null) {
					return null;
				} else {
					VRMLNode clone = (VRMLNode) node.clone();
					clone.setUSE(defName);
					return (clone);
				}
			} else if (st.sval.equals("NULL")) {
				// NULL yields no node and reads no further tokens.
				return null;
			}
		}

		// Otherwise the current token is the instance name, so the next token must be '{'.
		if (!advance(st))
			return (null);

		if (st.ttype != '{') {
			Debug("2 st.ttype = " + st.ttype);
			Debug("2 st.sval = " + st.sval);
			System.out.println("1a error at " + st.lineno());
			return (null);
		}
		// Each pass reads one field name. '}' ends the instance and returns this; a token of
		// another type, or a name that matches no declaration, returns null.
		while (true) {
			if (!advance(st))
				return (null);
			if (st.ttype == '}') {
				Debug("Done! this = " + this);
				return (this);
			} else if (st.ttype != -101) {
				Debug("4 " + st.sval + " " + st.ttype);
				return (null);
			}
			Debug("TOP: st.sval = " + st.sval);
			if ((myDecl = getDecl(st.sval)) == null) {
				Debug("st.sval = " + st.sval);
				System.out.println("VRMLPROTO: 1b error at " + st.lineno());
				return (null);
			}
			Debug("myDecl = " + myDecl.getName());
			Debug("myDecl.getType = " + myDecl.getType());
			try {
				if (!advance(st))
					return (null);
				// The form "name IS other" records the link with setIS and skips populate for this
				// field.
				if (st.ttype == -101 && st.sval.equals("IS")) {
					if (!advance(st))
						return (null);
					if (st.ttype != -101) {
						return (null);
					}

					System.out.println("IS " + st.sval);

					myValue = myDecl.getType();
					myValue.setIS(st.sval);
					System.out.println(myValue + " IS " + st.sval);
					continue;
				} else
					st.pushBack();

				Debug("VRMLPROTO: populating");

				myValue = myDecl.getType();
				if (!myValue.populate(st)) {
					Debug("5");
					Debug("in " + myname + " type = " + myValue);
					return (null);
				}
			} catch (Exception e) {
				Debug("4b");
				System.out.println(e);
				return (null);
			}
		}
	}

	Declaration createDecl(ReaderTokenizer st, String name) {
		Declaration decl = null;

		Debug("createDecl: name = " + name);

		try {
			// The token (for example "field" or "eventIn") is used as a class name in the node
			// manager's package. If lookup fails, decl stays null and populate throws, which the
			// caller catches and reports as a syntax error.
			decl = (Declaration) Class.forName(VRMLNodeManager.myPackage + name).newInstance();
		} catch (Exception e) {
			System.out.println("createDecl:  create failed: " + e);
		}

		decl.populate(st);

		return (decl);
	}

	@Override
	public void dump(PrintWriter out, String indent) {
		// Instance form: "Name {" followed by each declaration's dumpPartial and then "}".
		if (definitionDumped) {
			out.println(indent + protoName + " {");
			for (int j = 0; j < declarations.size(); j++) {
				Declaration decl = (Declaration) declarations.elementAt(j);
				decl.dumpPartial(out, indent + "   ");
			}
			out.println(indent + "}");
		} else {
			// Definition form: "PROTO Name [ declarations ] { nodes }", written once per object
			// because the flag is set afterwards.
			out.println(indent + "PROTO " + protoName + " [");
			for (int j = 0; j < declarations.size(); j++) {
				Declaration decl = (Declaration) declarations.elementAt(j);
				decl.dump(out, indent + "   ");
			}
			out.println(indent + "]");
			out.println(indent + "{");
			for (int j = 0; j < nodes.size(); j++) {
				VRMLNode node = (VRMLNode) nodes.elementAt(j);
				node.dump(out, indent + "   ");
			}
			out.println(indent + "}");

			definitionDumped = true;
		}
	}

	public Declaration getDecl(String name) {
		int len = declarations.size();
		for (int i = 0; i < len; i++) {
			Declaration decl = (Declaration) declarations.elementAt(i);
			if (decl.getName().equals(name)) {
				return (decl);
			}
		}
		return (null);
	}

	public String getName() {
		return (protoName);
	}

	/**
	 * Runs after the PROTO keyword. Each syntax error or failed advance prints where possible and
	 * returns null; success returns this.
	 */
	public VRMLPROTO initialize(ReaderTokenizer st) {
		VRMLNode node = null;
		Declaration myDecl = null;

		if ((protoName = getWord(st)) == null)
			return (null);

		Debug("VRMLPROTO: protoName = " + protoName);

		if (!advance(st))
			return (null);

		Debug("VRMLPROTO: 1 st.sval = " + st.sval);

		if (st.ttype != '[') {
			System.out.print("Syntax error on line " + st.lineno() + ": ");
			System.out.println("expecting '['");
			return (null);
		}

		if (!advance(st))
			return (null);

		Debug("VRMLPROTO: 2 st.sval = " + st.sval);

		// Until ']', each token names the kind of a declaration built by createDecl. After ']' the
		// body must start with '{', and each token up to '}' creates one node; "[ ]" and "{ }" are
		// accepted empty.
		while (true) {
			if (st.ttype == ']') {
				if (!advance(st))
					return (null);

				if (st.ttype != '{') {
					System.out.print("Syntax error on line " + st.lineno()
							+ ": ");
					System.out.println("expecting '{': st.sval = " + st.sval
							+ " st.nval " + st.nval);
					return (null);
				}

				if (!advance(st))
					return (null);

				Debug("st.ttype = " + st.ttype + " st.sval = " + st.sval
						+ " st.nval " + st.nval);

				while (true) {
					if (st.ttype == '}') {
						Debug("VRMLPROTO: protoName " + protoName
								+ " returning");
						return (this);
					}

					try {
						// The current token text is passed as the node type name, and a null
						// result aborts the whole PROTO.
						if ((node = nodeManager.createNode(st, st.sval)) == null)
							return (null);
						nodes.addElement(node);
					} catch (Exception e) {
						System.out.print("Syntax error on line " + st.lineno()
								+ ": ");
						System.out.println("Invalid VRMLNode name");
						return (null);
					}

					if (!advance(st))
						return (null);
				}
			} else {
				Debug("VRMLPROTO: 2a st.sval = " + st.sval);
				try {
					Debug("VRMLPROTO: 3 st.sval = " + st.sval);
					if ((myDecl = createDecl(st, st.sval)) == null)
						return (null);
					declarations.addElement(myDecl);
				} catch (Exception e) {
					System.out.print("Syntax error on line " + st.lineno()
							+ ": ");
					System.out
							.println("expected field, eventIn, eventOut, or exposedField");
					return (null);
				}
			}

			if (!advance(st))
				return (null);
		}
	}
}
