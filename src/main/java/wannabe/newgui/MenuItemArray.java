/*
 * Holds up to 20 menu items in a fixed array, adding at the end or inserting at the front. Both
 * ignore new items once the array is full. Separators are the single shared SEP item.
 */
package wannabe.newgui;

import javax.swing.JMenuItem;

class MenuItemArray
{
	static JMenuItem SEP=new JMenuItem("Separator");
	final static int ARRAY_SIZE=20;
	JMenuItem[] menuitems;
	int itemno=0;
	MenuItemArray()
	{
		menuitems=new JMenuItem[ARRAY_SIZE];
	}

	void add(JMenuItem item)
	{
		if(itemno==ARRAY_SIZE)
			return;
		menuitems[itemno]=item;
		itemno++;
	}

	void addSep()
	{
		add(SEP);
	}

	JMenuItem[] getArray()
	{
		// Returns the backing array itself, with null in every slot from itemno on.
		return menuitems;
	}

	// puts the item at the front, shifting the others back
	void insert(JMenuItem item)
	{
		if(itemno==ARRAY_SIZE)
			return;
		// Shifts items back by one, starting from the end. Example: with 3 items, slot 3 takes
		// slot 2, and so on down to slot 1.
		for(int i=itemno;i>0;i--)
			menuitems[i]=menuitems[i-1];
		menuitems[0]=item;
		itemno++;
	}

	void insertSep()
	{
		insert(SEP);
	}
}
