package wannabe.j3d.loaders.flt;

import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;

import wannabe.j3d.loaders.wavefront.RgbFile;

/**
 * Produces an SGI image (.rgb .rgba .int .inta .sgi) for AWT. The file is decoded on construction,
 * by wavefront's RgbFile, so getType() is known at once.
 */
public class RGBImageProducer implements ImageProducer
{
	int channels;
	MemoryImageSource source;

	public RGBImageProducer(InputStream in) throws IOException
	{
		RgbFile rgb = new RgbFile(in);
		in.close();
		BufferedImage img = rgb.getImage();
		int w = img.getWidth();
		int h = img.getHeight();
		channels = rgb.getChannels();
		source = new MemoryImageSource(w, h, img.getRGB(0, 0, w, h, null, 0, w), 0, w);
	}

	/**
	 * The TextureLoader format of the image: LUMINANCE, LUM8_ALPHA8, RGB or RGBA.
	 */
	public String getType()
	{
		return new String[] {"LUMINANCE", "LUM8_ALPHA8", "RGB", "RGBA"}[channels - 1];
	}

	public void addConsumer(ImageConsumer ic)
	{
		source.addConsumer(ic);
	}
	public boolean isConsumer(ImageConsumer ic)
	{
		return source.isConsumer(ic);
	}
	public void removeConsumer(ImageConsumer ic)
	{
		source.removeConsumer(ic);
	}
	public void startProduction(ImageConsumer ic)
	{
		source.startProduction(ic);
	}
	public void requestTopDownLeftRightResend(ImageConsumer ic)
	{
		source.requestTopDownLeftRightResend(ic);
	}
}
