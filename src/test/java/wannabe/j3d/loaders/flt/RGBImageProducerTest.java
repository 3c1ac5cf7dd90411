package wannabe.j3d.loaders.flt;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

import org.junit.Test;

public class RGBImageProducerTest {
	/** An RLE image, 3x1 with four channels: copy runs, repeat runs, and the end mark of each row */
	@Test
	public void decodesRunLengthChannels() throws Exception {
		byte[][] rows = {{(byte) 0x83, 10, 20, 30, 0}, {3, 50, 0}, {2, 7, (byte) 0x81, 9, 0}, {3, (byte) 255, 0}};
		ByteBuffer b = ByteBuffer.allocate(600);
		b.putShort((short) 474).put((byte) 1).put((byte) 1).putShort((short) 3)
				.putShort((short) 3).putShort((short) 1).putShort((short) 4).position(512);
		for (int z = 0, offset = 544; z < 4; offset += rows[z++].length)
			b.putInt(512 + 4 * z, offset).putInt(528 + 4 * z, rows[z].length).put(offset, rows[z]);
		RGBImageProducer rgb = new RGBImageProducer(new ByteArrayInputStream(b.array()));
		assertEquals("RGBA", rgb.getType());
		assertEquals(0xFF0A3207, rgb.getImage().getRGB(0, 0));
		assertEquals(0xFF143207, rgb.getImage().getRGB(1, 0));
		assertEquals(0xFF1E3209, rgb.getImage().getRGB(2, 0));
	}
}
