/*
 * Builds a preferences dialog for the loaded 3D scene graphs: polygon fill mode, texture on or
 * off, front and back clip distances, and a "show all" viewpoint along a chosen axis. The
 * constructor builds a RenderingPanel, which creates and wires the shared controls, and then calls
 * setActualData to copy the universe, bounds and graph list from application-wide state into this
 * dialog. The panel handlers work on those copies and wrap every change to the graphs between
 * universe.setLive(false) and universe.setLive(true). GeometryPanel adds load, compile and clear
 * actions. Compiling disables the polygon-mode and texture controls, and clearing enables them
 * again.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;
import wannabe.j3d.tools.ChangePolygonAttributes;
import wannabe.j3d.tools.ChangeTextureAttributes;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
* <p><b>Configuraci&oacute;n de opciones</b></p>
* Bastante simple: modo de pol&iacute;gono, mostrar textura, planos de corte, etc.
*/

public class EditPrefs extends ESDialog implements ActionListener, LocaleChangeListener
{
    String CANCEL;
    /**
     * Localized caption of the dialog's bottom button, read in the constructor before that button
     * is built.
     */
    String APPLY;

    JTabbedPane jtb;

    /**
     * Shows and edits the view's front clip distance; setActualData fills it with the current
     * value.
     */
    public JTextField frontClipTF;
    /**
     * Static so setClipText can reach it without an instance; each RenderingPanel constructor
     * replaces it, so static writes land in the field of the most recently built panel.
     */
    static JTextField backClipTF;
    private JPanel viewPanel;
    private javax.swing.JComboBox polygonModeCB;
    private JPanel clipP;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel behaviorPanel;
    private JButton showAllB;
    private JLabel jLabel4;
    private JComboBox showAllAxisCB;
    private JCheckBox textureEnableC;
    /**
     * Copied from Grid.universe in setActualData; every handler below reads it, so it must be set
     * before any control fires.
     */
    public DevelopmentSimpleUniverse universe;
    public boolean gotValidBounds;
    /**
     * Copy of Amazing.worldBounds taken in setActualData; the show-all handlers pass this copy to
     * setViewpoint.
     */
    public BoundingSphere worldBounds;
    /**
     * Each entry is cast to BranchGroup by the handlers, so only BranchGroup objects may be stored
     * here.
     */
    public ArrayList graphs;

    /**
     * Inner class so its constructor can assign the enclosing dialog's control fields; it must run
     * before setActualData, which writes into frontClipTF and backClipTF.
     */
    public class RenderingPanel  extends JPanel implements LocaleChangeListener
    {
        /** @wbp.parser.constructor */
        RenderingPanel()
        {
            Amazing.appLocaleChooser.addLocaleChangeListener(this);
            behaviorPanel = new JPanel();
            viewPanel = new JPanel();
            // Item order must match the switch in polygonModeCBItemStateChanged: index 0, 1, 2 map
            // to FILL, LINE, POINT, and any added item without a matching case reaches the default
            // branch and throws.
            polygonModeCB = new JComboBox(new String[] { "POLYGON_FILL", "POLYGON_LINE", "POLYGON_POINT" });
            clipP = new JPanel();
            jLabel2 = new JLabel();
            jLabel3 = new JLabel();
            frontClipTF = new JTextField();
            backClipTF = new JTextField();
            textureEnableC = new JCheckBox();
            showAllB = new JButton();
            jLabel4 = new JLabel();
            // The selected index, not the text, is stored in Amazing.showAllAxis, so reordering
            // these entries changes which axis each index means.
            showAllAxisCB = new JComboBox(new String[] { "X", "Y", "Z", "-X", "-Y", "-Z" });

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            viewPanel.setLayout(new GridBagLayout());
            viewPanel.setBorder(new TitledBorder(Amazing.mainBundle.getString("EditPrefs_prop")));
            polygonModeCB.setToolTipText(Amazing.mainBundle.getString("EditPrefs_mode"));
            // JComboBox fires one DESELECTED and one SELECTED item event per change, so the
            // handler runs twice; both runs read the selected index and apply the same mode.
            polygonModeCB.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent evt)
                {
                    polygonModeCBItemStateChanged(evt);
                }
            });

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 0;
            viewPanel.add(polygonModeCB, gridBagConstraints);

            clipP.setLayout(new GridBagLayout());
            jLabel2.setText(Amazing.mainBundle.getString("EditPrefs_front"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            clipP.add(jLabel2, gridBagConstraints);
            jLabel3.setText(Amazing.mainBundle.getString("EditPrefs_back"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            clipP.add(jLabel3, gridBagConstraints);

            // Matching preferred and minimum sizes keep the field 80 by 21 pixels under
            // GridBagLayout even when its text is short.
            frontClipTF.setPreferredSize(new Dimension(80, 21));
            frontClipTF.setText("jTextField1");
            frontClipTF.setHorizontalAlignment(SwingConstants.LEFT);
            frontClipTF.setMinimumSize(new Dimension(80, 21));
            frontClipTF.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    frontClipTFActionPerformed(evt);
                }
            });
            // Leaving the field with the pointer applies the typed value too, so the distance
            // changes without pressing Enter.
            frontClipTF.addMouseListener(new MouseAdapter()
            {
                public void mouseExited(MouseEvent evt)
                {
                    frontClipTFMouseExited(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            // With no gridx or gridy set, the field follows jLabel2 in row 0, and REMAINDER makes
            // it the last cell of that row.
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            clipP.add(frontClipTF, gridBagConstraints);

            backClipTF.setText("jTextField2");
            backClipTF.setHorizontalAlignment(SwingConstants.LEFT);
            backClipTF.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    backClipTFActionPerformed(evt);
                }
            });
            backClipTF.addMouseListener(new MouseAdapter()
            {
                public void mouseExited(MouseEvent evt)
                {
                    backClipTFMouseExited(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            clipP.add(backClipTF, gridBagConstraints);
            gridBagConstraints = new GridBagConstraints();
            // Row 4 puts the clip panel below the texture check box at row 2; GridBagLayout gives
            // the empty row 3 no height.
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            viewPanel.add(clipP, gridBagConstraints);

            textureEnableC.setToolTipText(Amazing.mainBundle.getString("EditPrefs_texTip"));
            // Starts checked, so textures stay on until the user clears the box.
            textureEnableC.setSelected(true);

            textureEnableC.setText(Amazing.mainBundle.getString("EditPrefs_tex"));
            textureEnableC.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    textureEnableCActionPerformed(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            viewPanel.add(textureEnableC, gridBagConstraints);
            add(viewPanel);

            showAllB.setToolTipText(Amazing.mainBundle.getString("EditPrefs_showTip"));
            showAllB.setText(Amazing.mainBundle.getString("EditPrefs_show"));
            showAllB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    showAllBActionPerformed(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            // behaviorPanel keeps JPanel's default flow layout, which ignores these constraints,
            // so the button and the axis combo appear left to right in the order they are added.
            behaviorPanel.add(showAllB, gridBagConstraints);
            showAllAxisCB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    showAllAxisCBActionPerformed(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            behaviorPanel.add(showAllAxisCB, gridBagConstraints);
            add(behaviorPanel);
        }

        /**
         * Maps the selected index to a PolygonAttributes constant and applies it to every graph
         * while the universe is not live; for example, index 1 gives POLYGON_LINE, which draws
         * every graph as outlines.
         */
        void polygonModeCBItemStateChanged(ItemEvent evt)
        {
            universe.setLive(false);
            int mode;

            switch (polygonModeCB.getSelectedIndex())
            {
                case 0: mode = PolygonAttributes.POLYGON_FILL;break;
                case 1: mode = PolygonAttributes.POLYGON_LINE;break;
                case 2: mode = PolygonAttributes.POLYGON_POINT;break;
                default:throw new RuntimeException(Amazing.mainBundle.getString("EditPrefs_error"));
            }
            for (int i = 0; i < graphs.size(); i++)
            {
                BranchGroup bg = (BranchGroup)graphs.get(i);
                ChangePolygonAttributes.setPolygonMode(bg, mode, true);
            }
            universe.setLive(true);
        }

        /**
         * Double.parseDouble throws NumberFormatException on unreadable text, and then the front
         * distance keeps its old value.
         */
        void frontClipTFActionPerformed(ActionEvent evt)
        {
            universe.getViewer().getView().setFrontClipDistance(Double.parseDouble(frontClipTF.getText()));
        }

        /**
         * Same effect as pressing Enter, but triggered when the pointer leaves the field.
         */
        void frontClipTFMouseExited(MouseEvent evt)
        {
            universe.getViewer().getView().setFrontClipDistance(Double.parseDouble(frontClipTF.getText()));
        }

        /**
         * Applies the back clip distance from the text; unreadable text throws
         * NumberFormatException and changes nothing.
         */
        void backClipTFActionPerformed(ActionEvent evt)
        {
            universe.getViewer().getView().setBackClipDistance(Double.parseDouble(backClipTF.getText()));
        }

        void backClipTFMouseExited(MouseEvent evt)
        {
            universe.getViewer().getView().setBackClipDistance(Double.parseDouble(backClipTF.getText()));
        }

        /**
         * Clears Amazing.gotValidBounds before calling computeWorldBounds. The method returns if
         * this dialog's worldBounds copy is null; otherwise it hands the view platform transform,
         * that copy and the view to setViewpoint.
         */
        void showAllBActionPerformed(ActionEvent evt)
        {
            Amazing.gotValidBounds = false;
            Amazing.computeWorldBounds();
            if (worldBounds == null)
                return;
            Amazing.setViewpoint(universe.getViewingPlatform().getViewPlatformTransform(), worldBounds, universe.getViewer().getView());
        }

        /**
         * Stores the chosen axis index in Amazing.showAllAxis first, so the following setViewpoint
         * call already uses the new axis.
         */
        void showAllAxisCBActionPerformed(ActionEvent evt)
        {
            Amazing.showAllAxis = showAllAxisCB.getSelectedIndex();
            Amazing.setViewpoint(universe.getViewingPlatform().getViewPlatformTransform(), worldBounds, universe.getViewer().getView());
        }

        /**
         * Sets texture enable on every graph to match the check box, with the universe taken out
         * of the live state for the loop.
         */
        private void textureEnableCActionPerformed(ActionEvent evt)
        {
            universe.setLive(false);

            for (int i = 0; i < graphs.size(); i++)
            {
                BranchGroup bg = (BranchGroup)graphs.get(i);
                ChangeTextureAttributes.setTextureEnable(bg, textureEnableC.isSelected());
            }
            universe.setLive(true);
        }

        public void localeChanged(LocaleChangeEvent evt)
        {
        }
    }

    public class GeometryPanel extends JPanel implements ActionListener, LocaleChangeListener
    {
        /**
         * Buttons are laid out with GridBagConstraints, but the panel keeps JPanel's default flow
         * layout, which ignores them, so the buttons show in the order they are added.
         */
        LibButton ie, ns;
        JButton compileB;
        JButton loadB;
        JButton statisticsB;
        JPanel jPanel1;
        JLabel jLabel1;
        JScrollPane jScrollPane1;
        JTextField filenameTF;
        JButton clearB;
        JButton configureLoadersB;
        JCheckBox enableCollisionC;
        JFileChooser fileChooser;

        public void actionPerformed(ActionEvent event)
        {
            LibButton button = (LibButton)event.getSource();
        }

        GeometryPanel()
        {
            Amazing.appLocaleChooser.addLocaleChangeListener(this);
            loadB = new JButton();
            statisticsB = new JButton();
            compileB = new JButton();
            jPanel1 = new JPanel();
            jLabel1 = new JLabel();
            jScrollPane1 = new JScrollPane();
            filenameTF = new JTextField();
            clearB = new JButton();
            configureLoadersB = new JButton();
            loadB.setToolTipText(Amazing.mainBundle.getString("EditPrefs_loadTip"));
            loadB.setText(Amazing.mainBundle.getString("EditPrefs_load"));
            loadB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    loadBActionPerformed(evt);
                }
            });

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(loadB, gridBagConstraints);
            compileB.setText(Amazing.mainBundle.getString("EditPrefs_compile"));
            compileB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    compileBActionPerformed(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;gridBagConstraints.gridy = 3;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(compileB, gridBagConstraints);
            clearB.setToolTipText(Amazing.mainBundle.getString("EditPrefs_clearTip"));
            clearB.setText(Amazing.mainBundle.getString("EditPrefs_clear"));
            clearB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    clearBActionPerformed(evt);
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(clearB, gridBagConstraints);
        }

        /**
         * Delegates loading entirely to LayoutFile.newModel; this panel keeps no record of the
         * result.
         */
        void loadBActionPerformed(ActionEvent evt)
        {
            LayoutFile.newModel();
        }

        /**
         * After a YES answer, shows a wait cursor on the parent and compiles each BranchGroup in
         * graphs while the universe is not live. It then disables the compile, polygon-mode and
         * texture controls, makes the universe live again and restores the saved cursor.
         */
        void compileBActionPerformed(ActionEvent evt)
        {
            int response = JOptionPane.showConfirmDialog(getParent(), Amazing.mainBundle.getString("EditPrefs_dialog"), "WARNING", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            // Any answer other than YES, including closing the confirmation box, leaves graphs and
            // controls untouched.
            if (response != JOptionPane.YES_OPTION)
                return;
            Cursor origCursor = getParent().getCursor();
            getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            universe.setLive(false);

            for (int i = 0; i < graphs.size(); i++)
            {
                BranchGroup bg = (BranchGroup)graphs.get(i);
                bg.compile();
            }
            compileB.setEnabled(false);
            polygonModeCB.setEnabled(false);
            textureEnableC.setEnabled(false);
            universe.setLive(true);
            getParent().setCursor(origCursor);
        }

        /**
         * Empties the file name, clears the geometry through Amazing, and enables the three
         * controls that compileBActionPerformed disabled.
         */
        void clearBActionPerformed(ActionEvent evt)
        {
            filenameTF.setText("");
            Amazing.clearGeometry();
            compileB.setEnabled(true);
            polygonModeCB.setEnabled(true);
            textureEnableC.setEnabled(true);
        }

        public void localeChanged(LocaleChangeEvent evt)
        {
        }
    }

    /**
     * Order matters: APPLY is read before the button is created, the RenderingPanel builds the
     * text fields that setActualData writes into, and finishOff runs after the data is filled in.
     */
    public EditPrefs()
    {
        super(Amazing.mainBundle.getString("EditPrefs_title"));
        Amazing.appLocaleChooser.addLocaleChangeListener(this);
        APPLY = Amazing.mainBundle.getString("EditPrefs_apply");
        Prefs.get("width");

        jp.setLayout(new BorderLayout());
        jp.add("Center", new RenderingPanel());
        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createEtchedBorder());
        LibButton ok;
        p.add(ok = new LibButton(APPLY));
        // The dialog itself handles the button, so pressing it runs actionPerformed below and
        // closes the dialog.
        ok.addActionListener(this);
        jp.add(p, BorderLayout.SOUTH);
        setActualData();
        finishOff();
    }

    /**
     * Copies references to the application's universe, bounds and graph list into this dialog,
     * then fills the clip fields from the view.
     */
    public void setActualData()
    {
        universe = Grid.universe;
        gotValidBounds = Amazing.gotValidBounds;
        worldBounds = Amazing.worldBounds;
        graphs = Amazing.graphs;
        backClipTF.setText(Amazing.clipText);
        // Both fields end up showing the view's current distances as Double.toString text; for
        // example, a distance of 0.1 appears as 0.1.
        frontClipTF.setText(Double.toString(universe.getViewer().getView().getFrontClipDistance()));
        backClipTF.setText(Double.toString(universe.getViewer().getView().getBackClipDistance()));
    }

    public void actionPerformed(ActionEvent event)
    {
        // Closes the dialog for every action event it receives, before the action command is
        // checked.
        closeDialog();
        if (event.getActionCommand() == CANCEL)
            return;
    }

    public Insets getInsets()
    {
        // These insets take the place of the frame's own, so content is laid out 30 pixels below
        // the top edge and 5 pixels from the other edges.
        return new Insets(30,5,5,5);
    }

    /**
     * Writes to the static back clip field; if no RenderingPanel has been built yet, that field is
     * null and the call throws NullPointerException.
     */
    public static void setClipText(String txt)
    {
        backClipTF.setText(txt);
    }

    public void localeChanged(LocaleChangeEvent evt)
    {
    }
}
