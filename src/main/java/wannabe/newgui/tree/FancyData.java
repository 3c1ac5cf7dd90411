package wannabe.newgui.tree;

import java.awt.Color;
import java.awt.Font;

/**
 * The label of a scene tree node, with the colour and font that mark it as selected.
 */
public class FancyData {

    private Font font;

    private Color color;

    private String string;

    public FancyData(Font font, Color color, String string) {
	this.font = font;
	this.color = color;
	this.string = string;
    }

    public String string() {
	return string;
    }

    public void setString(String string) {
	this.string = string;
    }

    public void setColor(Color color) {
	this.color = color;
    }

    public void setFont(Font font) {
	this.font = font;
    }

    /** The tree shows this text and hands an edited one back to FancyTreeModel. */
    public String toString() {
	return string;
    }
}
