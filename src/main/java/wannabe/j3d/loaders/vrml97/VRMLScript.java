/*
 * Parses and writes a VRML Script node. consume reads the braced body: a name that
 * nodeManager.getField resolves to a field of this class is populated into a new instance of that
 * field's type and set by reflection, while any other word names the kind of a user declaration,
 * built by createDecl and appended to declarations. dump writes DEF if set, then the declarations,
 * then the fields that differ from their defaults. clone copies the declarations vector and each
 * declaration, while the other fields keep the original's references.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.media.j3d.Group;

import wannabe.j3d.ReaderTokenizer;

public class VRMLScript extends VRMLNode implements Cloneable, ChildNode {
	/**
	 * User declarations in source order; getDecl returns the first one with a matching name.
	 */
	Vector declarations = new Vector(5, 5);

	Vector is = new Vector(5, 5);

	MFString _url = null;

	SFBool _directOutput = new SFBool(false);

	SFBool _mustEvaluate = new SFBool(false);

	boolean debug = true;

	/**
	 * Clones the contents of a VRMLScript deeply.
	 * 
	 * @returns a deep copy of this object
	 */
	@Override
	public Object clone() {
		try {
			VRMLScript o = (VRMLScript) super.clone();

			// Without this copy the clone would share the original's vector; each element is then
			// replaced by its own clone.
			o.declarations = (Vector) declarations.clone();

			int len = o.declarations.size();
			for (int i = 0; i < len; i++) {
				Declaration x = (Declaration) declarations.elementAt(i);
				Declaration y = (Declaration) x.clone();
				o.declarations.setElementAt(y, i);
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
		Field f;
		VRMLType myValue = null;
		Declaration myDecl = null;

		if (!advance(st))
			return (null);

		if (st.ttype != '{') {
			System.out.print("Syntax error on line " + st.lineno() + ": ");
			System.out.println("expecting '{'");
			return (null);
		}

		if (!advance(st))
			return (null);

		while (true) {
			// Only '}' ends the body with success; any token of another type is a syntax error.
			if (st.ttype == '}') {
				return (this);
			} else if (st.ttype != -101) {
				System.out.println("Syntax error on line " + st.lineno());
				return (null);
			}
			Debug("st.sval = " + st.sval);
			// A null result from getField means the name is not a built-in field, so it is read as
			// a declaration kind instead.
			if ((f = nodeManager.getField(this, st.sval)) == null) {
				try {
					Debug("st.sval");
					if ((myDecl = createDecl(st, st.sval)) != null) {
						Debug("adding decl = " + myDecl);
						declarations.addElement(myDecl);
					} else
						return (null);
				} catch (Exception e) {
					System.out.print("Syntax error on line " + st.lineno()
							+ ": ");
					System.out
							.println("expected field, eventIn, eventOut, or exposedField");
					return (null);
				}
			} else {
				try {
					// The value object is created from the field's declared type by reflection, so
					// that type needs a no-argument constructor.
					myValue = (VRMLType) f.getType().newInstance();
					myValue.setVRMLNodeManager(nodeManager);
					// advance then pushBack makes sure a value token exists before populate reads
					// it; for "directOutput TRUE" an SFBool is created, TRUE is pushed back and
					// read by populate, and f.set replaces the default.
					if (!advance(st))
						return (null);
					st.pushBack();
					if (!myValue.populate(st))
						return (null);
					try {
						f.set(this, myValue);
					} catch (Exception e) {
						System.out.println(e);
						return (null);
					}
				} catch (Exception e) {
					System.out.println(e);
					return (null);
				}
			}
			// Moves to the next field name after a built-in field or a declaration has been read.
			if (!advance(st))
				return (null);
		}
	}

	Declaration createDecl(ReaderTokenizer st, String name) {
		Declaration decl = null;

		try {
			// A failed class lookup leaves decl null, so populate throws and consume reports the
			// expected-declaration error.
			decl = (Declaration) Class.forName(VRMLNodeManager.myPackage + name).newInstance();
		} catch (Exception e) {
			System.out.println("createDecl:  create failed: " + e);
		}

		decl.populate(st);

		return (decl);
	}

	@Override
	public void dump(PrintWriter out, String indent) {
		if (defName != null) {
			out.println(indent + "DEF " + defName + " " + myname + " {");
		} else {
			out.println(indent + myname + " {");
		}
		for (int j = 0; j < declarations.size(); j++) {
			Declaration decl = (Declaration) declarations.elementAt(j);
			decl.dump(out, indent + "   ");
		}
		// directOutput and mustEvaluate are written only when equal to SFBool(true), so their
		// FALSE defaults are left out.
		if (_directOutput.equals(new SFBool(true))) {
			out.println(indent + "   directOutput TRUE");
		}
		if (_mustEvaluate.equals(new SFBool(true))) {
			out.println(indent + "   mustEvaluate TRUE");
		}
		// url starts null and is written only after a url field has been read.
		if (_url != null) {
			out.print(indent + "   url ");
			_url.dump(out, "");
			out.println();
		}
		out.println(indent + "}");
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

	@Override
	public Group produceChild() {
		return null;
	}
}
