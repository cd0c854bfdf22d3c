package com.cytabex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelterel.jolopay.bean.CheckOrderReq;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.bean.GetPayChannelReq;
import com.pelterel.jolopay.bean.GetPayChannelResp;
import com.pelterel.jolopay.bean.PayOrderReq;
import com.pelterel.jolopay.bean.PayOrderResp;
import com.pelterel.jolopay.bean.RechargeReq;
import com.pelterel.jolopay.bean.RechargeResp;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.resp.BuyGameTicketResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pay server: pays an order from the user's balance, takes recharge orders and tells an
 * order's state. A card recharge (a "1_" or "4_" channel) is paid at once: its amount is added to
 * the balance, which then pays the order's goods, if any. An order through any other channel
 * waits for its payment service, which no stand-in makes, so it stays unpaid. A ticket of the
 * store bought this way becomes the user's.
 */
class PayCalls extends AbstractCalls {
	static final int ORDER_NOT_EXIST = 90110001;
	static final int ORDER_PAYING = 90110002;
	static final int ORDER_FAILED = 90110003;
	private static final byte RECORD_RECHARGE = 2;
	private static final byte RECORD_SPEND = 3;

	/** An order placed here, and what became of it. */
	private static class Order {
		String id;
		StubStore.Account account;
		String orderString;
		String sign;
		/** OK when paid, else ORDER_PAYING or ORDER_FAILED */
		int state;
	}

	private final GoodsCalls goods;
	/** platform order id -> order */
	private final Map<String, Order> orders = new HashMap<String, Order>();

	PayCalls(StubStore store) {
		super(store);
		goods = new GoodsCalls(store);
	}

	/** Pays the order's goods from the balance, which must cover the amount. */
	public PayOrderResp payOrder(PayOrderReq req) {
		StubStore.Account account = account(req);
		JSONObject goodsOrder = goodsOrder(req.getOrderString());
		if (account.balance < req.getAmount()) {
			throw new Refusal(ORDER_FAILED, "balance too low");
		}
		payGoods(account, goodsOrder, req.getAmount());
		PayOrderResp resp = answer(new PayOrderResp(), place(account, req.getOrderString(), OK));
		resp.setBalance(account.balance);
		return resp;
	}

	/**
	 * A recharge order of amount (in the range that the settings give) through the channel; a
	 * card channel takes the card's number and password.
	 */
	public RechargeResp recharge(RechargeReq req) {
		StubStore.Account account = account(req);
		JSONObject goodsOrder = goodsOrder(req.getOrderString());
		check(channels().contains(req.getPayChannel()), "no such channel");
		check(req.getAmount() >= store.settings.getIntValue("rechargeMin")
				&& req.getAmount() <= store.settings.getIntValue("rechargeMax"), "amount out of range");
		int state = ORDER_PAYING;
		if (req.getPayChannel().startsWith("1_") || req.getPayChannel().startsWith("4_")) {
			check(req.getCardNo() != null && !req.getCardNo().isEmpty() && req.getCardPwd() != null
					&& !req.getCardPwd().isEmpty(), "card number and password needed");
			account.balance += req.getAmount();
			account.trades.add(0, trade(account, RECORD_RECHARGE, req.getPayChannel(), null,
					req.getAmount()));
			state = OK;
			int price = amount(goodsOrder);
			if (price > 0) {
				try {
					check(account.balance >= price, "balance too low");
					payGoods(account, goodsOrder, price);
				} catch (Refusal refusal) {
					// the card's amount stays on the balance
					state = ORDER_FAILED;
				}
			}
		}
		Order order = place(account, req.getOrderString(), state);
		RechargeResp resp = answer(new RechargeResp(), order);
		resp.setChannelTradeNumber("tn" + order.id);
		return resp;
	}

	/** The order's state is the response code: paid (200), no such order, being paid or failed. */
	public CheckOrderResp checkOrder(CheckOrderReq req) {
		StubStore.Account account = account(req);
		Order order = orders.get(req.getJoloOrderId());
		if (order == null || order.account != account) {
			throw new Refusal(ORDER_NOT_EXIST, "no such order");
		}
		if (order.state != OK) {
			throw new Refusal(order.state, order.state == ORDER_FAILED ? "order failed" : "being paid");
		}
		CheckOrderResp resp = answer(new CheckOrderResp(), order);
		resp.setBalance(account.balance);
		return resp;
	}

	public GetPayChannelResp getPayChannels(GetPayChannelReq req) {
		GetPayChannelResp resp = new GetPayChannelResp();
		resp.setPayChannels(channels());
		return resp;
	}

	private ArrayList<String> channels() {
		return new ArrayList<String>(store.settings.getJSONArray("payChannels").toJavaList(String.class));
	}

	/** The order that the app sends as a JSON string (JoloPayJoloOrder); refused when it is none. */
	private static JSONObject goodsOrder(String orderString) {
		JSONObject order = null;
		try {
			order = JSON.parseObject(orderString);
		} catch (JSONException e) {
			// refused below
		}
		check(order != null, "not an order");
		return order;
	}

	/** The order's amount in fen; the ticket screen writes it with a fraction ("400.0"). */
	private static int amount(JSONObject goodsOrder) {
		String amount = goodsOrder.getString("amount");
		try {
			return amount == null || amount.isEmpty() ? 0 : (int) Float.parseFloat(amount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A ticket of the store (the order's product) is sold to the user; other goods cost amount. */
	private void payGoods(StubStore.Account account, JSONObject goodsOrder, int amount) {
		String productId = goodsOrder.getString("product_id");
		if (productId != null && store.ticketStock.containsKey(productId)) {
			goods.sellTicket(account, goods.ticketForSale(account, goodsOrder.getString("game_code"),
					productId));
			return;
		}
		account.balance -= amount;
		account.trades.add(0, trade(account, RECORD_SPEND, store.settings.getString("payChannelName"),
				goodsOrder.getString("game_name"), amount));
	}

	private TradeRecord trade(StubStore.Account account, byte type, String channel, String gameName,
			int amount) {
		TradeRecord trade = new TradeRecord();
		trade.setJoloOrderId(String.valueOf(store.nextId()));
		trade.setRecordType(type);
		trade.setPayChannelName(channel);
		trade.setGameName(gameName);
		trade.setOrderDate(System.currentTimeMillis());
		trade.setAmount(amount);
		trade.setRealAmount(amount);
		trade.setBalance(account.balance);
		trade.setOrderStatus((byte) 1);
		trade.setPayResult((byte) 1);
		return trade;
	}

	private Order place(StubStore.Account account, String orderString, int state) {
		Order order = new Order();
		order.id = String.valueOf(store.nextId());
		order.account = account;
		order.orderString = orderString;
		order.sign = StubStore.sha256(orderString);
		order.state = state;
		orders.put(order.id, order);
		return order;
	}

	/** The order's id, string and sign. */
	private static <T extends BuyGameTicketResp> T answer(T resp, Order order) {
		resp.setJoloOrderId(order.id);
		resp.setOrderString(order.orderString);
		resp.setSign(order.sign);
		return resp;
	}
}
