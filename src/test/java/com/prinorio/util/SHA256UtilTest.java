package com.prinorio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SHA256UtilTest {

    @Test
    public void onceIsSha256HexOfPassword() {
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92",
                SHA256Util.sha_password_once("123456"));
    }

    @Test
    public void saltedHashIsMadeFromTheOnceHashThatLoginSends() {
        String loginHash = SHA256Util.sha_password_once("123456");
        assertEquals(SHA256Util.sha_password_once(loginHash + "salt-1"),
                SHA256Util.sha_password_text_by_salt("123456", "salt-1"));
    }

    @Test
    public void nullPasswordOfAutoRegisterGivesNull() {
        assertNull(SHA256Util.sha_password_text_by_salt(null, "salt-1"));
        assertNull(SHA256Util.sha_password_once(null));
    }
}
