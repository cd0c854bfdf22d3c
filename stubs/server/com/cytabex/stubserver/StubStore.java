package com.cytabex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.net.beans.Feedback;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameComment;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.User;
import com.prinorio.util.SHA256Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in server knows: the data file (games with their gifts, tickets, comments and
 * tactics, the lists, news and the service's settings) and what the calls change, kept in memory:
 * accounts and their sessions, comments, gift codes, tickets, pre-orders, messages, feedback.
 */
class StubStore {
	/** One registered user and what belongs to it. */
	static class Account {
		User user;
		/** the device (imei) it was registered on */
		String device;
		String session;
		long lastUse;
		int balance;
		byte[] avatar;
		/** the weibo account the HTC center service bound to it */
		String weibo;
		/** gift code -> the code handed to this user */
		final Map<String, String> giftCodes = new LinkedHashMap<String, String>();
		final ArrayList<GameTicketNumber> tickets = new ArrayList<GameTicketNumber>();
		final ArrayList<TradeRecord> trades = new ArrayList<TradeRecord>();
		final ArrayList<String> preorders = new ArrayList<String>();
		final HashSet<Integer> deletedMessages = new HashSet<Integer>();
		final HashSet<Integer> deliveredMessages = new HashSet<Integer>();
		final ArrayList<Feedback> feedback = new ArrayList<Feedback>();
		final HashSet<String> traffic = new HashSet<String>();
	}

	final JSONObject data;
	final JSONObject settings;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	/** sessions that getSession issued and no account holds yet */
	private final Map<String, Long> freeSessions = new HashMap<String, Long>();
	/** game code -> comments, newest first */
	private final Map<String, ArrayList<GameComment>> comments = new HashMap<String, ArrayList<GameComment>>();
	/** gift code -> codes not handed out yet */
	private final Map<String, ArrayList<String>> giftStock = new HashMap<String, ArrayList<String>>();
	/** ticket code -> tickets left */
	final Map<String, Integer> ticketStock = new HashMap<String, Integer>();
	/** package -> how many users pre-ordered it */
	final Map<String, Integer> preorderCount = new HashMap<String, Integer>();
	final ArrayList<Object> logs = new ArrayList<Object>();
	/** phone -> the texts of the SMS sent to it, the newest last */
	final Map<String, ArrayList<String>> sms = new HashMap<String, ArrayList<String>>();
	/** phone -> the auth code sent to it last, until a call takes it */
	final Map<String, String> authCodes = new HashMap<String, String>();
	private int nextId = 1000;

	StubStore(File dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		settings = data.getJSONObject("settings");
		for (JSONObject game : games()) {
			ArrayList<GameComment> list = beans(game.getJSONArray("comments"), GameComment.class);
			for (GameComment comment : list) {
				comment.setGameCode(game.getString("gameCode"));
				comment.setGameCommentId(nextId());
			}
			Collections.reverse(list);
			comments.put(game.getString("gameCode"), list);
			for (JSONObject gift : objects(game.getJSONArray("gifts"))) {
				giftStock.put(gift.getString("gameGiftCode"), new ArrayList<String>(gift
						.getJSONArray("codes").toJavaList(String.class)));
			}
			for (JSONObject ticket : objects(game.getJSONArray("tickets"))) {
				ticketStock.put(ticket.getString("ticketCode"), ticket.getInteger("ticketNum"));
			}
		}
	}

	int nextId() {
		return ++nextId;
	}

	// ---- data file ----

	List<JSONObject> games() {
		return objects(data.getJSONArray("games"));
	}

	JSONObject gameJson(String gameCode) {
		for (JSONObject game : games()) {
			if (game.getString("gameCode").equals(gameCode)) {
				return game;
			}
		}
		return null;
	}

	JSONObject gameByPkgName(String pkgName) {
		for (JSONObject game : games()) {
			if (game.getString("gamePkgName").equals(pkgName)) {
				return game;
			}
		}
		return null;
	}

	/** The game as the app gets it: the check key of its apk and the figures of its comments. */
	Game game(JSONObject json) {
		Game game = json.toJavaObject(Game.class);
		try {
			game.setGameCheckKey(StubFiles.checkKey(json));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ArrayList<GameComment> list = comments(game.getGameCode());
		int scores = 0;
		for (GameComment comment : list) {
			scores += comment.getGameScore() == null ? 0 : comment.getGameScore();
		}
		game.setGameCommentsNum(list.size());
		game.setGameScore((short) (list.isEmpty() ? 0 : scores / list.size()));
		return game;
	}

	ArrayList<Game> games(List<JSONObject> jsons) {
		ArrayList<Game> games = new ArrayList<Game>();
		for (JSONObject json : jsons) {
			games.add(game(json));
		}
		return games;
	}

	/** The gift of the data file, with the codes left. */
	GameGift gift(String giftCode) {
		for (JSONObject game : games()) {
			for (JSONObject json : objects(game.getJSONArray("gifts"))) {
				if (json.getString("gameGiftCode").equals(giftCode)) {
					GameGift gift = json.toJavaObject(GameGift.class);
					gift.setGameCode(game.getString("gameCode"));
					gift.setGamePkgName(game.getString("gamePkgName"));
					gift.setGameGiftGoodsTotalNum(json.getJSONArray("codes").size());
					gift.setGameGiftGoodsRemainNum(giftStock.get(giftCode).size());
					return gift;
				}
			}
		}
		return null;
	}

	/** Hands the next code of the gift to nobody else; null when none is left. */
	String takeGiftCode(String giftCode) {
		ArrayList<String> codes = giftStock.get(giftCode);
		return codes.isEmpty() ? null : codes.remove(0);
	}

	ArrayList<GameComment> comments(String gameCode) {
		ArrayList<GameComment> list = comments.get(gameCode);
		return list == null ? new ArrayList<GameComment>() : list;
	}

	static List<JSONObject> objects(JSONArray array) {
		return array == null ? new ArrayList<JSONObject>() : array.toJavaList(JSONObject.class);
	}

	static <T> ArrayList<T> beans(JSONArray array, Class<T> type) {
		return array == null ? new ArrayList<T>() : new ArrayList<T>(array.toJavaList(type));
	}

	/** Sends an SMS: it is kept for the phone and in the logs. */
	void sendSms(String phone, String text) {
		logs.add("SMS to " + phone + ": " + text);
		if (!sms.containsKey(phone)) {
			sms.put(phone, new ArrayList<String>());
		}
		sms.get(phone).add(text);
	}

	// ---- accounts and sessions ----

	Account accountByName(String username) {
		return username == null ? null : accounts.get(username);
	}

	Account accountByUsercode(String usercode) {
		for (Account account : accounts.values()) {
			if (account.user.getUsercode().equals(usercode)) {
				return account;
			}
		}
		return null;
	}

	/** The account registered last on the device. */
	Account accountByDevice(String device) {
		Account found = null;
		for (Account account : accounts.values()) {
			if (device.equals(account.device)) {
				found = account;
			}
		}
		return found;
	}

	Account accountByPhone(String phone) {
		for (Account account : accounts.values()) {
			if (phone != null && phone.equals(account.user.getBindphone())) {
				return account;
			}
		}
		return null;
	}

	Account addAccount(String username, String passwordHash, String salt) {
		Account account = new Account();
		account.user = new User();
		account.user.setUsercode(String.valueOf(nextId()));
		account.user.setUsername(username);
		account.user.setNickname(username);
		account.user.setPassword(passwordHash);
		account.user.setSalt(salt);
		account.balance = settings.getIntValue("startBalance");
		accounts.put(username, account);
		return account;
	}

	void removeAccount(Account account) {
		accounts.remove(account.user.getUsername());
	}

	/** A new session for the account; the one it held before is out. */
	String openSession(Account account) {
		account.session = UUID.randomUUID().toString();
		account.lastUse = System.currentTimeMillis();
		return account.session;
	}

	/** A session for no account yet, which loginCheck gives to one. */
	String openFreeSession() {
		String session = UUID.randomUUID().toString();
		freeSessions.put(session, System.currentTimeMillis());
		return session;
	}

	boolean takeFreeSession(String session, Account account) {
		Long opened = freeSessions.remove(session);
		if (opened == null || isOld(opened)) {
			return false;
		}
		account.session = session;
		account.lastUse = System.currentTimeMillis();
		return true;
	}

	/** The account whose session this is while it is in use; null for an unknown or old one. */
	Account accountBySession(String session) {
		for (Account account : accounts.values()) {
			if (session != null && session.equals(account.session)) {
				if (isOld(account.lastUse)) {
					account.session = null;
					return null;
				}
				account.lastUse = System.currentTimeMillis();
				return account;
			}
		}
		return null;
	}

	private boolean isOld(long lastUse) {
		return System.currentTimeMillis() - lastUse > settings.getLongValue("sessionMinutes") * 60000L;
	}

	/** SHA-256 in 64 lower-case hex digits, as the app hashes passwords. */
	static String sha256(String text) {
		return SHA256Util.sha_password_once(text);
	}
}
