/*
 * Dialog that edits one scene node's material colours, its BRDF model choice and its texture, then
 * writes them back into the Java 3D scene. The constructors store the node, its Appearance and
 * UserData, and init copies the existing Material colours into working Color3f fields before three
 * panels build their editors from them. The twelve colour text fields share one listener that
 * clamps each typed value into 0..1 and stores it in the working colours. The BRDF and texture
 * Apply buttons update the UserData and set changeUserData. OK copies the colours into a Material
 * on the working Appearance, puts it on a Shape3D node and then pushes material and model data
 * through the scene graphs.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.j3d.UserData;
import wannabe.j3d.tools.ChangeMaterial;
import wannabe.j3d.tools.ChangeUserData;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.newgui.tree.FancyTree;
import wannabe.realistic.BrdfFlavour;
import wannabe.zeus.op.BooleanReader;

// aqui va todo sobre materiales, brdf y texturas

public class WorksFrame extends JDialog implements KeyListener, LocaleChangeListener {

    /**
     * Holds the node name; pressing Enter in it renames the node, but only when the dialog was
     * built with a FancyTree.
     */
    private JTextField nameTF;

    // isMeshLight
    private BooleanReader isMeshLight = new BooleanReader(Amazing.mainBundle.getString("WorksFrame_exp2"), false);

    // ambiental
    private JTextField arfield, agfield, abfield;

    // dif
    private JTextField drfield, dgfield, dbfield;

    // spec
    private JTextField srfield, sgfield, sbfield;

    // emissive
    private JTextField erfield, egfield, ebfield;

    private JTextField dif;
    private JTextField esp;
    private JTextField rug;
    private JTextField met;
    /**
     * Shows the BRDF parameters or description, or a hint when the mesh has no model.
     */
    private JLabel modelText;
    private JLabel textureText;
    private JRadioButton homo, hete;
    private float metcoef;
    /**
     * One instance serves all twelve colour fields and tells them apart by event source.
     */
    private TextListener masterTextListener;
    /**
     * allowApp enables the colour fields and is set before they are built; changeUserData is set
     * by either Apply action, and changeSceneGraph writes user data only when it is true.
     */
    private boolean allowApp, changeUserData;
    private Font f = new Font("Serif", Font.ITALIC, 12);
    /**
     * Working colours: filled from the node's material, changed by TextListener, and copied into
     * objmaterial by getMaterial.
     */
    Color3f diffcolor, speccolor, ambcolor, emicolor;
    /**
     * The Material that OK installs; it is created with component read and write capabilities.
     */
    Material objmaterial;
    /**
     * Appearance under edit: replaced by a new one in getObjectProperties, and by the user data's
     * aspect after a texture Apply.
     */
    Appearance _app;
    UserData _info;
    Node _node;
    String _nodeName;
    FancyTree _back;
    /**
     * Combo index of the chosen BRDF model, or -1 for none.
     */
    private int curr = -1;
    /**
     * Model index stored in the user data when the dialog opened, or -1; setActiveBRDF uses it to
     * release the old model after a change.
     */
    private int previousModel = -1;
    /**
     * Number of dataBRDF entries scanned in setActiveBRDF; starts from BrdfFlavour.nMODELS and can
     * be replaced by setNModels.
     */
    private int nmodels;
    /**
     * Text after ": " in the model entry selected at opening, empty when there was none; matched
     * against the long names of dataBRDF entries.
     */
    private String previous;
    private JComboBox modelCB;
    private JComboBox texCB;

    /**
     * Without a tree, _back stays null, so edits to the name field have no effect.
     */
    public WorksFrame (JFrame f, Node node, Appearance app, UserData info, String name) {
        super (f, Amazing.mainBundle.getString("WorksFrame_title") + name, false);
        _app = app;
        _node = node;
        _nodeName = name;
        _info = info;
        // The dialog registers itself for locale changes, but localeChanged does nothing.
        Amazing.appLocaleChooser.addLocaleChangeListener(this);
        init ();
    }

    public WorksFrame (JFrame f, Node node, Appearance app, UserData info, String name, FancyTree tree) {
        super (f, Amazing.mainBundle.getString("WorksFrame_title") +  name, false);
        _app = app;
        _node = node;
        _nodeName = name;
        _info = info;
        _back = tree;
        Amazing.appLocaleChooser.addLocaleChangeListener(this);
        init ();
    }

    /**
     * Order matters: getObjectProperties must fill the working colours and allowApp must be set
     * before buildFirstPanel reads them.
     */
    private void init () {
        // Makes _info non-null, which buildSecondPanel and buildThirdPanel dereference without
        // checks.
        if (_info == null) // a shape with no name has no user data yet
            _info = new UserData (_nodeName);
        masterTextListener = new TextListener ();
        addKeyListener (this);  // to read ESCAPE...
        allowApp = true;
        changeUserData = false;
        nmodels = BrdfFlavour.nMODELS; // puede cambiar dinamicamente
        getObjectProperties ();
        JPanel container = new JPanel ();
        container.setLayout (new BorderLayout ());
        JPanel tabs = new JPanel ();
        tabs.setLayout (new ColumnLayout ());
        JPanel appe = buildFirstPanel ();
        JPanel superf = buildSecondPanel ();
        JPanel text = buildThirdPanel ();
        tabs.add (appe);
        tabs.add (superf);
        tabs.add (text);
        JPanel buttonPanel = new JPanel ();
        buttonPanel.setLayout (new FlowLayout (FlowLayout.RIGHT));
        JButton cancel = new JButton (Amazing.mainBundle.getString("WorksFrame_cancel"));
        cancel.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                CancelPressed ();
            } // cierra sin hacer nada
        });
        buttonPanel.add (cancel);
        JButton ok = new JButton ("OK");
        ok.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                OKPressed ();
            }
        });
        buttonPanel.add (ok);
        getRootPane ().setDefaultButton (ok);
        container.add (tabs, BorderLayout.CENTER);
        container.add (buttonPanel, BorderLayout.SOUTH);
        getContentPane ().add (container);
        // pack must come first because centerDialog uses the packed size.
        pack ();
        centerDialog ();
    }

    /**
     * Copies the four colours from the node's Material into objmaterial only when the given
     * Appearance exists, allows material reading and has a material; otherwise objmaterial keeps
     * Java 3D's Material defaults. Then a new Appearance with material read/write and texture
     * write capabilities replaces _app, and the colours are read back from objmaterial into the
     * working fields.
     */
    private void getObjectProperties () {
        ambcolor = new Color3f ();
        diffcolor = new Color3f ();
        emicolor = new Color3f ();
        speccolor = new Color3f ();
        objmaterial = new Material ();
        objmaterial.setCapability (Material.ALLOW_COMPONENT_READ);
        objmaterial.setCapability (Material.ALLOW_COMPONENT_WRITE);
        // Checking the capability first avoids Java 3D's CapabilityNotSetException when the
        // appearance is live or compiled.
        if (_app != null && _app.getCapability (Appearance.ALLOW_MATERIAL_READ)) {
            Material om = _app.getMaterial ();
            if (om != null) {
                om.getAmbientColor (ambcolor);
                om.getDiffuseColor (diffcolor);
                om.getEmissiveColor (emicolor);
                om.getSpecularColor (speccolor);
                objmaterial.setAmbientColor (ambcolor);
                objmaterial.setDiffuseColor (diffcolor);
                objmaterial.setEmissiveColor (emicolor);
                objmaterial.setSpecularColor (speccolor);
            }
// si no, ya lo lee por defecto
            om = objmaterial;
        } else {
            System.out.println (" NO MAT READ ");
        }

        // From here the dialog edits its own Appearance; the one passed to the constructor is no
        // longer referenced, and OK puts this one on the Shape3D.
        _app = new Appearance ();  // new
        _app.setCapability (Appearance.ALLOW_MATERIAL_READ);
        _app.setCapability (Appearance.ALLOW_MATERIAL_WRITE);
        _app.setCapability (Appearance.ALLOW_TEXTURE_WRITE);

        // Reading back from objmaterial makes the working colours match it even when nothing was
        // copied above.
        objmaterial.getAmbientColor (ambcolor);		//ambiental
        objmaterial.getDiffuseColor (diffcolor);
        objmaterial.getEmissiveColor (emicolor);
        objmaterial.getSpecularColor (speccolor);
        if (!_app.getCapability (Appearance.ALLOW_MATERIAL_WRITE)) {	// supossing always true
            Amazing.universe.setLive (false);
            _app.setCapability (Appearance.ALLOW_MATERIAL_WRITE);
            Amazing.universe.setLive (true);
        }
    }

    /**
     * Builds the name row with the mesh-light toggle, then four R, G, B rows, one per material
     * colour, each field initialised with Float.toString of the working component.
     */
    public JPanel buildFirstPanel () {
        JPanel appPanel = new JPanel ();
        appPanel.setLayout (new ColumnLayout ());
        JPanel nPanel = new JPanel ();
        JLabel nameLabel = new JLabel (Amazing.mainBundle.getString("WorksFrame_obj"));
        // init has already guaranteed _info, so the field always starts with the node name.
        if (_info != null) {
            nameTF = new JTextField (_nodeName, 10);
        } else {
            nameTF = new JTextField (10);
        }
        nameTF.setFont (f);
        nameTF.setBackground (java.awt.Color.lightGray);
        nameTF.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                if (_back != null)
                {
                    String newn = nameTF.getText ();
                    // The old name must reach the tree before _nodeName is overwritten on the next
                    // line.
                    _back.changeName (_nodeName, newn, true);
                    _nodeName = newn; // setActiveBRDF names the user data after it
                    if (_info != null) {
                        _info.setName (newn);
                    }
                }
            }
        });
        nPanel.add (nameLabel);
        nPanel.add (nameTF);
        nPanel.add (isMeshLight);
        // Color Panel
        JPanel acolorPanel = new JPanel ();
        JLabel attachmentLabel = new JLabel (Amazing.mainBundle.getString("WorksFrame_amb"));
        // A value only takes effect when Enter fires masterTextListener; text typed without
        // pressing Enter is never stored.
        arfield = new JTextField (Float.toString (ambcolor.x), 8);
        arfield.addActionListener (masterTextListener);
        arfield.setEnabled (allowApp);
        agfield = new JTextField (Float.toString (ambcolor.y), 8);
        agfield.addActionListener (masterTextListener);
        agfield.setEnabled (allowApp);
        abfield = new JTextField (Float.toString (ambcolor.z), 8);
        abfield.addActionListener (masterTextListener);
        abfield.setEnabled (allowApp);
        acolorPanel.add (attachmentLabel);
        JLabel attach = new JLabel ("R");
        acolorPanel.add (attach);
        acolorPanel.add (arfield);
        attach = new JLabel ("G");
        acolorPanel.add (attach);
        acolorPanel.add (agfield);
        attach = new JLabel ("B");
        acolorPanel.add (attach);
        acolorPanel.add (abfield);

        JPanel dcolorPanel = new JPanel ();
        attachmentLabel = new JLabel (Amazing.mainBundle.getString("WorksFrame_dif"));
        drfield = new JTextField (Float.toString (diffcolor.x), 8);
        drfield.addActionListener (masterTextListener);
        drfield.setEnabled (allowApp);
        dgfield = new JTextField (Float.toString (diffcolor.y), 8);
        dgfield.setEnabled (allowApp);
        dgfield.addActionListener (masterTextListener);
        dbfield = new JTextField (Float.toString (diffcolor.z), 8);
        dbfield.setEnabled (allowApp);
        dbfield.addActionListener (masterTextListener);
        dcolorPanel.add (attachmentLabel);
        attach = new JLabel ("R");
        dcolorPanel.add (attach);
        dcolorPanel.add (drfield);
        attach = new JLabel ("G");
        dcolorPanel.add (attach);
        dcolorPanel.add (dgfield);
        attach = new JLabel ("B");
        dcolorPanel.add (attach);
        dcolorPanel.add (dbfield);

        JPanel scolorPanel = new JPanel ();
        attachmentLabel = new JLabel (Amazing.mainBundle.getString("WorksFrame_spe"));
        srfield = new JTextField (Float.toString (speccolor.x), 8);
        srfield.setEnabled (allowApp);
        srfield.addActionListener (masterTextListener);
        sgfield = new JTextField (Float.toString (speccolor.y), 8);
        sgfield.setEnabled (allowApp);
        sgfield.addActionListener (masterTextListener);
        sbfield = new JTextField (Float.toString (speccolor.z), 8);
        sbfield.setEnabled (allowApp);
        sbfield.addActionListener (masterTextListener);
        scolorPanel.add (attachmentLabel);
        attach = new JLabel ("R");
        scolorPanel.add (attach);
        scolorPanel.add (srfield);
        attach = new JLabel ("G");
        scolorPanel.add (attach);
        scolorPanel.add (sgfield);
        attach = new JLabel ("B");
        scolorPanel.add (attach);
        scolorPanel.add (sbfield);

        JPanel ecolorPanel = new JPanel ();
        attachmentLabel = new JLabel (Amazing.mainBundle.getString("WorksFrame_emi"));
        erfield = new JTextField (Float.toString (emicolor.x), 8);
        erfield.setEnabled (allowApp);
        erfield.addActionListener (masterTextListener);
        egfield = new JTextField (Float.toString (emicolor.y), 8);
        egfield.setEnabled (allowApp);
        egfield.addActionListener (masterTextListener);
        ebfield = new JTextField (Float.toString (emicolor.z), 8);
        ebfield.setEnabled (allowApp);
        ebfield.addActionListener (masterTextListener);
        ecolorPanel.add (attachmentLabel);
        attach = new JLabel ("R");
        ecolorPanel.add (attach);
        ecolorPanel.add (erfield);
        attach = new JLabel ("G");
        ecolorPanel.add (attach);
        ecolorPanel.add (egfield);
        attach = new JLabel ("B");
        ecolorPanel.add (attach);
        ecolorPanel.add (ebfield);

        JPanel mPanel = new JPanel ();
        mPanel.setLayout (new wannabe.newgui.ColumnLayout ());
        mPanel.setBorder (new TitledBorder (Amazing.mainBundle.getString("WorksFrame_title")));
        mPanel.add (acolorPanel);
        mPanel.add (dcolorPanel);
        mPanel.add (scolorPanel);
        mPanel.add (ecolorPanel);
        appPanel.add (nPanel);
        appPanel.add (mPanel);
        return appPanel;
    }

    /**
     * Lists the editor's catalog plus a "none" entry appended last. If the user data holds a
     * model, that index is selected, its description shown, and previous takes the text after ":
     * "; for an entry "3: Phong", indexOf(":") is 1, so the substring starts at 3 and gives
     * "Phong".
     */
    public JPanel buildSecondPanel () {
        modelText = new JLabel ();
        JPanel panel = new JPanel ();
        panel.setBorder (new TitledBorder (Amazing.mainBundle.getString("WorksFrame_title2")));
        panel.setLayout (new ColumnLayout ());
        JPanel pane = new JPanel ();
        modelCB = new JComboBox(Amazing.editor.getCatalog ());
        // Being appended after the catalog, "none" sits at index catalog size; setActiveBRDF
        // recognises it by its text.
        modelCB.addItem (Amazing.mainBundle.getString("WorksFrame_none"));
        if (_info.getModel() != -1) {
            curr = previousModel = _info.getModel();
            // The stored model index is used directly as a combo index, so it relies on the
            // catalog order matching the model numbering.
            modelCB.setSelectedIndex(previousModel);
            modelText.setText(_info.getDef());
            previous = (String)modelCB.getSelectedItem();
            previous = previous.substring( previous.indexOf(":")+2, previous.length());
        } else {

            previous = "";
            modelCB.setSelectedItem(Amazing.mainBundle.getString("WorksFrame_none"));
            modelText.setText(Amazing.mainBundle.getString("WorksFrame_exp"));
        }
        // Registered after the initial selection so that setting it up does not call
        // modelCBActionPerformed.
        modelCB.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                modelCBActionPerformed (evt);
            }
        });
        pane.add (modelCB);
        JLabel blanco = new JLabel ("          ");
        pane.add (blanco);
        JButton editButton = new JButton (Amazing.mainBundle.getString("WorksFrame_edit"));
        editButton.addActionListener (
                new ActionListener () {

                    public void actionPerformed (ActionEvent e) {
                        Amazing.editor.showEd (true);
                    }
                });
        pane.add (editButton);
        JButton aplyButton = new JButton(Amazing.mainBundle.getString("WorksFrame_apply"));
        aplyButton.addActionListener (new ActionListener () {

            public void actionPerformed (ActionEvent e) {
                setActiveBRDF ();
            }
        });
        pane.add (aplyButton);
        panel.add (pane);
        modelText.setFont(f);
        panel.add (modelText);
        return panel;
    }

    /**
     * Lists the texture collection's catalog plus an empty entry; when the user data has a
     * texture, its index is selected and its grf name shown.
     */
    public JPanel buildThirdPanel () {
        textureText = new JLabel ();
        JPanel panel = new JPanel ();
        panel.setBorder (new TitledBorder (Amazing.mainBundle.getString("WorksFrame_title3")));
        panel.setLayout (new ColumnLayout ());
        JPanel pane = new JPanel ();
        texCB = new JComboBox(Amazing.texCollection.getCatalog ());
        texCB.addItem ("");
        if (_info.hasTexture()) {
            texCB.setSelectedIndex(_info.getTexture());
            textureText.setText(_info.getTextureGrf());
        } else {
            texCB.setSelectedItem(Amazing.mainBundle.getString("WorksFrame_notex"));
            textureText.setText(Amazing.mainBundle.getString("WorksFrame_exp"));
        }
        texCB.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent evt) {
                
            }
        });
        pane.add (texCB);
        JButton aplyButton = new JButton (Amazing.mainBundle.getString("WorksFrame_apply"));
        aplyButton.addActionListener (new ActionListener () {

            public void actionPerformed (ActionEvent e) {
                // Activates the selected texture, exports its grf name and stores both in the user
                // data together with the model label in previous.
                int id = texCB.getSelectedIndex ();
                Texture textoshare = Amazing.texCollection.activate (id);
                String  grf = Amazing.texCollection.export (id);
                _info.useTexture (id, previous, grf, textoshare);
                textureText.setText (Amazing.mainBundle.getString("WorksFrame_export") + grf);
                changeUserData = true;
// ahora el U.D. tiene los parametros; hay que aplicarlo en la escena
                Amazing.texCollection.getName (id);
                Amazing.texCollection.getResource (id);
                // After this _app is the user data's own appearance, so OKPressed sets the
                // material on it and installs it on the Shape3D.
                _app = _info.aspect;
            }
        });
        pane.add (aplyButton);
        panel.add (pane);
        textureText.setFont (f);
        panel.add (textureText);
        return panel;
    }

    /**
     * Loads the image file through ESUtils and returns silently when that yields null; otherwise
     * builds a Java 3D texture with TextureLoader and sets it on _app, which needs
     * ALLOW_TEXTURE_WRITE if the appearance is live.
     */
    protected void assignToAppearance (String texname, String image) {
        BufferedImage bufferedimage = ESUtils.getBufferedImage (new File (image));
        if (bufferedimage == null) {
            return;
        }
        Texture texture = new TextureLoader (bufferedimage).getTexture ();
        TextureAttributes textureattributes = new TextureAttributes ();
        textureattributes.setTextureMode (CUtils.getTextAttr (1));
        _app.setTexture (texture);
    }

    /**
     * Each combo change updates curr and immediately tells the editor's frManager which model is
     * in use, before Apply is pressed.
     */
    private void modelCBActionPerformed (ActionEvent evt) {
        curr = modelCB.getSelectedIndex ();
        Amazing.editor.frManager.setModelUsed (curr);
    }

    /**
     * Halves both the screen and dialog sizes and subtracts them so the dialog's centre falls on
     * the screen's centre; a 1280x1024 screen and a 600x400 dialog give x = 640 - 300 = 340 and y
     * = 512 - 200 = 312.
     */
    protected void centerDialog () {
        Dimension screenSize = this.getToolkit ().getScreenSize ();
        Dimension size = this.getSize ();
        screenSize.height = screenSize.height / 2;
        screenSize.width = screenSize.width / 2;
        size.height = size.height / 2;
        size.width = size.width / 2;
        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;
        this.setLocation (x, y);
    }

    /**
     * curr is the mesh's own model (-1 for none) until the combo is changed, then the combo index of
     * the last selection change; Apply makes it the editor's model in use.
     */
    protected void setActiveBRDF () {
        // Picking "none" beeps and does nothing when the mesh had no model, and otherwise sets
        // curr to -1 so the model is cleared.
        String name = (String) modelCB.getSelectedItem ();
        if (name.equals (Amazing.mainBundle.getString("WorksFrame_none"))) {
            if (previousModel == -1)
            {
                getToolkit().beep();
                return;
            }
            curr = -1;
        }
        if (_info == null)
        {
            _info = new UserData(_nodeName);
        }
        _info.setName (_nodeName);
        if (curr != _info.getModel()) // the mesh's own model stays as it is, a GRF file's BRDF too
            _info.setModelParams(curr);
        _info.setAppearanceData (_app);
        // The chosen model becomes the editor's model in use, its parameters are shown under the
        // combo, and it is marked used.
        Amazing.editor.frManager.setModelUsed (curr);
        modelText.setText (Amazing.editor.frManager.getBrdfInfoUsed().readAllParams());
        Amazing.editor.frManager.getBrdfInfoUsed().isUsed(true);
        changeUserData = true;
        // When the mesh had a model at opening and a different one is now applied, every dataBRDF
        // entry among the first nmodels whose long name equals previous is marked unused,
        // duplicates included.
        if (previousModel != -1 && previousModel != curr)
        {
            for (int i=0; i < nmodels; i++)
            {
                if (previous.equals(Amazing.editor.frManager.dataBRDF[i].getLong()) )
                {
                    Amazing.editor.frManager.dataBRDF[i].isUsed(false);
                }
            }
        }
    }

    /**
     * Only hides the dialog; colours typed so far stay in the working fields, but nothing reaches
     * the material or the scene.
     */
    public void CancelPressed () {
        setVisible (false); // nada de nada
    }

    /**
     * Hides the dialog, then copies the working colours into objmaterial, installs it on _app,
     * gives _app to a Shape3D node, records appearance and mesh-light flag in the user data and
     * finally propagates to the scene graphs.
     */
    public void OKPressed () {
        setVisible (false);
        getMaterial ();	// fuerza materiales
        _app.setMaterial (objmaterial);
        if (_node instanceof Shape3D) {
            ((Shape3D) _node).setAppearance (_app);
        }
        _info.setAppearanceData (_app);
        _info.setMeshLight(Boolean.valueOf(isMeshLight.getData()));
        changeSceneGraph ();
    }

    // test Start up
    public static void main (String args[]) {
       // Test start-up: the constructor reads Amazing.mainBundle and Amazing.editor, so those
       // statics must already be set up.
       JFrame sup = new JFrame();
       sup.setVisible(true);
       WorksFrame wf = new WorksFrame(sup, new Shape3D(), new Appearance (), 
                new UserData("test"), "test");
       wf.setVisible(true);
    }

    /**
     * Returns the same objmaterial instance each time, so calling it from outside also changes the
     * material that OK installs.
     */
    public Material getMaterial () {
        objmaterial.setDiffuseColor (diffcolor);
        objmaterial.setSpecularColor (speccolor);
        objmaterial.setAmbientColor (ambcolor);
        objmaterial.setEmissiveColor (emicolor);
        return objmaterial;
    }

    /**
     * Returns the Appearance currently under edit: the one made in getObjectProperties, or the
     * user data's aspect after a texture Apply.
     */
    public Appearance resultApp () {
        return _app;
    }

    public UserData resultInfo () {
        return _info;
    }

    /**
     * Only changes how many dataBRDF entries setActiveBRDF scans.
     */
    public void setNModels (int total) {
        nmodels = total;
    }

    public int getCurrentModel () {
        return curr;
    }

    /**
     * Character 27 is Escape; the listener is on the dialog itself, so it fires only when the
     * dialog, not a child field, has keyboard focus.
     */
    public void keyTyped (KeyEvent keyevent) {
        char c = keyevent.getKeyChar ();
        if (c == 27) {
            CancelPressed ();
        }
    }

    public void keyPressed (KeyEvent keyevent) {
    }

    public void keyReleased (KeyEvent keyevent) {
    }

    private void chooseModel ()
    {
        curr = modelCB.getSelectedIndex();
    }

    /**
     * Each branch parses the typed text, falls back to 0 when it cannot be parsed, clamps into
     * 0..1, writes the normalised value back and stores it in the R, G or B (x, y or z) component
     * of the matching colour; "1.5" becomes 1.0, "-0.3" and "abc" become 0.0, ".5" is shown as
     * "0.5".
     */
    class TextListener implements ActionListener {

        public void actionPerformed (ActionEvent e) {
            float arg;
            JTextField source = (JTextField) e.getSource ();
            String text = source.getText ();
            if (source == arfield) {
                try {
                    // Float.valueOf throws NumberFormatException for empty or non-numeric text,
                    // which the catch turns into 0.
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                arfield.setText (Float.toString (arg));
                ambcolor.x = arg;
            } else if (source == agfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                agfield.setText (Float.toString (arg));
                ambcolor.y = arg;
            } else if (source == abfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                abfield.setText (Float.toString (arg));
                ambcolor.z = arg;
            } else if (source == drfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                drfield.setText (Float.toString (arg));
                diffcolor.x = arg;
            } else if (source == dgfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                dgfield.setText (Float.toString (arg));
                diffcolor.y = arg;
            } else if (source == dbfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                dbfield.setText (Float.toString (arg));
                diffcolor.z = arg;
            } else if (source == srfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                srfield.setText (Float.toString (arg));
                speccolor.x = arg;
            } else if (source == sgfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                sgfield.setText (Float.toString (arg));
                speccolor.y = arg;
            } else if (source == sbfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                sbfield.setText (Float.toString (arg));
                speccolor.z = arg;
            } else if (source == erfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                erfield.setText (Float.toString (arg));
                emicolor.x = arg;
            } else if (source == egfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                egfield.setText (Float.toString (arg));
                emicolor.y = arg;
            } else if (source == ebfield) {
                try {
                    arg = Float.valueOf (text).floatValue ();
                } catch (Exception ex) {
                    arg = 0.0f;
                }
                arg = Math.max (arg, 0.0f);
                arg = Math.min (arg, 1.0f);
                ebfield.setText (Float.toString (arg));
                emicolor.z = arg;
            }
        }
    }

    /**
     * A Shape3D gets the user data attached only after an Apply; a BranchGroup instead has the
     * material from _app pushed into every graph in Amazing.graphs, plus model and texture indices
     * after an Apply.
     */
    private void changeSceneGraph () {
        if (_node instanceof Shape3D) {
            if (changeUserData) { // only if a brdf or texture has been assigned
                ((Shape3D) _node).setUserData (_info);
            }
        }
        if (_node instanceof BranchGroup) {
            // All graph walks run between setLive(false) and setLive(true), so the universe is
            // restored whether or not user data changed.
            Amazing.universe.setLive (false);
            Material newstate = _app.getMaterial ();
            for (int i = 0; i < Amazing.graphs.size(); i++) {
                BranchGroup bg = Amazing.graphs.get (i);
                // The same Material instance is handed to every graph.
                ChangeMaterial.setNewMaterial (bg, newstate);
            }
            if (changeUserData) {
                for (int i = 0; i < Amazing.graphs.size(); i++) {
                    BranchGroup bg = Amazing.graphs.get (i);
                    ChangeUserData.setModelParams (bg, _info.getModel(), _info.getTexture());
                }
            }
            Amazing.universe.setLive (true);
        }
    }

    /**
     * Locale changes leave the dialog's texts as they were when it was built.
     */
    @Override
    public void localeChanged(LocaleChangeEvent evt) {
      
    }
}
