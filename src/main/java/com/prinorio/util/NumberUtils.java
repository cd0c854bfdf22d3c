package com.prinorio.util;

import java.math.BigDecimal;

/**
 * 数字转换: boxed values from the server and strings from the settings become primitives, with 0
 * for a null, empty or unreadable value.
 *
 */
public class NumberUtils {

	public static byte getByteValue(Byte value) {
		return value == null ? 0 : value.byteValue();
	}

	public static short getShortrValue(Short value) {
		return value == null ? 0 : value.shortValue();
	}

	public static int getIntegerValue(Integer value) {
		return value == null ? 0 : value.intValue();
	}

	public static int getIntegerValue(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static long getLongValue(Long value) {
		return value == null ? 0L : value.longValue();
	}

	public static long getLongValue(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	/**
	 * 分转元: the amount in fen as yuan with two decimals, e.g. 500 gives "5.00", 150 gives "1.50"
	 * and 5 gives "0.05"; the my tab shows the part before the point.
	 */
	public static String convertFenToYuan(int fen) {
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}
}
