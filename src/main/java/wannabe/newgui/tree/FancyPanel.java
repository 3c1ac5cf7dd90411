/*
 * Horizontal split pane whose left side is a 1x2 grid panel handed out through getViewPanel and
 * whose right side is a vertical split with a FancyTree on top. Building it creates that
 * FancyTree, which registers with Amazing.appLocaleChooser.
 */
package wannabe.newgui.tree;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.media.j3d.BranchGroup;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class FancyPanel extends JSplitPane {

    private FancyTree _tree;

    private JPanel viewPanel;

    private JSplitPane dataPanel;

    public FancyPanel() {
	super(JSplitPane.HORIZONTAL_SPLIT);
	buildContentPanel();
    }

    protected void buildContentPanel() {

	setDoubleBuffered(true);
	setContinuousLayout(true);
	setOneTouchExpandable(true);

	// Left part

	viewPanel = new JPanel();
	setTopComponent(viewPanel);
	viewPanel.setMinimumSize(new Dimension(382, 400));
	viewPanel.setLayout(new GridLayout(1, 2, 2, 2));

	dataPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	setRightComponent(dataPanel);
	dataPanel.setMinimumSize(new Dimension(100, 400));
	dataPanel.setDoubleBuffered(true);
	dataPanel.setContinuousLayout(true);
	dataPanel.setOneTouchExpandable(true);

	_tree = new FancyTree();
	dataPanel.setTopComponent(_tree);
    }

    public JPanel getViewPanel() {
	return viewPanel;
    }

    public void updateTree(BranchGroup root) {
	_tree.updateTree(root);
    }

    public void setBetterSize(Dimension dim) {
	// Multiplying before dividing gives the view two thirds: a width of 900 gives 600 and 300, and
	// a width of 100 gives 66 and 33.
	int ancho = 2 * dim.width / 3;
	int alto = dim.height;
	viewPanel.setPreferredSize(new Dimension(ancho, alto));
	dataPanel.setPreferredSize(new Dimension(dim.width / 3, alto));
    }
}
