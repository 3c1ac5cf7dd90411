/*
 * Base for the VRML node classes here. consume parses one node's text from a ReaderTokenizer and
 * fills the subclass's underscore-prefixed fields by reflection, and dump writes the node back
 * out, leaving out values still at their defaults. A DEF name registers the node with the shared
 * VRMLNodeManager, and a USE name returns a clone of the registered node that carries the USE
 * name. setVRMLNodeManager must run before consume, Debug or dump, since each calls the manager.
 * Field values are either VRMLType objects that populate themselves from the tokens or nested
 * nodes that consume recursively.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;
import java.lang.reflect.Field;

import wannabe.j3d.ReaderTokenizer;
import wannabe.j3d.loaders.vrml97.util.ToolkitImpl;

public class VRMLNode implements Cloneable
{
	/**
	 * Toolkit taken from the manager in setVRMLNodeManager; the subclasses' produceShape methods
	 * call it.
	 */
	protected ToolkitImpl        impl;
    /**
     * Runtime class of the concrete node; dump lists its declared fields.
     */
    Class me = null;
    /**
     * Full class name, for example wannabe.j3d.loaders.vrml97.VRMLCone. consume checks it against
     * the DEF type, and dump cuts the node keyword from it.
     */
    protected String myname = null;
	protected VRMLNodeManager nodeManager = null;
    /**
     * Indentation step added per nesting level in dump.
     */
    static String addedSpace = "  ";
    protected String defName = null;
    /**
     * Set only on clones made for USE; when present, dump prints a USE line instead of the body.
     */
    String useName = null;
    private boolean debug = false;    
    /**
     * Shared by all nodes so that generated names differ: SinNombre#0, then SinNombre#1.
     */
    private static int num = 0;

    public VRMLNode () {
	me = this.getClass();
	myname = me.getName();
    }

    public void Debug(String s) {
     if(nodeManager.isDebug()) 
	System.out.println(s);
    }


    /**
     * Moves the tokenizer one token on. A read failure is printed and reported as false, so
     * callers can stop and return null.
     */
    public boolean advance(ReaderTokenizer st )
    {
	try {
		st.nextToken();
	}
	catch (Exception e1) {
		System.out.println(e1);
		return false;
	}
    return true;
  }

   /**
    * Shallow copy through Object.clone, so a USE copy shares its field objects with the DEF node.
    * A failure is printed and null is returned.
    */
   public Object clone() {
     Object ob = null;

    try {
 	  ob = super.clone();
    } catch (Exception e1) {
	System.out.println(myname + ": " + e1);
    }
   
    return ob;
  }

    /**
     * Parses one node starting at the current token, which is DEF, USE, NULL or the node's type
     * word. It returns this node once the closing brace is read, a clone for USE, or null for NULL
     * or any error. Nothing is thrown, so null is the caller's only failure signal.
     */
    public VRMLNode consume(ReaderTokenizer st) {
        VRMLNode n = null;

	// para DEF y USE (-101: token de palabra)
        if (st.ttype == -101) {
              // After DEF come the name and then the type word; the node is registered under the
              // name before its body is read.
              if (st.sval.equals("DEF") ) {

		defName = getWord(st);
                if(debug) System.out.println("myname = " + defName);
		  if (defName == null) {
	              return null;
		  }
  		// hay que verificar q el tipo que aparece detras de DEF es coincidente con el nombre de la clase...
                  String type = getWord(st);
                  if (type == null) return null;
		  String otro = nodeManager.getPackageName() + "VRML" + type;
		  // For DEF A Cone, the expected name is the manager's package name followed by VRMLCone.
		  // A mismatch is only printed; parsing goes on and the node still registers.
		  if(!myname.equals(otro)) {
			System.out.print("Error en linea " +st.lineno());
			System.out.println(": nombre especificado no valido: " + type);
			System.out.println("myname = " + myname);
			System.out.println("otro = " + nodeManager.getPackageName() + type);
		  }
		  nodeManager.setDEF(defName, this);
              } else if (st.sval.equals("USE") ) {
                 String s = getWord(st);
		 if (s == null) return null;

                 // The name must already be registered by an earlier DEF; otherwise null is
                 // returned and no node is made.
                 VRMLNode origdef = nodeManager.getDEF(s);

		 if(origdef == null) {
			return null;
		 }

                 // The clone keeps the USE name so that dump writes a reference rather than
                 // repeating the body.
                 VRMLNode copy = (VRMLNode)(origdef.clone()); 
                 copy.setUSE(s);

                  return copy;
               } else if (st.sval.equals("NULL") ) {
                  return null;
               }
	}  // END TT_WORD

       // In every case that does not return, the next token must be the opening brace, whether it
       // follows the type word or the DEF type.
       try {
           st.nextToken();
        } catch (Exception e1) {
	    return null;
        }

     if( st.ttype != '{') {
	System.out.println("error en linea  " +st.lineno());
	return null;
     }

  // Each pass reads one field name and its value until the closing brace; a non-word token where a
  // field name belongs ends parsing with null.
  while (true) {
      Field field = null;

      try {
         	st.nextToken();
      } catch (Exception e1) {
		return null;
      }

      if( st.ttype == '}') {
		return this;
      }

      if( st.ttype != -101 ) {
		return null;
      }

      // paranoia, encontramos instancia de campo
       field = nodeManager.getField(this, st.sval);

      if( field == null ) {
		System.out.println("VRMLNode field null. Error en linea " +st.lineno()+ " con token "+ st.sval);
		return null;
      }

	VRMLType v = null;
        try {
          // Instantiating the field's declared type picks the branch. A VRMLType parses its own
          // value. A concrete node class fails the cast and goes to the ClassCastException branch.
          // A type that cannot be instantiated, such as an interface, goes to the
          // InstantiationException branch.
          v = (VRMLType)(field.getType().newInstance());
           v.setVRMLNodeManager(nodeManager);

	// Peeks one token to tell an IS reference from inline data.
	if( !advance(st) ) { // mira el siguiente simbolo. Si es IS entramos
		return null;
	}

        if( st.ttype == -101 && st.sval.equals("IS")) {
             if( !advance(st) ) {
                     return null;
             }

           // AHORA DEBE APARECER TT_WORD
             if( st.ttype != -101 )  return null;

            // With IS, the field keeps only the referenced name and no value is parsed.
            v.setIS(st.sval);

             // put the object...
             try {
                  field.set(this, v);
                 field.get(this);
                } catch (Exception e) {
                         System.out.println("VRMLNode: " +e);
                    return null;
                }

          } else {
		// no vino ningun IS, asi que estamos en el comienzo del
		// bloque de datos
             st.pushBack(); // retorna el token que habiamos tomado sin querer	
             // The peeked token was pushed back, so populate starts at the value's first token.
             if( !v.populate(st) ) {
                     return null;
             }

           // put the object...
             try {
                  field.set(this, v);
                } catch (Exception e) {
                         System.out.println(e);
                    return null;
                }
          }

        } catch (ClassCastException cce) {
		// we have a VRMLNode - create one and see if we can
	      	try {
                    // A fresh node of the field's type gets the manager, reads its own first token
                    // and consumes its body; a null result is stored as is.
                    n = (VRMLNode)(field.getType().newInstance());
                    n.setVRMLNodeManager(nodeManager);
                    st.nextToken();
                    field.set(this, n.consume(st));
                } catch (Exception e) {
                	System.out.println(e);
                	return null;
                }

         } catch (InstantiationException ie) {

	   // check for  DEF / USE
	      try {

		st.nextToken();

        	if (st.ttype != -101) {
			return null;
		}

            	// The manager creates the node from the type word, which lets a field declared
            	// with an interface type hold a concrete node.
            	n = nodeManager.createNode(st, st.sval);
                field.set(this, n);
            } catch (Exception e) {
			System.out.println(e);
		return null;
            }
        } catch (Exception e) {
		System.out.println(e);
		return null;
        }

    } // while(true)

  } 


    /**
     * Writes the node in VRML syntax, indented by prefix. Outside debug mode, a field is left out
     * when it has no IS and equals the value in a freshly built node of the same class. A field
     * that is null both here and in the fresh node is left out in every mode.
     */
    public void dump(PrintWriter pw, String prefix) {
 	Field f[] = null;
 	Field field = null;
	Object ob = null;
        VRMLType defaultValue = null;

	// For wannabe.j3d.loaders.vrml97.VRMLCone, the last .VRML begins five characters before Cone,
	// so type is Cone.
	String type = myname.substring(myname.lastIndexOf(".VRML") + 5);

      try {
          f = me.getDeclaredFields();
      } catch (Exception e1) {
		System.err.println("NODE dump: " + e1);
      }

          // A USE clone prints only its reference, with no prefix and no body.
          if(useName != null) {
		pw.println("USE " + useName);
		return;
          }

          if (defName != null) {
	  	pw.println(prefix + "DEF " + defName + " " + type + " {");
          } else {
		pw.println(prefix + type + " {");
          }

        String indent = prefix + addedSpace;

        for (int j = 0 ; j < f.length ; j++ ) {

		// now get value from object 
		String s = f[j].getName();

    		// Only underscore fields count as VRML fields; the underscore is dropped on output, so
    		// _bottomRadius prints as bottomRadius.
    		if(s.startsWith("_")) {

 		try {
            	  ob = f[j].get(this);
                } catch (Exception e) {
	 		System.err.println("NODE; field.get dump: " + e);
                }
		// recuperar la correspondiente en otra instancia
		VRMLNode n = null;
		field = null;
		defaultValue = null;
		try {
		// A new instance per field supplies the constructor default to compare against.
		n = (VRMLNode)(Class.forName(myname).newInstance());
 		field = me.getDeclaredField(s);
		defaultValue =(VRMLType)field.get(n);
		} catch (Exception e1) {

		System.err.println("n = " + n);
		System.err.println("f = " + field);
		System.err.println("v = " + defaultValue);

		System.err.println(e1);
          	}

		if (defaultValue == null && ob == null) { // ambos nulos: no se vuelca
                } else {
		// procedemos a salir si no estamos en debug
		// entonces NO procedemos con la fabrica de fields default
          		boolean salir = false;
          		if(!nodeManager.isDebug()) {
                	    if (defaultValue != null) {
             			if ( ob instanceof VRMLType ) {
                 	 		if( ( ((VRMLType)ob).getIS()) == null
                            			&& defaultValue.equals(ob)) {
                      	          salir = true;
					}
				}
			    } else if ( ob == null ) {
				try {
					Class t = Class.forName("wannabe.j3d.loaders.vrml97.MFNode");
					if (t.equals(field.getType())) {
						salir = true;
					}
				} catch (Exception e) {
					System.err.println("no deberia haber pasado : " + e);
				}
			     }
		    }

		//--------- FABRICA DE DEFAULT FIELDS -----------//
     		if(!salir) {
 
		  pw.print(indent + addedSpace + s.substring(1) + " " );

	          // Nested nodes and node lists dump themselves one level deeper, and an IS field
	          // prints only its reference name.
	          if( ob == null) {
		     pw.println("NULL");
		  } else if (ob instanceof VRMLNode) {
		      ((VRMLNode)ob).dump(pw, indent+addedSpace);
                                                                                
                  } else if (ob instanceof MFNode) {
		      ((MFNode)ob).dump(pw, indent+addedSpace);
		  } else if (ob instanceof VRMLType) {
		          VRMLType v = (VRMLType)ob;
                                                                                
                      String isName = v.getIS();
                      if(isName != null) {
                              pw.println("IS "+isName);
                      } else {
                             v.dump(pw, indent+addedSpace);
		       }

		} else {
			// Any other non-null value is printed through toString.
			pw.println(indent+addedSpace + ob);
		}

               }
		}

	      } // field.startsWith = _
            } // for

    pw.println(prefix + "}");
}

    /**
     * Generates a name on the first call for an unnamed node and keeps it, so repeated calls
     * agree.
     */
    public String getDefName() {
	  if(defName == null) {
	    defName = "SinNombre#" + num;
	    num ++;
          }

 	return defName;
    }

    public String getUSE() {
	return useName;
    }

/**
 * Advances and returns a copy of the word token's text; a read failure or a non-word token gives
 * null, which consume treats as failure.
 */
public String getWord(ReaderTokenizer st){
	// lee el nombre (token final)
     if(!advance(st)) {
		return null;
      }
		
      if(st.ttype != -101) {
		System.out.println("error sintactico en  " + st.lineno());
		return null;
        }

	// retornamos el nombre
      return new String(st.sval);
}

    public void setDefName(String n) {
	defName = n;
    }

    public void setUSE(String n) {
	useName = n;
    }

	/**
	 * Must run before consume and any produce call: consume hands the manager to every child node
	 * it creates, and impl comes from the manager.
	 */
	public void setVRMLNodeManager(VRMLNodeManager nodemanager) {
		nodeManager = nodemanager;
		impl = nodemanager.getToolkitImpl();
	}

}
