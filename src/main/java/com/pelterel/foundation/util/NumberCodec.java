/*
 * Contract for converting int, long and short values to and from byte arrays, plus converting a
 * string's charset.
 */
package com.pelterel.foundation.util;

public interface NumberCodec {
    public int bytes2Int(byte[] buffer, int offset);

    public byte[] int2Bytes(int def, int bytesUsed);

    public long bytes2Long(byte[] buffer, int offset);

    public byte[] long2Bytes(long def, int bytesUsed);

    public short bytes2Short(byte[] buffer, int offset);

    public byte[] short2Bytes(short def, int bytesUsed);

    public String convertCharset(String packJson);
}
