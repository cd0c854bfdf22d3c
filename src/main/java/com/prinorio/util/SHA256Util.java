package com.prinorio.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 密码hash. The rule, from the requests that use it: register and modify-password send
 * sha_password_text_by_salt(pwd, salt) with the salt beside it, while login sends only
 * sha_password_once(pwd). The salted hash is therefore the salted hash of the once-hash,
 * SHA-256(SHA-256(pwd) + salt), so the server can check a login against the stored value.
 * Hashes are 64 lower-case hex digits of the UTF-8 text. A null password (auto register, where the
 * server makes the password) gives null.
 *
 */
public class SHA256Util {

	public static String sha_password_once(String pwd) {
		return pwd == null ? null : sha256(pwd);
	}

	public static String sha_password_text_by_salt(String pwd, String salt) {
		return pwd == null ? null : sha256(sha256(pwd) + salt);
	}

	private static String sha256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (Exception e) {
			// SHA-256 and UTF-8 are always present
			throw new IllegalStateException(e);
		}
	}
}
