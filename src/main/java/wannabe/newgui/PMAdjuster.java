/*
 * Called by PlusMinus with the signed step, +inc or -inc, for each press.
 */
package wannabe.newgui;

interface PMAdjuster {
    void adjust(PlusMinus pm, int b);
}
