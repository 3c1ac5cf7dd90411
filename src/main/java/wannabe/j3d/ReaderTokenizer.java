package wannabe.j3d;

import java.io.IOException;
import java.io.Reader;

/**
 * Tokenizer shared by the OBJ, MTL, DXF and VRML readers. nextToken() returns -101 for a word
 * (sval), -102 for a number (nval, and its text in sval), -103 at end of file, '"' for a quoted
 * string (sval without quotes), the line end for characters registered with newlineChar (see
 * eol()), and any other character as its own code.
 * By default letters, '_' and '$' are word characters; digits, '.' and '-' start numbers
 * (exponents included) and may go on inside words; '#' starts a comment to the end of the line;
 * '"' quotes; characters up to the space are blanks; the rest are ordinary.
 */
public class ReaderTokenizer {

	private static final int ORDINARY = 0, BLANK = 1, DIGIT = 2, WORD = 4, QUOTE = 8,
		COMMENT = 16, NEWLINE = 32;
	private static final int EOL = '\n';

	public int ttype = -4;
	public String sval;
	public double nval;
	/** line of the current token, counted from 1 */
	public int lineno = 1;

	private Reader in;
	private byte[] types = new byte[256];
	private int peek = -2; // next character already read; -2 none
	private int peek2 = -2;
	private boolean pushedBack;

	public ReaderTokenizer(Reader in) {
		this.in = in;
		setTypes(0, ' ', BLANK);
		setTypes('a', 'z', WORD);
		setTypes('A', 'Z', WORD);
		setTypes(128 + 32, 255, WORD);
		setTypes('_', '_', WORD);
		setTypes('$', '$', WORD);
		parseNumbers();
		setTypes('#', '#', COMMENT);
		setTypes('"', '"', QUOTE);
	}

	private void setTypes(int lo, int hi, int type) {
		for (int c = Math.max(lo, 0); c <= hi && c < types.length; c++) types[c] = (byte) type;
	}

	public int lineno() {
		return lineno;
	}

	public void pushBack() {
		pushedBack = true;
	}

	public boolean eol() {
		return ttype == EOL;
	}

	public void newlineChar(char c) {
		setTypes(c, c, NEWLINE);
	}

	public void ordinaryChar(char c) {
		setTypes(c, c, ORDINARY);
	}

	public void wordChars(int lo, int hi) {
		setTypes(lo, hi, WORD);
	}

	public void whitespaceChar(int c) {
		setTypes(c, c, BLANK);
	}

	public void parseNumbers() {
		setTypes('0', '9', DIGIT);
		setTypes('.', '.', DIGIT);
		setTypes('-', '-', DIGIT);
	}

	/** digits, '.' and '-' become word characters until parseNumbers() is called */
	public void parseNumbersAsWords() {
		setTypes('0', '9', WORD);
		setTypes('.', '.', WORD);
		setTypes('-', '-', WORD);
	}

	public int charType(char c) {
		return typeOf(c);
	}

	public void setType(char c, int type) {
		setTypes(c, c, type);
	}

	private int typeOf(int c) {
		return c < 0 ? BLANK : c < types.length ? types[c] : WORD;
	}

	private int read() {
		int c = peek;
		if (c != -2) {
			peek = peek2;
			peek2 = -2;
			return c;
		}
		try {
			return in.read();
		} catch (IOException e) {
			System.out.println(e);
			return -1;
		}
	}

	private int peek() {
		if (peek == -2) peek = read();
		return peek;
	}

	private int peek2() {
		if (peek2 == -2) {
			int c = peek();
			peek = -2;
			peek2 = read();
			peek = c;
		}
		return peek2;
	}

	/** reads a line end starting with c ('\r\n' counts once) and counts the line */
	private void endLine(int c) {
		if (c == '\r' && peek() == '\n') read();
		lineno++;
	}

	public int nextToken() {
		if (pushedBack) {
			pushedBack = false;
			return ttype;
		}
		sval = null;
		int c = read();
		while (true) {
			if (c < 0) return ttype = -103;
			int type = typeOf(c);
			if (type == NEWLINE) {
				endLine(c);
				return ttype = EOL;
			}
			if (type == COMMENT) {
				while (c >= 0 && c != '\n' && c != '\r') c = read();
				continue;
			}
			if (type != BLANK) break;
			if (c == '\n' || c == '\r') endLine(c);
			c = read();
		}
		int type = typeOf(c);
		StringBuilder b = new StringBuilder();
		if (type == DIGIT && (startsNumber(c))) {
			number(c, b);
			sval = b.toString();
			nval = Double.parseDouble(sval);
			return ttype = -102;
		}
		if (type == WORD || type == DIGIT) {
			b.append((char) c);
			while ((typeOf(peek()) & (WORD | DIGIT)) != 0) b.append((char) read());
			sval = b.toString();
			return ttype = -101;
		}
		if (type == QUOTE) {
			for (int d = read(); d >= 0 && d != c && d != '\n' && d != '\r'; d = read()) {
				if (d == '\\' && peek() >= 0) d = read();
				b.append((char) d);
			}
			sval = b.toString();
		}
		return ttype = c;
	}

	/** a number starts at a digit, or at '-' or '.' followed by a digit (or '-' by '.' and a digit) */
	private boolean startsNumber(int c) {
		if (c >= '0' && c <= '9') return true;
		int d = peek();
		if (d >= '0' && d <= '9' && d != c) return true;
		return c == '-' && d == '.' && typeOf('.') == DIGIT && peek2() >= '0' && peek2() <= '9';
	}

	private void number(int c, StringBuilder b) {
		b.append((char) c);
		boolean dot = c == '.';
		while (true) {
			int d = peek();
			if (d >= '0' && d <= '9') b.append((char) read());
			else if (d == '.' && !dot && typeOf('.') == DIGIT) {
				dot = true;
				b.append((char) read());
			} else if (d == 'e' || d == 'E') {
				int e = peek2();
				if (!(e >= '0' && e <= '9') && e != '-' && e != '+') return;
				b.append((char) read());
				if (e == '-' || e == '+') {
					b.append((char) read());
					if (!(peek() >= '0' && peek() <= '9')) {
						b.setLength(b.length() - 2); // cannot give back two chars: drop the exponent
						return;
					}
				}
				while (peek() >= '0' && peek() <= '9') b.append((char) read());
				return;
			} else return;
		}
	}
}
