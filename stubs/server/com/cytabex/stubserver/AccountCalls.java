package com.cytabex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelterel.account.net.beans.req.AccountLogoutReq;
import com.pelterel.account.net.beans.req.AccountLogoutResp;
import com.pelterel.account.net.beans.req.GetAuthCodeReq;
import com.pelterel.account.net.beans.req.UnBindPhoneReq;
import com.pelterel.account.net.beans.req.UnBindPhoneResp;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.BindPhoneReq;
import com.prinorio.net.beans.req.BindPhoneResp;
import com.prinorio.net.beans.req.CheckRegistReq;
import com.prinorio.net.beans.req.CheckRegistResp;
import com.prinorio.net.beans.req.GetSessionReq;
import com.prinorio.net.beans.req.GetSessionResp;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.req.GetUserResp;
import com.prinorio.net.beans.req.HtcLoginReq;
import com.prinorio.net.beans.req.HtcLoginResp;
import com.prinorio.net.beans.req.LoginCheckReq;
import com.prinorio.net.beans.req.LoginCheckResp;
import com.prinorio.net.beans.req.LoginReq;
import com.prinorio.net.beans.req.LoginResp;
import com.prinorio.net.beans.req.ModifyPasswordReq;
import com.prinorio.net.beans.req.ModifyPasswordResp;
import com.prinorio.net.beans.req.ModifyUserReq;
import com.prinorio.net.beans.req.ModifyUserResp;
import com.prinorio.net.beans.req.RegistReq;
import com.prinorio.net.beans.req.RegistResp;
import com.prinorio.net.beans.req.ResetPasswordReq;
import com.prinorio.net.beans.req.ResetPasswordResp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts: register, log in (a new login puts the account's earlier session out), the profile,
 * the password, the bound phone (with the auth codes it sends by SMS), the HTC account and
 * cancelling the account.
 */
class AccountCalls extends AbstractCalls {
	static final int USER_NOT_EXIST = 90030002;
	static final int USER_EXISTS = 90030003;
	static final int WRONG_PASSWORD = 90030004;
	static final int PHONE_BOUND = 90030111;
	private static final short REGIST_AUTO = 1;
	private static final short REGIST_PHONE = 2;
	private static final byte LOGIN_AUTO = 1;
	private static final String PHONE = "1\\d{10}";
	/** the profile fields a user may change */
	private static final String[] PROFILE = { "nickname", "headImg", "sex", "age", "email",
			"mobilephone", "province", "city", "mood", "intrest" };
	private final Random random = new Random();

	AccountCalls(StubStore store) {
		super(store);
	}

	/**
	 * A name of 6 to 16 letters, digits or '_' with a password hashed by the app with its salt;
	 * auto registration makes the name and a password equal to it. Registration by phone takes the
	 * phone as the name with the auth code sent to it and binds the phone; without a name it makes
	 * one and asks for the SMS that binds the phone.
	 */
	public RegistResp regist(RegistReq req) {
		User user = req.getUser();
		RegistResp resp = new RegistResp();
		String username = user == null ? null : user.getUsername();
		String password = user == null ? null : user.getPassword();
		String salt = user == null ? null : user.getSalt();
		if (req.getRegistType() == REGIST_AUTO || username == null
				&& req.getRegistType() == REGIST_PHONE) {
			do {
				username = "u" + (100000 + random.nextInt(900000));
			} while (store.accountByName(username) != null);
		}
		if (req.getRegistType() == REGIST_AUTO) {
			salt = UUID.randomUUID().toString();
			password = StubStore.sha256(StubStore.sha256(username) + salt);
			resp.setPassword(username);
		}
		check(username != null && username.matches("\\w{6,16}"),
				"user name must be 6 to 16 letters or digits");
		check(password != null && password.matches("[0-9a-f]{64}") && salt != null,
				"no password");
		if (store.accountByName(username) != null) {
			throw new Refusal(USER_EXISTS, "user name exists");
		}
		boolean byPhone = req.getRegistType() == REGIST_PHONE && user.getUsername() != null;
		if (byPhone) {
			check(username.matches(PHONE), "not a phone number");
			checkAuthCode(username, req.getAuthCode());
			if (store.accountByPhone(username) != null) {
				throw new Refusal(PHONE_BOUND, "phone bound to another account");
			}
		}
		StubStore.Account account = store.addAccount(username, password, salt);
		if (byPhone) {
			account.user.setBindphone(username);
		}
		account.device = req.getUserAgent() == null ? null : req.getUserAgent().getImei();
		resp.setSessionid(store.openSession(account));
		resp.setUser(withBalance(account));
		if (req.getRegistType() == REGIST_PHONE && !byPhone) {
			resp.setSmsPort(store.settings.getString("smsPort"));
			resp.setSmContent("BIND " + account.user.getUsercode());
		}
		return resp;
	}

	/**
	 * Auto login sends the stored hash the app got at login; the other kinds send the password
	 * hashed once, which hashed again with the salt must give the stored hash.
	 */
	public LoginResp login(LoginReq req) {
		StubStore.Account account = store.accountByName(req.getUsername());
		if (account == null) {
			throw new Refusal(USER_NOT_EXIST, "user name does not exist");
		}
		checkPassword(account, req.getLoginType() == LOGIN_AUTO ? req.getPassword()
				: hash(req.getPassword(), account.user.getSalt()));
		LoginResp resp = new LoginResp();
		resp.setSessionid(store.openSession(account));
		resp.setUser(withBalance(account));
		return resp;
	}

	/** The account this device registered last, logged in again; none for a new device. */
	public CheckRegistResp checkRegister(CheckRegistReq req) {
		CheckRegistResp resp = new CheckRegistResp();
		String device = req.getUserAgent() == null ? null : req.getUserAgent().getImei();
		StubStore.Account account = device == null ? null : store.accountByDevice(device);
		if (account != null) {
			resp.setSessionid(store.openSession(account));
			resp.setUser(withBalance(account));
		}
		return resp;
	}

	/** The profile of the session's user, without its password. */
	public GetUserResp getUser(GetUserReq req) {
		GetUserResp resp = new GetUserResp();
		resp.setUser(profile(account(req)));
		return resp;
	}

	public ModifyUserResp modifyUser(ModifyUserReq req) {
		StubStore.Account account = account(req);
		check(req.getUser() != null, "no user");
		JSONObject user = (JSONObject) JSON.toJSON(account.user);
		JSONObject changes = (JSONObject) JSON.toJSON(req.getUser());
		// the app sends the nickname URL-encoded
		if (changes.getString("nickname") != null) {
			changes.put("nickname", URLDecoder.decode(changes.getString("nickname"),
					StandardCharsets.UTF_8));
		}
		for (String field : PROFILE) {
			if (changes.get(field) != null) {
				user.put(field, changes.get(field));
			}
		}
		account.user = user.toJavaObject(User.class);
		return new ModifyUserResp();
	}

	/** The old password hashed once checks the account; the new one comes salted, as at register. */
	public ModifyPasswordResp modifyPassword(ModifyPasswordReq req) {
		StubStore.Account account = account(req);
		checkPassword(account, hash(req.getPassword(), account.user.getSalt()));
		check(req.getNewPassword() != null && req.getNewPassword().matches("[0-9a-f]{64}")
				&& req.getSalt() != null, "no new password");
		account.user.setPassword(req.getNewPassword());
		account.user.setSalt(req.getSalt());
		ModifyPasswordResp resp = new ModifyPasswordResp();
		resp.setPassword(req.getNewPassword());
		return resp;
	}

	/** A new password of six digits for the account bound to the phone, sent to it by SMS (kept in the logs). */
	public ResetPasswordResp resetPassword(ResetPasswordReq req) {
		StubStore.Account account = store.accountByPhone(req.getBindphone());
		if (account == null) {
			throw new Refusal(USER_NOT_EXIST, "no account has this phone");
		}
		String password = String.valueOf(100000 + random.nextInt(900000));
		account.user.setSalt(UUID.randomUUID().toString());
		account.user.setPassword(hash(StubStore.sha256(password), account.user.getSalt()));
		store.sendSms(req.getBindphone(), "new password " + password);
		return new ResetPasswordResp();
	}

	public BindPhoneResp bindPhone(BindPhoneReq req) {
		StubStore.Account account = account(req);
		check(req.getBindphone() != null && req.getBindphone().matches(PHONE),
				"not a phone number");
		StubStore.Account holder = store.accountByPhone(req.getBindphone());
		if (holder != null && holder != account) {
			throw new Refusal(PHONE_BOUND, "phone bound to another account");
		}
		checkAuthCode(req.getBindphone(), req.getAuthCode());
		account.user.setBindphone(req.getBindphone());
		return new BindPhoneResp();
	}

	public UnBindPhoneResp unbindphone(UnBindPhoneReq req) {
		StubStore.Account account = account(req);
		check(req.getBindphone() != null && req.getBindphone().equals(account.user.getBindphone()),
				"phone not bound to this account");
		checkAuthCode(req.getBindphone(), req.getAuthCode());
		account.user.setBindphone(null);
		return new UnBindPhoneResp();
	}

	/** An auth code of six digits sent to the phone by SMS; the call it is for takes it. */
	public BaseResp getAuthCode(GetAuthCodeReq req) {
		check(req.getBindphone() != null && req.getBindphone().matches(PHONE),
				"not a phone number");
		String code = String.valueOf(100000 + random.nextInt(900000));
		store.authCodes.put(req.getBindphone(), code);
		store.sendSms(req.getBindphone(), "auth code " + code);
		return new BaseResp();
	}

	/** A session for the HTC account login that loginCheck then gives to the account. */
	public GetSessionResp getSession(GetSessionReq req) {
		GetSessionResp resp = new GetSessionResp();
		resp.setSessionid(store.openFreeSession());
		return resp;
	}

	/** The HTC account (made at its first check) takes the session that getSession gave. */
	public LoginCheckResp loginCheck(LoginCheckReq req) {
		check(req.getAppUsercode() != null && req.getAppToken() != null, "no HTC account");
		StubStore.Account account = htcAccount(req.getAppUsercode(), null, null);
		if (!store.takeFreeSession(req.getAppSession(), account)) {
			throw new Refusal(SESSION_OUT, "session out of date");
		}
		LoginCheckResp resp = new LoginCheckResp();
		resp.setUser(withBalance(account));
		return resp;
	}

	/** Logs in with the HTC account, made at its first login; a game code gets the game's signature. */
	public HtcLoginResp htcLogin(HtcLoginReq req) {
		check(req.getAccountId() != null && req.getAppToken() != null, "no HTC account");
		StubStore.Account account = htcAccount(req.getAccountId(), req.getAccountName(),
				req.getAppEmail());
		HtcLoginResp resp = new HtcLoginResp();
		resp.setSessionid(store.openSession(account));
		resp.setUser(withBalance(account));
		if (req.getGameCode() != null) {
			resp.setGameSignature(GameCalls.signature(account, req.getGameCode()));
			resp.setGameSignatureInfo(account.user.getUsercode() + ":" + req.getGameCode());
		}
		return resp;
	}

	/** Cancels the account after checking its password; its session ends with it. */
	public AccountLogoutResp accountLogout(AccountLogoutReq req) {
		StubStore.Account account = store.accountByName(req.getUsername());
		if (account == null) {
			throw new Refusal(USER_NOT_EXIST, "user name does not exist");
		}
		checkPassword(account, hash(req.getPassword(), account.user.getSalt()));
		store.removeAccount(account);
		return new AccountLogoutResp();
	}

	private StubStore.Account htcAccount(String accountId, String name, String email) {
		String username = "htc_" + accountId;
		StubStore.Account account = store.accountByName(username);
		if (account == null) {
			String salt = UUID.randomUUID().toString();
			account = store.addAccount(username, hash(StubStore.sha256(UUID.randomUUID()
					.toString()), salt), salt);
		}
		if (name != null) {
			account.user.setNickname(name);
		}
		if (email != null) {
			account.user.setEmail(email);
		}
		return account;
	}

	/** The code must be the one sent to the phone last; it serves once. */
	private void checkAuthCode(String phone, String authCode) {
		check(authCode != null && authCode.equals(store.authCodes.get(phone)), "wrong auth code");
		store.authCodes.remove(phone);
	}

	private static String hash(String onceHashed, String salt) {
		return onceHashed == null ? null : StubStore.sha256(onceHashed + salt);
	}

	private static void checkPassword(StubStore.Account account, String saltedHash) {
		if (saltedHash == null || !saltedHash.equals(account.user.getPassword())) {
			throw new Refusal(WRONG_PASSWORD, "wrong password");
		}
	}

	/** The account's user with the account's balance as its currency, as the app reads it. */
	private static User withBalance(StubStore.Account account) {
		account.user.setCurrency((long) account.balance);
		return account.user;
	}

	static User profile(StubStore.Account account) {
		User user = JSON.parseObject(JSON.toJSONString(withBalance(account)), User.class);
		user.setPassword(null);
		user.setSalt(null);
		return user;
	}
}
