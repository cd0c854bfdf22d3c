package com.pelterel.foundation.util;

/**
 * NumberCodec in a chosen byte order: LittleEndian puts the lowest byte first, BigEndian (and None)
 * the highest. A number written with fewer bytes than its type keeps its lowest bytes.
 */
public class DefaultNumberCodec implements NumberCodec {
    private ByteOrder byteOrder;

    public DefaultNumberCodec(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public int bytes2Int(byte[] buffer, int offset) {
        return (int) bytes2Number(buffer, offset, 4);
    }

    public byte[] int2Bytes(int def, int bytesUsed) {
        return number2Bytes(def, bytesUsed);
    }

    public long bytes2Long(byte[] buffer, int offset) {
        return bytes2Number(buffer, offset, 8);
    }

    public byte[] long2Bytes(long def, int bytesUsed) {
        return number2Bytes(def, bytesUsed);
    }

    public short bytes2Short(byte[] buffer, int offset) {
        return (short) bytes2Number(buffer, offset, 2);
    }

    public byte[] short2Bytes(short def, int bytesUsed) {
        return number2Bytes(def, bytesUsed);
    }

    /**
     * A Java String holds characters, not bytes in a charset, so it is returned as it is.
     */
    public String convertCharset(String packJson) {
        return packJson;
    }

    private long bytes2Number(byte[] buffer, int offset, int bytesUsed) {
        long value = 0;
        for (int i = 0; i < bytesUsed; i++) {
            int index = byteOrder == ByteOrder.LittleEndian ? offset + bytesUsed - 1 - i : offset + i;
            value = (value << 8) | (buffer[index] & 0xFF);
        }
        return value;
    }

    private byte[] number2Bytes(long value, int bytesUsed) {
        byte[] bytes = new byte[bytesUsed];
        for (int i = 0; i < bytesUsed; i++) {
            int index = byteOrder == ByteOrder.LittleEndian ? i : bytesUsed - 1 - i;
            bytes[index] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}
