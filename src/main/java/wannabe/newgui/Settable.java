/*
 * Indexed property access: reads and writes a value by an integer code.
 */
package wannabe.newgui;

interface Settable {

	Object getProp(int i);

	void setProp(int i,Object o);
}
