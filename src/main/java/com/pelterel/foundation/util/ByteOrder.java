package com.pelterel.foundation.util;

/**
 * None marks data for which byte order does not apply.
 */
public enum ByteOrder {
    /** 大端序 */
    BigEndian,

    /** 小端序 */
    LittleEndian,

    /** 无字节序 */
    None
}
