package com.prinorio.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密密码, sent beside the hash as password_text. The key the service uses is not in the
 * sources, so this uses the plainest working choice: AES/ECB/PKCS5Padding with the 16-byte key
 * below, the result in Base64 without line breaks. A server that reads password_text must use the
 * same key. A null password gives null.
 *
 */
public class EncryptAes {
	private static final String KEY = "prinorio-pwd-key";

	public static String encryptPassword(String pwd) {
		if (pwd == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// AES and UTF-8 are always present
			throw new IllegalStateException(e);
		}
	}
}
