package com.pelterel.jolopay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class RsaSignTest {

	/**
	 * The WeChat H5 order is opened only when the pay server's signature of it checks out: a
	 * signed order passes, the same signature over a changed order does not.
	 */
	@Test
	public void acceptsOnlyTheSignedOrder() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		String order = "{\"amount\":\"1250\",\"product_name\":\"购买代金劵\"}";
		Signature signer = Signature.getInstance("SHA1WithRSA");
		signer.initSign(keys.getPrivate());
		signer.update(order.getBytes("UTF-8"));
		String sign = Base64.getEncoder().encodeToString(signer.sign());
		String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

		assertTrue(RsaSign.doCheck(order, sign, publicKey));
		assertFalse(RsaSign.doCheck(order.replace("1250", "1"), sign, publicKey));
	}
}
