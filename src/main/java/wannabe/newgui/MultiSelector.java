/*
 * Receives the menu and the position of the item the user picked.
 */
package wannabe.newgui;

interface MultiSelector {
  void multiCallBack(MultiSelectionMenu jm, int option); 
}
