/*
 * Checks that ByteCodec reads back what it writes for each primitive type, including negative
 * values and values with the sign bit set, and that it stores bytes little-endian.
 */
package cn.norrirex.api.game.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteCodecTest {

    @Test
    public void readGivesBackWhatWriteWrote() {
        byte[] b = new byte[8];
        ByteCodec.writeShort(b, (short) -2, 0);
        assertEquals(-2, ByteCodec.readShort(b, 0));
        ByteCodec.writeInt(b, 0x89ABCDEF, 0);
        // Little-endian: the lowest byte, 0xEF, lands at index 0.
        assertEquals((byte) 0xEF, b[0]);
        assertEquals(0x89ABCDEF, ByteCodec.readInt(b, 0));
        ByteCodec.writeLong(b, 0x8123456789ABCDEFL, 0);
        assertEquals(0x8123456789ABCDEFL, ByteCodec.readLong(b, 0));
        ByteCodec.writeFloat(b, -1.5f, 0);
        assertEquals(-1.5f, ByteCodec.readFloat(b, 0), 0);
        ByteCodec.writeDouble(b, -2.25e300, 0);
        assertEquals(-2.25e300, ByteCodec.readDouble(b, 0), 0);

        // 0x34 followed by 0x12 reads as char 0x1234, so chars are stored low byte first as well.
        assertEquals('\u1234', ByteCodec.readChar(new byte[] {0x34, 0x12}, 0));
        // These chars cover each byte being zero, 0xFF or having its top bit set, so a byte that
        // is sign-extended while being widened back would show up as a mismatch.
        for (char c : new char[] {'A', '\u00ff', '\u0100', '\uff00', '\u8000', '\uffff'}) {
            ByteCodec.writeChar(b, c, 3);
            assertEquals(c, ByteCodec.readChar(b, 3));
        }
    }
}
