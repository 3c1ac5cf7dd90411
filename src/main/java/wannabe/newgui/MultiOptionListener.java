/*
 * Told by MultiOption after a user click; getOption gives the new index.
 */
package wannabe.newgui;

interface MultiOptionListener {
  void changedOption(MultiOption er);
}
