/*
 * Static helpers that write Java primitives into a byte array and read them back in little-endian
 * order: the lowest byte goes at offset and the highest at offset+width-1. Each readX reverses the
 * matching writeX. The caller owns the buffer and must leave the full width (2, 4 or 8 bytes) free
 * from offset, or an ArrayIndexOutOfBoundsException is thrown. Float and double values are stored
 * as their IEEE 754 bit patterns.
 */
package cn.norrirex.api.game.codec;

class ByteCodec {

	// 逆转写入（低字节在前）
	protected static void writeShort(byte[] buffer, short val, int offset) {
		// For example, val 0x1234 stores 0x34 at offset and 0x12 at offset+1.
		buffer[offset + 1] = (byte) (val >> 8);
		buffer[offset + 0] = (byte) (val >> 0);
	}

	protected static short readShort(byte[] buffer, int offset) {
		// The high byte is left unmasked, so its sign fills the upper bits and survives the short
		// cast: bytes {0x00, 0x80} read as -32768. The low byte is masked so that its sign cannot
		// spill into the high bits.
		return (short) ((buffer[offset + 1] << 8) | (buffer[offset + 0] & 0xff));
	}

	protected static void writeInt(byte[] buffer, int val, int offset) {
		// writeInt(buf, 0x01020304, 0) fills buf[0..3] with 04 03 02 01.
		buffer[offset + 0] = (byte) (val & 0xff);
		buffer[offset + 1] = (byte) ((val >> 8) & 0xff);
		buffer[offset + 2] = (byte) ((val >> 16) & 0xff);
		buffer[offset + 3] = (byte) ((val >> 24) & 0xff);
	}

	protected static int readInt(byte[] buffer, int offset) {
		return (buffer[offset + 3] & 0xff) << 24 | (buffer[offset + 2] & 0xff) << 16 | (buffer[offset + 1] & 0xff) << 8
				| (buffer[offset + 0] & 0xff) << 0;
	}

	protected static void writeLong(byte[] buffer, long val, int offset) {
		buffer[offset + 7] = (byte) (val >> 56);
		buffer[offset + 6] = (byte) (val >> 48);
		buffer[offset + 5] = (byte) (val >> 40);
		buffer[offset + 4] = (byte) (val >> 32);
		buffer[offset + 3] = (byte) (val >> 24);
		buffer[offset + 2] = (byte) (val >> 16);
		buffer[offset + 1] = (byte) (val >> 8);
		buffer[offset + 0] = (byte) (val >> 0);
	}

	protected static long readLong(byte[] buffer, int offset) {
		// Masking with 0xffL widens each byte to long before the shift; an int shifted by 32 or
		// more would only shift by the distance mod 32.
		return (buffer[offset + 7] & 0xffL) << 56 //
				| (buffer[offset + 6] & 0xffL) << 48 //
				| (buffer[offset + 5] & 0xffL) << 40 //
				| (buffer[offset + 4] & 0xffL) << 32 //
				| (buffer[offset + 3] & 0xffL) << 24 //
				| (buffer[offset + 2] & 0xffL) << 16 //
				| (buffer[offset + 1] & 0xffL) << 8 //
				| (buffer[offset + 0] & 0xffL) << 0;
	}

	protected static void writeChar(byte[] buffer, char val, int offset) {
		int temp = val;
		for (int i = 0; i < 2; i++) {
			buffer[offset + i] = new Integer(temp & 0xff).byteValue();
			temp = temp >> 8;
		}
	}

	protected static char readChar(byte[] buffer, int offset) {
		int value = buffer[offset + 1] & 0xff;
		// Multiplying the masked high byte by 256 is a left shift by 8, so bytes {0x01, 0x41} give
		// 0x4100 + 0x01 = 0x4101.
		value = value * 256;
		value = value + (buffer[offset + 0] & 0xff);
		return (char) value;
	}

	protected static void writeFloat(byte[] buffer, float val, int offset) {
		// floatToIntBits folds every NaN into one canonical pattern, so NaN payloads are not kept.
		int intBits = Float.floatToIntBits(val);
		for (int i = 0; i < 4; i++) {
			// byteValue keeps only the low 8 bits, so the sign-extending >> has no effect on the
			// bytes written.
			buffer[offset + i] = new Integer(intBits).byteValue();
			intBits = intBits >> 8;
		}
	}

	protected static float readFloat(byte[] buffer, int offset) {
		int a = (buffer[offset + 0] & 0xFF);
		int b = (buffer[offset + 1] & 0xFF);
		int c = (buffer[offset + 2] & 0xFF);
		int d = (buffer[offset + 3] & 0xFF);

		int intBits = (d << 24) | (c << 16) | (b << 8) | a;

		return Float.intBitsToFloat(intBits);
	}

	protected static void writeDouble(byte[] buffer, double val, int offset) {
		long temp = Double.doubleToLongBits(val);
		for (int i = 0; i < 8; i++) {
			buffer[offset + i] = new Long(temp).byteValue();
			temp = temp >> 8;
		}
	}

	protected static double readDouble(byte[] buffer, int offset) {
		long a = (buffer[offset + 0] & 0xFF);
		long b = (buffer[offset + 1] & 0xFF);
		long c = (buffer[offset + 2] & 0xFF);
		long d = (buffer[offset + 3] & 0xFF);
		long e = (buffer[offset + 4] & 0xFF);
		long f = (buffer[offset + 5] & 0xFF);
		long g = (buffer[offset + 6] & 0xFF);
		long h = (buffer[offset + 7] & 0xFF);

		long doubleBits = (h << 56) | (g << 48) | (f << 40) | (e << 32) | (d << 24) | (c << 16) | (b << 8) | a;
		return Double.longBitsToDouble(doubleBits);
	}

}
