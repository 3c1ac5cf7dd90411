package wannabe.newgui;

/**
 * <p>Esta es una interface que deben implementar aquellos que quieran ser llamados por un
 * menu para actualizar su estado cuando el menu es seleccionado
 *
 */

interface Selector {

	/**
	 * Gets the selected menu so the implementor can refresh its state from it.
	 */
	void callBack(SelectionCallingMenu sel);
}
