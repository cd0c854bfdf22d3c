package com.pelterel.account.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelterel.account.JoloAccount;
import com.prinorio.beans.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The remembered account survives a restart of the account database, and a second save of the
 * same user replaces the first.
 */
@RunWith(RobolectricTestRunner.class)
public class JlAccountDAOTest {

	/** A fresh database of this test's device; it stays open after, as the app keeps it. */
	@Before
	public void release() {
		JlADBHelper.releaseJlADBHelper();
	}

	@Test
	public void savedAccountIsReadBackAndASecondSaveOfTheUserReplacesIt() {
		JlADBHelper.initJlADB(RuntimeEnvironment.getApplication());
		JlAccountDAO.insertAccout(account("uc1", "player01", "hash1", 2), "player01");
		JlAccountDAO.insertAccout(account("uc1", "player01", "hash2", 4), "13800000000");

		JlADBHelper.releaseJlADBHelper();
		JlADBHelper.initJlADB(RuntimeEnvironment.getApplication());
		ArrayList<JoloAccount> accounts = JlAccountDAO.initJoloAccounts();

		assertEquals(1, accounts.size());
		JoloAccount account = accounts.get(0);
		assertEquals("uc1", account.getUser().userCode);
		assertEquals("player01", account.getUser().userName);
		assertEquals("hash2", account.getUser().password);
		assertEquals("13800000000", account.getUser().bindphone);
		assertEquals(4, account.getFlag());
		assertFalse(account.isUnchangePWD());
	}

	private static JoloAccount account(String userCode, String userName, String password, int flag) {
		UserBean user = new UserBean();
		user.userCode = userCode;
		user.userName = userName;
		user.password = password;
		user.bindphone = flag == 4 ? "13800000000" : null;
		JoloAccount account = new JoloAccount();
		account.setUser(user);
		account.setFlag(flag);
		return account;
	}
}
