/*
 * Assembles the test model out of nested chunks, each built bottom-up from byte arrays of
 * little-endian shorts, floats and NUL-terminated strings, so a whole file is written in one
 * expression.
 */
package wannabe.converter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes a small 3DS file for the tests: two materials (RED_MAT with a texture map, blue) and two
 * meshes (tri with blue, box with RED_MAT).
 */
public class Model3ds {

	public static byte[] twoMeshes() {
		byte[] red = chunk(0xAFFF, chunk(0xA000, str("RED_MAT")),
				chunk(0xA010, chunk(0x11, new byte[] {51, 0, 0})),
				chunk(0xA020, chunk(0x11, new byte[] {(byte) 255, 0, 0})),
				chunk(0xA200, chunk(0x30, shorts(100)), chunk(0xA300, str("Brick.JPG"))));
		byte[] blue = chunk(0xAFFF, chunk(0xA000, str("blue")),
				chunk(0xA020, chunk(0x10, floats(0, 0, 1))), chunk(0xA081));
		byte[] tri = mesh("tri", floats(0, 0, 0, 1, 0, 0, 0, 1, 0), shorts(0, 1, 2, 7), 1, "blue", new byte[0]);
		// The box gets two faces and four uv pairs, one per point; tri has no uv chunk and passes
		// an empty array instead.
		byte[] box = mesh("box", floats(0, 0, 0, 2, 0, 0, 2, 2, 0, 0, 2, 0), shorts(0, 1, 2, 7, 0, 2, 3, 7), 2,
				"RED_MAT", chunk(0x4140, shorts(4), floats(0, 0, 1, 0, 1, 1, 0, 1)));
		return chunk(0x4D4D, chunk(0x3D3D, red, blue, tri, box));
	}

	static byte[] mesh(String name, byte[] points, byte[] faces, int n, String material, byte[] uv) {
		// The face list is the count n followed by 0..n-1, so the material covers every face of
		// the mesh.
		int[] list = new int[n + 1];
		list[0] = n;
		for (int i = 0; i < n; i++) list[i + 1] = i;
		// Each point is three 4-byte floats, so points.length / 12 is the vertex count: 48 bytes
		// give 4 for box.
		return chunk(0x4000, str(name), chunk(0x4100,
				chunk(0x4110, shorts(points.length / 12), points), uv,
				chunk(0x4120, shorts(n), faces, chunk(0x4130, str(material), shorts(list))),
				chunk(0x4160, floats(1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0))));
	}

	/**
	 * Prefixes the concatenated parts with a 6-byte header, a 2-byte id and a 4-byte length that
	 * includes the header: chunk(0xA081) with no parts is 6 bytes long and stores 6.
	 */
	static byte[] chunk(int id, byte[]... parts) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (byte[] p : parts) body.writeBytes(p);
		ByteBuffer b = ByteBuffer.allocate(6 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) id).putInt(6 + body.size()).put(body.toByteArray());
		return b.array();
	}

	static byte[] str(String s) {
		return (s + "\0").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	static byte[] shorts(int... v) {
		ByteBuffer b = ByteBuffer.allocate(2 * v.length).order(ByteOrder.LITTLE_ENDIAN);
		for (int x : v) b.putShort((short) x);
		return b.array();
	}

	static byte[] floats(float... v) {
		ByteBuffer b = ByteBuffer.allocate(4 * v.length).order(ByteOrder.LITTLE_ENDIAN);
		for (float x : v) b.putFloat(x);
		return b.array();
	}
}
