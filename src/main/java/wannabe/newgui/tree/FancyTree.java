package wannabe.newgui.tree;

import com.sun.j3d.utils.behaviors.picking.PickRotateBehavior;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Switch;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.Mallas;
import wannabe.j3d.Root;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.control.Selector;
import wannabe.newgui.Bar;
import wannabe.newgui.Grid;
import wannabe.newgui.LayoutFile;
import wannabe.newgui.WorksFrame;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Scrollable JTree mirroring the Java3D scene graph. Tree labels are keys in elementos, so a
 * duplicate name replaces the earlier entry.
 */
public class FancyTree extends JScrollPane 
	implements LocaleChangeListener {
    /*
     * Hashtable que asocia el nombre del nodo del arbol (String) con su
     * nodo Node del scene graph j3d. Algunos nodos j3d no aparecen en el
     * arbol.
     */

    private Hashtable elementos = new Hashtable();

    private Hashtable grupos = new Hashtable();

    private JTree tree;

    private FancyTreeModel treeModel;

    private DefaultMutableTreeNode aNode;

    /**
     * This is static and counts nodes from every tree, so "NoName" numbers keep growing across
     * rebuilds.
     */
    private static int count = 0;

    /**
     * Amazing.appLocaleChooser and Amazing.mainBundle must exist before construction.
     */
    public FancyTree() {
	/*
         * Este componente escuchara los cambios en el Locale
         */
	Amazing.appLocaleChooser.addLocaleChangeListener(this);

        /*
         * Apariencia por defecto para los objetos Mallas, inicializada con
         * valores razonables constantes
         */

	mallasApp = new Appearance();
	mallasApp.setCapability(Appearance.ALLOW_MATERIAL_READ);
	mallasApp.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
	mallasApp.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
	Material mat = new Material();
	mat.setCapability(Material.ALLOW_COMPONENT_READ);
	mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
	mallasApp.setMaterial(mat);
	mallasInfo = new UserData(Amazing.mainBundle
		.getString("FancyTree_mesh"));
	mallasInfo.setAppearanceData(mallasApp);
    }

    public FancyTree(Node root) {
	this();
	updateTree(root);
    }

    /*
     * Poder cambiar el nombre a cualquier nodo obliga a emplear un modelo
     * propio, FancyTreeModel, que redefine valueForPathChanged
     */

    public void updateTree(Node root) {

	DefaultMutableTreeNode _root;

	_root = buildTree(root);

	// Each update builds a new model and JTree. elementos is not cleared, so names from earlier
	// builds stay.
	treeModel = new FancyTreeModel(_root, this);
	tree = new JTree(treeModel);
	tree.revalidate();

	/*
         * El arbol se hace editable para poder renombrar los nodos
         */

	tree.setEditable(true);
	// A single click expands or collapses a node.
	tree.setToggleClickCount(1);

        /*
         * Un click selecciona el nodo, un doble click lo presenta
         */

	MouseListener ml = new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int selRow = tree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

		// Clicks outside a row are ignored, and so are triple clicks.
		if (selRow != -1) {
		    if (e.getClickCount() == 1) {
			mySingleClick(selPath);
		    } else if (e.getClickCount() == 2) {
			myDoubleClick(selPath);
		    }
		}
	    }
	};

	tree.addMouseListener(ml);

	setViewportView(tree);

    }

    /**
     * Metodo recursivo que genera los nodos del arbol a partir de un nodo
     * Node j3d. Retorna el nodo del arbol o null si no debe mostrarse.
     */

    protected DefaultMutableTreeNode buildTree(Node node) {
	Group group;
	DefaultMutableTreeNode treeNode;

	if (node == null)
	    return null;

        /*
         * Los SceneTransform no se muestran, se pasa a su primer hijo
         */

	if (node instanceof SceneTransform) {
	    // At most two nested SceneTransforms are skipped. A deeper one is shown as itself.
	    node = ((SceneTransform)node).getChild(0);
	}
	if (node instanceof SceneTransform) {
	    node = ((SceneTransform)node).getChild(0);
	}

	if (node == null) {
	    return null;
	};

	String name = node.getClass().getName();
	// The label is the simple class name, e.g. "javax.media.j3d.BranchGroup" gives "BranchGroup".
	treeNode = createNewNode(name.substring(name.lastIndexOf('.') + 1));

	if (node instanceof Link) {
	    SharedGroup shared = ((Link) node).getSharedGroup();

	    // Only the first child of the SharedGroup is shown.
	    int n = shared.numChildren();
	    if (n != 1) {
		System.out.println("Warning: FancyTree SharedGroup");
	    }
	    node = (Node) shared.getChild(0);
	    name = node.getClass().getName();
	    treeNode = createNewNode(name.substring(name.lastIndexOf('.') + 1));
	}
	if (node instanceof MultiShape) {

	    Shape3D geo = ((MultiShape) node).getShape();
	    // createNewNode has already incremented count, so this name reflects that call.
	    name = "NoName" + count; 
	    if (geo != null) {

		UserData dt = (UserData) geo.getUserData();

                if ( dt != null ) {

                   name = dt.getName();

                }
            }

            /*
             * Se almacena el objeto con el nombre que aparece en el arbol
             */

	    elementos.put(name, node);

	    treeNode = createNewNode(name);

	}
	else
        if (node instanceof PickRotateBehavior) {
    	     // Shown as a leaf labelled by the fourth child of Grid.objScale. Its children are not
    	     // walked.
    	     group = (Group) Grid.objScale.getChild(3);
    	     node  = group.getChild(0);
	     name = group.getClass().getName();
	     treeNode = createNewNode(name.substring(name.lastIndexOf('.') + 1));

	} else

	    if (node instanceof Group) {
		int n;

		/*
                 * Un ConjuntoMallas se muestra a traves de las Mallas de su Selector
                 */

		if (node instanceof ConjuntoMallas) {
		    Selector swch = ((ConjuntoMallas) node).turn;
		    group = swch.getMallas();
		    name = group.getClass().getName();
		    n = group.numChildren();

		    // Stored under the node's label, the class name of the group, which a click looks up.
		    elementos.put(name.substring(name.lastIndexOf('.') + 1), swch);

		    node = group;
		    treeNode = createNewNode(name.substring(
			    name.lastIndexOf('.') + 1));

		}

		// For a ConjuntoMallas, this is the Mallas group of its Selector.
		group = (Group) node;

		/*
                 * Un grupo que no permite leer sus hijos no se muestra
                 */

		if (!group.getCapability(Group.ALLOW_CHILDREN_READ))
		    return null;

		/*
                 * Los grupos sin hijos no se muestran, salvo el Root
                 */

		n = group.numChildren();
		// Root stays even when empty, so the tree keeps a root.
		if ((n == 0) && (!(group instanceof Root))) {
		    return null;
		}
		for (int i = 0; i < n; i++) {
		    Node nd = group.getChild(i);
		    DefaultMutableTreeNode down = buildTree(nd);
		    if (down != null) {
			treeNode.add(down);
		    }
		}

		return treeNode;
	    }

	    else if (node instanceof Shape3D) {

		UserData dt = (UserData) node.getUserData();
		if (dt == null) {

		    name = "NoName" + count; 
		
		} else
		    name = dt.getName();

		elementos.put(name, node);

		treeNode = createNewNode(name);

	    }

	return treeNode;
    }

    /**
     * Activado por un click sencillo del boton primario. Actualiza el
     * aspecto del nodo y selecciona el objeto asociado.
     * 
     * @param path
     *            ruta del nodo pulsado
     */

    private void mySingleClick(TreePath path) {

	aNode = (DefaultMutableTreeNode) (path.getLastPathComponent());

	FancyData sampleData = (FancyData) aNode.getUserObject();

	// Groups have no entry, so here only the label appearance changes.
	Node node = (Node) elementos.get(sampleData.string());

	sampleData.setColor(Color.green);
	sampleData.setFont(new Font("Serif", Font.ITALIC, 10));

        /*
	 * cuidado si tiene valor nulo no se cambia el
	 * aspecto
         */

	if (node != null) {

	    select(node, sampleData);

	}
    }

    /**
     * Activado por un doble click del boton primario. Presenta el objeto
     * asociado al nodo.
     * 
     * @param path
     *            ruta del nodo pulsado
     */

    private void myDoubleClick(TreePath path) {

	aNode = (DefaultMutableTreeNode) (path.getLastPathComponent());

	FancyData sampleData = (FancyData) aNode.getUserObject();

	String text = sampleData.string();

	Node node = (Node) elementos.get(text);

	sampleData.setColor(Color.green);
	sampleData.setFont(new Font("Serif", Font.BOLD, 10));

	if (node instanceof MultiShape) {
		present(((MultiShape) node).getShape(), text);
	} else if (node instanceof Shape3D) {
			present((Shape3D)node, text);
	} else if (node instanceof Selector) {
			Mallas group = ((Selector)node).getMallas();
			// The Mallas are titled with the current layout spec name, not with the tree label.
			present(group,LayoutFile.currappspec.getName());
	}

    }

    private void unselect(Node node) {
	if ((node != null) && (node instanceof MultiShape))
	    ((MultiShape) node).select(2);

	if ((node != null) && (node instanceof Selector))
	    ((Selector) node).select(2);
    }

    /**
     * Only one Switch stays selected: the previous one is unselected first. A Shape3D clears the
     * previous selection but is not remembered.
     */
    private void select(Node node, FancyData plus) {

	if (node instanceof Selector) {
	    Selector group = (Selector) node;

	    unselect(oldshape);

	    group.select(0);
	    oldshape = group;
	}
	if (node instanceof MultiShape) {
	    MultiShape group = (MultiShape) node;

	    unselect(oldshape);

	    group.select(0);
	    oldshape = group;
	}

	if (node instanceof Shape3D) {
	    unselect(oldshape);
	}

	plus.setFont(null);
    }

    public void present(Node node, String name) {

	if (node instanceof Shape3D) {
	    WorksFrame dialog;
	    dialog = new WorksFrame(Bar.handle, node, ((Shape3D) node)
				    .getAppearance(), (UserData) ((Shape3D) node)
				    .getUserData(), name, this);
	    dialog.setVisible(true);
	    unselect(oldshape);
	    // Presenting a Shape3D drops the current selection.
	    oldshape = null;

	}

	if (node instanceof Mallas) {
	    WorksFrame dialog;
	    dialog = new WorksFrame(Bar.handle, node, mallasApp,mallasInfo,
				name);
	    dialog.setVisible(true);
	}
    }
			
    /**
     * Re-keys a node. A missing oldK stores null under newK. When update is true, aNode (the last
     * clicked node) is renamed, so a click must have happened first.
     */
    public void changeName(String oldK, String newK, boolean update) {

	Node actualNode = (Node) elementos.get(oldK);

	elementos.remove(oldK);
	elementos.put(newK, actualNode);

	if (update) {

	    FancyData sampleData = (FancyData) aNode.getUserObject();

	    sampleData.setString(newK);

	    treeModel.nodeChanged(aNode);

	} else if (actualNode instanceof MultiShape) {

	    // The UserData name is updated too, so a rebuilt tree keeps the new name.
	    UserData dt = (UserData) ((MultiShape) actualNode).getShape()
        .getUserData();

	    dt.setName(newK);

	}

    }

    protected DefaultMutableTreeNode createNewNode(String name) {

	count++;

	return new DefaultMutableTreeNode(new FancyData(null, Color.black,
		name));
    }

    private Color3f oldcolor = new Color3f();

    private Switch oldshape = null;

    private Appearance mallasApp;

    private UserData mallasInfo;

    /**
     * Actualiza el nombre de los datos de las mallas con el nuevo Locale
     */

    public void localeChanged(final LocaleChangeEvent evt) {
	mallasInfo.setName(Amazing.mainBundle
		.getString("FancyTree_mesh"));
    }
}
