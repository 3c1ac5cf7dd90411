package wannabe.j3d.loaders.flt;

import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SGI image (.rgb .rgba .int .inta .bw .sgi): 512-byte big-endian header (magic 474),
 * one byte per channel, 1 to 4 channels stored plane by plane, rows bottom-up, verbatim or RLE.
 * The whole image is decoded on construction, so getType() is known at once. It produces the
 * image for AWT (ImageProducer), and getImage() gives it as a BufferedImage for wavefront's
 * RgbFile, which shares this decoder.
 */
public class RGBImageProducer implements ImageProducer
{
	int width;
	int height;
	int channels;
	int[] pixels;	// ARGB, top row first
	MemoryImageSource source;

	public RGBImageProducer(InputStream in) throws IOException
	{
		byte[] d = in.readAllBytes();
		in.close();
		if (d.length < 512 || u16(d, 0) != 474 || d[3] != 1)
		{
			throw new IOException("Not an SGI image with one byte per channel");
		}
		boolean rle = d[2] == 1;
		width = u16(d, 6);
		height = u16(d, 8);
		channels = u16(d, 4) < 3 ? 1 : Math.min(u16(d, 10), 4);
		byte[][] plane = new byte[channels][width * height];
		for (int z = 0; z < channels; z++)
		{
			for (int y = 0; y < height; y++)
			{
				if (rle)
				{
					int row = y + z * height;
					unpack(d, s32(d, 512 + 4 * row), plane[z], y * width);
				}
				else
				{
					System.arraycopy(d, 512 + (z * height + y) * width, plane[z], y * width, width);
				}
			}
		}
		pixels = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				int i = y * width + x;
				int r = plane[0][i] & 0xFF;
				int g = channels > 2 ? plane[1][i] & 0xFF : r;
				int b = channels > 2 ? plane[2][i] & 0xFF : r;
				int a = channels == 2 || channels == 4 ? plane[channels - 1][i] & 0xFF : 255;
				pixels[(height - 1 - y) * width + x] = a << 24 | r << 16 | g << 8 | b;
			}
		}
		source = new MemoryImageSource(width, height, pixels, 0, width);
	}

	// RLE row: a count byte with the high bit set copies that many bytes, without it repeats the next byte
	private void unpack(byte[] d, int p, byte[] out, int o)
	{
		int end = o + width;
		for (int count; o < end && (count = d[p++] & 0x7F) != 0; )
		{
			boolean copy = (d[p - 1] & 0x80) != 0;
			for (int i = 0; i < count && o < end; i++)
			{
				out[o++] = copy ? d[p++] : d[p];
			}
			if (!copy)
			{
				p++;
			}
		}
	}

	private static int u16(byte[] d, int p)
	{
		return (d[p] & 0xFF) << 8 | d[p + 1] & 0xFF;
	}

	private static int s32(byte[] d, int p)
	{
		return u16(d, p) << 16 | u16(d, p + 2);
	}

	/**
	 * The TextureLoader format of the image: LUMINANCE, LUM8_ALPHA8, RGB or RGBA.
	 */
	public String getType()
	{
		return new String[] {"LUMINANCE", "LUM8_ALPHA8", "RGB", "RGBA"}[channels - 1];
	}

	public BufferedImage getImage()
	{
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, width, height, pixels, 0, width);
		return img;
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
