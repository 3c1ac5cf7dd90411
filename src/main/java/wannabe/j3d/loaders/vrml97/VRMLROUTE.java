/*
 * Parses and writes a ROUTE statement. consume reads three word tokens (source, the keyword TO,
 * destination), keeps the outer two, and dump writes them back on one line. getWord is overridden
 * to read one token and copy its text, printing a syntax error for any other token type.
 */
package wannabe.j3d.loaders.vrml97;

import java.io.PrintWriter;

import wannabe.j3d.ReaderTokenizer;

public class VRMLROUTE extends VRMLNode {
	String from;

	String to;

	/**
	 * While false, this class's Debug override prints nothing.
	 */
	boolean debug = false;

	@Override
	public void Debug(String msg) {
		if (debug)
			System.out.println(msg);
	}

	@Override
	public VRMLNode consume(ReaderTokenizer st) {
		String keyword;
		if ((from = getWord(st)) == null)
			return null;
		if ((keyword = getWord(st)) == null)
			return (null);
		// Any word other than TO fails the whole statement, leaving from set and to unchanged.
		if (!keyword.equals("TO")) {
			System.out.println("syntax error on line " + st.lineno());
			System.out.println("Expected keyword \"TO\"");
			return (null);
		}
		if ((to = getWord(st)) == null)
			return null;
		return (this);
	}

	@Override
	public void dump(PrintWriter out, String indent) {
		out.println(indent + "ROUTE " + from + " TO " + to);
	}

	@Override
	public String getWord(ReaderTokenizer st) {
		try {
			st.nextToken();
		} catch (Exception e) {
			System.out.println(e);
			return (null);
		}
		if (st.ttype != -101) {
			System.out.println("syntax error on line " + st.lineno());
			return (null);
		}
		return (new String(st.sval));
	}
}
