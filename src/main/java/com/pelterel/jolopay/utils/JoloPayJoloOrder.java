package com.pelterel.jolopay.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as the pay screens take it: the game, the product, its amount in fen (a number in a
 * string) and the paying user's code and session, carried between screens and to the pay server
 * as a JSON string (toJsonOrder).
 */
public class JoloPayJoloOrder {
	private static final String KEY_GAME_NAME = "game_name";
	private static final String KEY_GAME_CODE = "game_code";
	private static final String KEY_GAME_ORDER_ID = "game_order_id";
	private static final String KEY_PRODUCT_ID = "product_id";
	private static final String KEY_PRODUCT_NAME = "product_name";
	private static final String KEY_PRODUCT_DES = "product_des";
	private static final String KEY_AMOUNT = "amount";
	private static final String KEY_INCOME_URL = "income_url";
	private static final String KEY_USERCODE = "usercode";
	private static final String KEY_SESSIONID = "sessionid";

	private String gameName;
	private String gameCode;
	private String gameOrderId;
	private String productId;
	private String productName;
	private String productDes;
	private String amount;
	private String incomeUrl;
	private String usercode;
	private String sessionid;

	public JoloPayJoloOrder(String gameName, String gameCode, String gameOrderId, String productId,
			String productName, String productDes, String amount, String incomeUrl, String usercode,
			String sessionid) {
		this.gameName = gameName;
		this.gameCode = gameCode;
		this.gameOrderId = gameOrderId;
		this.productId = productId;
		this.productName = productName;
		this.productDes = productDes;
		this.amount = amount;
		this.incomeUrl = incomeUrl;
		this.usercode = usercode;
		this.sessionid = sessionid;
	}

	/**
	 * The order of a toJsonOrder string; a string that is not JSON leaves every value null.
	 */
	public JoloPayJoloOrder(String jsonOrder) {
		try {
			JSONObject json = new JSONObject(jsonOrder);
			gameName = json.optString(KEY_GAME_NAME, null);
			gameCode = json.optString(KEY_GAME_CODE, null);
			gameOrderId = json.optString(KEY_GAME_ORDER_ID, null);
			productId = json.optString(KEY_PRODUCT_ID, null);
			productName = json.optString(KEY_PRODUCT_NAME, null);
			productDes = json.optString(KEY_PRODUCT_DES, null);
			amount = json.optString(KEY_AMOUNT, null);
			incomeUrl = json.optString(KEY_INCOME_URL, null);
			usercode = json.optString(KEY_USERCODE, null);
			sessionid = json.optString(KEY_SESSIONID, null);
		} catch (JSONException e) {
			SLog.e("JoloPayJoloOrder", "not an order: " + jsonOrder);
		}
	}

	public String toJsonOrder() {
		JSONObject json = new JSONObject();
		try {
			json.put(KEY_GAME_NAME, gameName);
			json.put(KEY_GAME_CODE, gameCode);
			json.put(KEY_GAME_ORDER_ID, gameOrderId);
			json.put(KEY_PRODUCT_ID, productId);
			json.put(KEY_PRODUCT_NAME, productName);
			json.put(KEY_PRODUCT_DES, productDes);
			json.put(KEY_AMOUNT, amount);
			json.put(KEY_INCOME_URL, incomeUrl);
			json.put(KEY_USERCODE, usercode);
			json.put(KEY_SESSIONID, sessionid);
		} catch (JSONException e) {
			// thrown only for a null name or a number that is not finite, none of which is put here
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUsercode() {
		return usercode;
	}

	public String getSessionid() {
		return sessionid;
	}
}
