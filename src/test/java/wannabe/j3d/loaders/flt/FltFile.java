package wannabe.j3d.loaders.flt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Writes small OpenFlight and SGI files for the tests.
 */
public class FltFile {
	java.util.Vector<ByteBuffer> records = new java.util.Vector<>();

	/**
	 * A switch showing mask 1 of two (object "a" then "b", a red and a green triangle), then object
	 * "tex", a quad with texture 3 from file texName.
	 */
	public static byte[] switchAndTexture(String texName) {
		FltFile f = new FltFile();
		f.record(1, 36).put(id("db"));
		f.record(10, 4);
		f.record(64, 216).put(texName.getBytes()).position(204).putInt(3);
		f.record(67, 8).putInt(8 + 3 * 40 + 4 * 64);
		float[][] tri = {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}};
		for (float[] p : tri)
			f.record(68, 40).position(8).putDouble(p[0]).putDouble(p[1]).putDouble(p[2]);
		float[][] quad = {{0, 0, 0, 0, 0}, {1, 0, 0, 1, 0}, {1, 0, 1, 1, 1}, {0, 0, 1, 0, 1}};
		for (float[] p : quad)
			f.record(70, 64).position(8).putDouble(p[0]).putDouble(p[1]).putDouble(p[2])
					.putFloat(0).putFloat(-1).putFloat(0).putFloat(p[3]).putFloat(p[4]);
		f.record(96, 36).put(id("sw")).position(16).putInt(1).putInt(2).putInt(1).putInt(1).putInt(2);
		f.record(10, 4);
		f.face("a", 0xFF0000FF, -1, 8, 48, 88);
		f.face("b", 0xFF00FF00, -1, 8, 48, 88);
		f.record(11, 4);
		f.face("tex", 0xFFFFFFFF, 3, 128, 192, 256, 320);
		f.record(11, 4);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ByteBuffer r : f.records)
			out.writeBytes(r.array());
		return out.toByteArray();
	}

	// object name, push, one face with packed colour abgr and texture, its vertex list, pop
	void face(String name, int abgr, int texture, int... offsets) {
		record(4, 28).put(id(name));
		record(10, 4);
		record(5, 80).position(28).putShort((short) texture).position(44).putInt(0x10000000)
				.position(56).putInt(abgr).position(68).putInt(-1);
		record(10, 4);
		ByteBuffer l = record(72, 4 + 4 * offsets.length);
		for (int o : offsets)
			l.putInt(o);
		record(11, 4);
		record(11, 4);
	}

	// a record whose body is filled through the buffer (big-endian)
	ByteBuffer record(int opcode, int length) {
		ByteBuffer b = ByteBuffer.allocate(length);
		records.add(b.putShort((short) opcode).putShort((short) length));
		return b;
	}

	static byte[] id(String name) {
		return java.util.Arrays.copyOf(name.getBytes(), 8);
	}

	/**
	 * An SGI image, verbatim: planes of rows, bottom row first.
	 */
	public static byte[] sgi(int width, int height, byte[][] planes) {
		ByteBuffer b = ByteBuffer.allocate(512 + planes.length * width * height);
		b.putShort((short) 474).put((byte) 0).put((byte) 1).putShort((short) 3)
				.putShort((short) width).putShort((short) height).putShort((short) planes.length).position(512);
		for (byte[] p : planes)
			b.put(p);
		return b.array();
	}
}
