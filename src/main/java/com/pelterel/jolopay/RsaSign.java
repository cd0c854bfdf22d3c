package com.pelterel.jolopay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the pay server's RSA signatures.
 */
public class RsaSign {
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	/**
	 * Whether sign (Base64) is the SHA1withRSA signature of content's UTF-8 bytes by the key whose
	 * public half is publicKey (Base64 X.509). Any value that can't be read fails the check.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
