package com.cytabex.ppc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelterel.account.AccountSupport;
import com.prinorio.beans.UserBean;
import com.prinorio.constants.Constants;
import com.cytabex.ppc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The real-name authentication page of the logged-in account, opened from the personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {

	@Before
	public void setUp() throws Exception {
		AccountSupport.startApp();
	}

	@Test
	public void authPageOfTheAccountIsLoadedFromTheServer() throws Exception {
		UserBean user = AccountSupport.login();
		PersonalPageActivity page = AccountSupport.openPersonalPage();

		page.findViewById(R.id.name_auth).performClick();
		UserAuthActivity screen = AccountSupport.open(UserAuthActivity.class,
				shadowOf(page).getNextStartedActivity());

		String url = shadowOf(AccountSupport.find(screen.getWindow().getDecorView(), WebView.class))
				.getLastLoadedUrl();
		assertEquals(Constants.UserAuth_URL + user.userName, url);
		// what the web view gets there
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) {
			body.write(b);
		}
		assertTrue(body.toString("UTF-8").contains(user.userName));
	}
}
