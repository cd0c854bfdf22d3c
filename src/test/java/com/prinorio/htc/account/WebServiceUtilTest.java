package com.prinorio.htc.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelterel.account.AccountSupport;
import com.prinorio.beans.UserBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The weibo account of an HTC sign-in synced to the HTC center's SOAP service.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceUtilTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	/** The request HtcAccountManager sends for the user. */
	private static String syncRequest(String usercode) throws Exception {
		JSONObject params = new JSONObject();
		params.put("usercode", usercode);
		params.put("weiboid", "wb-1");
		params.put("weiboaccount", "player@weibo.example");
		params.put("weibotoken", "wb-token");
		return new JSONObject().put("method", "399").put("params", params).toString();
	}

	@Test
	public void weiboOfAKnownUserIsSyncedAndOfAnUnknownOneIsNot() throws Exception {
		UserBean user = AccountSupport.login();

		assertTrue(WebServiceUtil.syncWeibo(syncRequest(user.userCode)));
		assertFalse(WebServiceUtil.syncWeibo(syncRequest("0")));
	}
}
