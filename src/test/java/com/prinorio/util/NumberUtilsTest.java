package com.prinorio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void fenToYuanKeepsTwoDecimals() {
        assertEquals("5.00", NumberUtils.convertFenToYuan(500));
        assertEquals("1.50", NumberUtils.convertFenToYuan(150));
        assertEquals("0.05", NumberUtils.convertFenToYuan(5));
        assertEquals("0.00", NumberUtils.convertFenToYuan(0));
    }

    @Test
    public void unsetOrUnreadableSettingReadsAsZero() {
        assertEquals(0, NumberUtils.getIntegerValue(""));
        assertEquals(0, NumberUtils.getIntegerValue("x"));
        assertEquals(3, NumberUtils.getIntegerValue("3"));
        assertEquals(0L, NumberUtils.getLongValue(""));
        assertEquals(2592000000L, NumberUtils.getLongValue("2592000000"));
    }

    @Test
    public void nullFromServerReadsAsZero() {
        assertEquals(0, NumberUtils.getByteValue((Byte) null));
        assertEquals(0, NumberUtils.getShortrValue((Short) null));
        assertEquals(0, NumberUtils.getIntegerValue((Integer) null));
        assertEquals(0L, NumberUtils.getLongValue((Long) null));
    }
}
