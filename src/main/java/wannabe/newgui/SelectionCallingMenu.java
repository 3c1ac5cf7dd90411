package wannabe.newgui;

/**
 * <p>Esta clase <code>SelectionCallingMenu</code>
 * implementa un menu que actualiza el valor de una opción cuando se selecciona el menu.
 *
 */

class SelectionCallingMenu extends SelectionMenu {

	Selector selector;

	SelectionCallingMenu(String title,String item1,String item2) {
		super(title,item1,item2);
	}

	SelectionCallingMenu(String title,String item1,String item2,Selector s) {
		super(title,item1,item2);
		selector=s;
	}

	/**
	 * selector must be given by the four-argument constructor or setSelector before this runs.
	 */
	void makeCallBack() {
		selector.callBack(this);
	}

	void setSelector(Selector s) {
		selector=s;
	}
}
