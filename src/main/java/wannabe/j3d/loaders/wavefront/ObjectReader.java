package wannabe.j3d.loaders.wavefront;

import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.Group;
import javax.vecmath.Point3d;

/**
 * Object reader
 */
public abstract class ObjectReader {
    StreamTokenizer st = null;

    /**
	* @param r was BufferedReader
	*/
    public ObjectReader(Reader r) {
	init(r);
    }

    public void setReader(Reader in) {
	st = null;
	init(in);
    }
    /**
     * @return advanced
     */
    private boolean advance() {
	try {
	    st.nextToken();
	    return true;
	} catch (Exception e) {
	    System.out.println(e);
	    return false;
	}
    }

    public abstract Group consume();

    /**
     * @return boolean ==> end of file
     */
    public boolean eof() {
	if (st.ttype == StreamTokenizer.TT_EOF) return true;
	return false;
    }

    /**
     * @return boolean  ==> end of line (the end of file ends the last line too)
     */
    public boolean eol() {
	if (st.ttype == StreamTokenizer.TT_EOL || eof()) return true;
	return false;
    }

    /**
     * @return double
     * @exception NumberFormatException *
     */
    public double getDouble() throws NumberFormatException {
	if (!advance())
	    throw new NumberFormatException("expected double value");
	if (eol())
	    if (!advance())
		throw new NumberFormatException("expected double value");
	if (st.ttype != StreamTokenizer.TT_NUMBER)
	    throw new NumberFormatException("expected double value");

	return st.nval;
    }

    /**
     * @return int[] ==> the numbers up to the end of the line
     * @exception NumberFormatException (only throw on bad formatting)
     */
    public int[] getIntArray() throws NumberFormatException {
	Vector vc = new Vector();

	while (!eol()) {

	    if (!advance() || st.ttype != StreamTokenizer.TT_NUMBER) {
		if (!eol()) {
		    throw new NumberFormatException("expected double value");
		}
	    } //we arrive here *only* if there is a end of line 
	    if (!eol()) vc.addElement(new Integer((int) st.nval));
	}

	int[] dd= new int[vc.size()];
	int i=0;
	Enumeration x = vc.elements();
	while (x.hasMoreElements()) {
	    dd[i] = ((Integer) x.nextElement()).intValue();
	    i++;
	}

	return dd;
    }

    /** @return String with the rest of the line */

    public String getLine() {
	String str = "";

	while (!eol())  {//start here -*/
	
	    if (!advance()) {
		return str; /* some sort of error.. */
	    } 
	    if (!eol()) {
		if (st.ttype == StreamTokenizer.TT_WORD) 
		    str+= st.sval+ " ";
		else str+= st.nval + " ";
	    }
	}
	return str;
    }

    /**
     * @return null if cannot read a word
     * string if all ok and the word was read
     * doesnt include numbers or symbols.
     */
    public String getWord() {
	if (!advance()) {
	    return null;
	}

	if (st.ttype != StreamTokenizer.TT_WORD )
	    if (!eol()) return null;

	return (eol())?null:st.sval;
    }

    /**
     * @return String containing the rest of the line (even numbers and symbols)
     */
    public String getWordWithNumbers() {
	String str = "";

	while (!eol())  {//start here -*/
	    if (!advance()) {
		return str; /* some sort of error.. */
	    } 

	    if (!eol()) {
		if (st.ttype == StreamTokenizer.TT_WORD) 
		    str+= st.sval;
		else str+= new Integer((int) st.nval).toString();
	    }
	}
	return str;
    }

    /**
     * @param r -input reader
     */
    public void init(Reader r) {
	st = new StreamTokenizer(r);
	st.resetSyntax();
	st.wordChars('\u0000','\u00FF'); //all caracters count (signs, UTF, etc)
	st.whitespaceChars('\u0000','\u0020'); //lowest 'whitespaces'
	st.eolIsSignificant(true); //eols are returned by nextToken
	st.commentChar('#');
	st.parseNumbers();
    }

    /**
     * reads a point3d value from the next line
     * and maybe others
     * @return Point3d*/
    public Point3d readPoint3d() { //should work like this..
	//read an altered format String
	//when there is eol()-> try again.
	if (!advance()) return null; //read error

	if (eol()) 
	    if (!advance()) return null; //read error
	if (st.ttype != StreamTokenizer.TT_NUMBER ) {
	    System.out.println("readPoint1 syntax error on line "+st.lineno());
	    return null;
	}
	double x = st.nval;
	if (!advance()) return null; //read error
	if (st.ttype != StreamTokenizer.TT_NUMBER ) {
	    System.out.println("readPoint2 syntax error on line "+st.lineno());
	    return null;
	}
	double y = st.nval;
	if (!advance()) return null; //read error
	if (st.ttype != StreamTokenizer.TT_NUMBER ) {
	    System.out.println("readPoint3 syntax error on line "+st.lineno());
	    return null; //and found something different from a number
	}
	double z  = st.nval;
	//ok, it is a Point3d !! -> if there were more parameters ??
	return new Point3d(x,y,z);
    }


}
