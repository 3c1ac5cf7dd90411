package wannabe.j3d.loaders.flt;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

import wannabe.j3d.loaders.wavefront.RgbFile;

public class RGBImageProducerTest {
	/**
	 * An RLE image, 3x1 with four channels (copy runs, repeat runs, the end mark of each row),
	 * through the SGI decoder that FLT shares with wavefront's RgbFile
	 */
	@Test
	public void decodesRunLengthChannels() throws Exception {
		byte[][] rows = {{(byte) 0x83, 10, 20, 30, 0}, {3, 50, 0}, {2, 7, (byte) 0x81, 9, 0}, {3, (byte) 255, 0}};
		ByteBuffer b = ByteBuffer.allocate(600);
		b.putShort((short) 474).put((byte) 1).put((byte) 1).putShort((short) 3)
				.putShort((short) 3).putShort((short) 1).putShort((short) 4).position(512);
		for (int z = 0, offset = 544; z < 4; offset += rows[z++].length)
			b.putInt(512 + 4 * z, offset).putInt(528 + 4 * z, rows[z].length).put(offset, rows[z]);
		assertEquals("RGBA", new RGBImageProducer(new ByteArrayInputStream(b.array())).getType());
		BufferedImage img = new RgbFile(new ByteArrayInputStream(b.array())).getImage();
		assertEquals(0xFF0A3207, img.getRGB(0, 0));
		assertEquals(0xFF143207, img.getRGB(1, 0));
		assertEquals(0xFF1E3209, img.getRGB(2, 0));
	}
}
