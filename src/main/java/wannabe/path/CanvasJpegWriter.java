package wannabe.path;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Shows a BufferedImage at its own size and saves it as a JPEG file.
 */
public class CanvasJpegWriter extends JComponent {

	private BufferedImage img;

	public CanvasJpegWriter(BufferedImage img) {
		this.img = img;
	}

	/**
	 * Copies packed 0xRRGGBB pixels, row by row, into the image.
	 */
	public void setImage(int[] rgb) {
		img.setRGB(0, 0, img.getWidth(), img.getHeight(), rgb, 0, img.getWidth());
	}

	public Dimension getPreferredSize() {
		return new Dimension(img.getWidth(), img.getHeight());
	}

	/** The same as the preferred size, so a layout short of room never shrinks the image. */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	protected void paintComponent(Graphics g) {
		g.drawImage(img, 0, 0, this);
	}

	public void saveOnFile(String dir, String fileName) {
		File file = new File(dir, fileName);
		try {
			if (!ImageIO.write(img, "jpg", file)) System.out.println("ERROR: no JPEG writer");
			else System.out.println("Saved " + file);
		} catch (IOException e) {
			System.out.println("ERROR: could not write " + file + ": " + e);
		}
	}
}
