package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Generates a 'Background' option, allowing to change world's background appearance:
 * screen color, ambient light, fog and background image.
 * <p>
 * Image can be displayed in any of 4 ways:
 * <ul>
 * <li> Single: image is not altered.
 * <li> Scaled: image is fit to canvas, scaled up or down as necessary.
 * <li> Tiled: image is repeated to cover the canvas.
 * <li> None: remove any active background image.
 * </ul>
 * 
 */
public class BackgroundMenu extends JMenu implements MultiSelector, LocaleChangeListener {
	private String[] options;

	/**
	 * These values equal the index of each entry in options, and multiCallBack compares its mode
	 * against them.
	 */
	public static final int NONE = 0;

	public static final int SINGLE = 1;

	public static final int SCALED = 2;

	public static final int TILED = 3;

	static BackgroundMenu handle;

	static MultiSelectionMenu image;

	static BranchGroup bg; // background branchgroup

	static File path; // current background image file

	/**
	 * Builds menu with color, ambient, fog and image items.
	 */
	BackgroundMenu() {
		super(Amazing.mainBundle.getString("BackgroundMenu_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);

		/* Background menu. */
		options = new String[] {
				Amazing.mainBundle.getString("BackgroundMenu_none"),
				Amazing.mainBundle.getString("BackgroundMenu_single"),
				Amazing.mainBundle.getString("BackgroundMenu_scaled"),
				Amazing.mainBundle.getString("BackgroundMenu_tiled") };

		// handle is assigned before the submenus are built.
		handle = this;
		add(new ScreenColor());
		add(new AmbientColor());
		add(new FogColor());
		image = new MultiSelectionMenu(Amazing.mainBundle.getString("BackgroundMenu_image"), options, this);
		add(image);
	}

	/**
	 * Display options:
	 * <ul>
	 * <li> SINGLE
	 * <li> SCALED
	 * <li> TILED
	 * </ul>
	 * <p>
	 * In case of TILED, the image is drawn repeatedly to cover the canvas.
	 * 
	 * @param op display mode
	 * @param file source image file for displaying
	 */
	static void addBackground(int op, File file) {
		// An unreadable image returns here and leaves the current background untouched.
		BufferedImage uploaded = ESUtils.getBufferedImage(file);
		if (uploaded == null)
			return;
		// The main panel's size is used as the target for SCALED and TILED.
		Dimension dim = MainPanel.handle.getSize();
		Background bkgr = null;
		// Only SINGLE, SCALED and TILED are handled here. NONE is dealt with in multiCallBack.
		switch (op) {
		case (SINGLE):
			bkgr = new Background(new TextureLoader(uploaded).getImage());
			break;
		case (SCALED):
			bkgr = new Background(new TextureLoader(uploaded).getScaledImage(dim.width, dim.height));
			break;
		case (TILED):
			BufferedImage big = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
			int height = uploaded.getHeight();
			int width = uploaded.getWidth();
			/* Draw image repeatedly over canvas. */
			Graphics2D g2D = big.createGraphics();
			int i, j;
			// Tiles from the top-left in steps of the image size and clips at the edges. A 100x80
			// image on a 250x200 canvas is drawn at x 0, 100, 200 and y 0, 80, 160.
			for (i = 0; i < dim.height; i += height)
				for (j = 0; j < dim.width; j += width)
					g2D.drawImage(uploaded, j, i, null);

			uploaded = big; // no need for temp storage
			bkgr = new Background(new TextureLoader(uploaded).getImage());
			break;
		}
		// The old image and the screen color are removed before the new group is attached, so only
		// one background is active.
		removeIt();
		ScreenColor.removeIt();
		path = file;
		bg = new BranchGroup();
		bg.setCapability(BranchGroup.ALLOW_DETACH);
		bkgr.setApplicationBounds(DataUtils.bnds);
		bg.addChild(bkgr);
		Grid.objRoot.addChild(bg);
		// Requests collection after large images have been replaced.
		System.gc();
	}

	/**
	 * Implements MultiSelector method for callback returning.
	 * If NONE selected, erase previous image, otherwise let user select new one by file chooser;
	 * add it to world with call to addBackground().
	 */
	public void multiCallBack(MultiSelectionMenu msm, int mode) {
		if (mode == NONE) {
			// NONE with no background set does nothing.
			if (bg != null) {
				path = null;
				bg.detach();
				bg = null;
				System.gc();
			}
			return;
		}
		File file = FileManager.getChooserImage(Amazing.mainBundle.getString("BackgroundMenu_chooser"));
		// A cancelled chooser keeps the current background.
		if (file == null)
			return;
		addBackground(mode, file);
	}

	/**
	 * Checks whether background BranchGroup exists (not null)
	 * and detach it before returning (detaching also the Background component).
	 */
	static void removeIt() {
		// Unlike the NONE branch, this leaves path unchanged.
		if (bg != null) {
			bg.detach();
		}
		bg = null;
	}

	/**
	 * Update strings to current locale.
	 */
	public void localeChanged(LocaleChangeEvent evt) {
		setText(Amazing.mainBundle.getString("BackgroundMenu_title"));
		image.setText(Amazing.mainBundle.getString("BackgroundMenu_image"));

		options[0] = Amazing.mainBundle.getString("BackgroundMenu_none");
		options[1] = Amazing.mainBundle.getString("BackgroundMenu_single");
		options[2] = Amazing.mainBundle.getString("BackgroundMenu_scaled");
		options[3] = Amazing.mainBundle.getString("BackgroundMenu_tiled");
	}
}
