package com.prinorio.ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

/**
 * Ticket amounts come in fen and are shown in yuan; the purchase reads the shown sale amount back
 * with Float.valueOf(text) * 100.
 */
public class CommonUtilsTest {

	@Test
	public void fenShownAsYuanAndReadBackInAnyLocale() {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("10", CommonUtils.Integer2Float2String(1000));
			assertEquals("9.99", CommonUtils.Integer2Float2String(999));
			assertEquals("0.5", CommonUtils.Integer2Float2String(50));
			assertEquals("0", CommonUtils.Integer2Float2String(0));
			assertEquals(1999, Math.round(Float.valueOf(CommonUtils.Integer2Float2String(1999)) * 100));
		} finally {
			Locale.setDefault(saved);
		}
	}
}
