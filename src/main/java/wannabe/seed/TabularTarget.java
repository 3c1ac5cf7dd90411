package wannabe.seed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * An image shown in its tab and read as a density over [-1,1]x[-1,1]: u runs along the columns,
 * v up the rows, and the value is the pixel's brightness in [0,1].
 * The image is looked for in the working directory first, then under images/ beside this class.
 */
public class TabularTarget extends JComponent {
	private static final long serialVersionUID = 1L;
	private BufferedImage img;

	public TabularTarget(String imageName) {
		try {
			File f = new File(imageName);
			URL url = f.exists() ? f.toURI().toURL() : TabularTarget.class.getResource("images/" + imageName);
			img = (url == null) ? null : ImageIO.read(url);
		} catch (IOException e) {
			img = null;
		}
		if (img == null) {
			throw new IllegalArgumentException("Cannot read the image " + imageName);
		}
		setPreferredSize(new Dimension(img.getWidth(), img.getHeight()));
	}

	public int getImgWidth() {
		return img.getWidth();
	}

	public int getImgHeight() {
		return img.getHeight();
	}

	/** Brightness at (u,v), the pixel of column (u+1)W/2 and row (1-v)H/2 */
	public float getValue(float u, float v) {
		int x = Math.min(Math.max((int) ((u + 1) * img.getWidth() / 2), 0), img.getWidth() - 1);
		int y = Math.min(Math.max((int) ((1 - v) * img.getHeight() / 2), 0), img.getHeight() - 1);
		int rgb = img.getRGB(x, y);
		return (0.299f * ((rgb >> 16) & 0xff) + 0.587f * ((rgb >> 8) & 0xff) + 0.114f * (rgb & 0xff)) / 255f;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(img, 0, 0, this);
	}
}
