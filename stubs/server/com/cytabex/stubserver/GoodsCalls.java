package com.cytabex.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.beans.GameTicket;
import com.prinorio.beans.GameTicketItem;
import com.prinorio.beans.GameTicketNumber;
import com.prinorio.net.beans.ExchangeRecord;
import com.prinorio.net.beans.GameGift;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.PayAccount;
import com.prinorio.net.beans.PayRecord;
import com.prinorio.net.beans.RechargeRecord;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.net.beans.req.BuyGameTicketReq;
import com.prinorio.net.beans.req.GetExchangeRecordReq;
import com.prinorio.net.beans.req.GetExchangeRecordResp;
import com.prinorio.net.beans.req.GetGameGiftDetailReq;
import com.prinorio.net.beans.req.GetGameGiftDetailResp;
import com.prinorio.net.beans.req.GetGameGiftGoodsReq;
import com.prinorio.net.beans.req.GetGameGiftGoodsResp;
import com.prinorio.net.beans.req.GetGameGiftListReq;
import com.prinorio.net.beans.req.GetGameGiftListResp;
import com.prinorio.net.beans.req.GetGameTicketSaleReq;
import com.prinorio.net.beans.req.GetMyGameGiftReq;
import com.prinorio.net.beans.req.GetMyGameTicketReq;
import com.prinorio.net.beans.req.GetPayAccountReq;
import com.prinorio.net.beans.req.GetPayAccountResp;
import com.prinorio.net.beans.req.GetPayRecordReq;
import com.prinorio.net.beans.req.GetPayRecordResp;
import com.prinorio.net.beans.req.GetRechargeRecordReq;
import com.prinorio.net.beans.req.GetRechargeRecordResp;
import com.prinorio.net.beans.req.GetTradeRecordReq;
import com.prinorio.net.beans.req.GetTradeRecordResp;
import com.prinorio.net.beans.resp.BuyGameTicketResp;
import com.prinorio.net.beans.resp.GetGameTicketSaleResp;
import com.prinorio.net.beans.resp.GetMyGameTicketResp;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Goods: gift codes, each handed to one user only, and tickets sold against the user's balance,
 * with the records of what the user bought.
 */
class GoodsCalls extends AbstractCalls {
	private static final byte GIFT_OPEN = 1;
	private static final byte GIFT_TAKEN = 2;
	private static final byte GIFT_CLOSED = 3;
	private static final byte MY_GIFTS_VALID = 1;
	private static final String ALL_GAMES = "system";
	private static final byte TICKET_USABLE = 1;
	private static final byte TICKET_OVERDUE = 3;
	private static final byte RECORD_SPEND = 3;

	GoodsCalls(StubStore store) {
		super(store);
	}

	/** The gifts of a game, or of all games ("system": the gift centre). */
	public GetGameGiftListResp getGameGiftList(GetGameGiftListReq req) {
		check(ALL_GAMES.equals(req.getGameCode()) || store.gameJson(req.getGameCode()) != null,
				"no such game");
		StubStore.Account account = accountIfAny(req);
		ArrayList<GameGift> gifts = new ArrayList<GameGift>();
		for (JSONObject game : store.games()) {
			if (ALL_GAMES.equals(req.getGameCode())
					|| game.getString("gameCode").equals(req.getGameCode())) {
				for (JSONObject json : StubStore.objects(game.getJSONArray("gifts"))) {
					gifts.add(gift(json.getString("gameGiftCode"), account));
				}
			}
		}
		GetGameGiftListResp resp = new GetGameGiftListResp();
		Page page = new Page();
		resp.setGameGiftList(page(gifts, req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	public GetGameGiftDetailResp getGameGiftDetail(GetGameGiftDetailReq req) {
		GetGameGiftDetailResp resp = new GetGameGiftDetailResp();
		resp.setGameGift(gift(req.getGameGiftCode(), accountIfAny(req)));
		return resp;
	}

	/** The user's code of the gift: the one handed before, else the next that nobody has. */
	public GetGameGiftGoodsResp getGameGiftGoods(GetGameGiftGoodsReq req) {
		StubStore.Account account = account(req);
		GameGift gift = gift(req.getGameGiftCode(), account);
		if (gift.getGameGiftStatus() != GIFT_TAKEN) {
			check(gift.getGameGiftStatus() == GIFT_OPEN, "no codes left");
			account.giftCodes.put(gift.getGameGiftCode(), store.takeGiftCode(gift.getGameGiftCode()));
			gift = gift(req.getGameGiftCode(), account);
		}
		GetGameGiftGoodsResp resp = new GetGameGiftGoodsResp();
		resp.setGameGift(gift);
		return resp;
	}

	/** The gifts the user took, still valid (type 1) or ended. */
	public GetGameGiftListResp getMyGameGift(GetMyGameGiftReq req) {
		StubStore.Account account = account(req);
		boolean valid = req.getReqType() == null || req.getReqType() == MY_GIFTS_VALID;
		ArrayList<GameGift> gifts = new ArrayList<GameGift>();
		for (String giftCode : account.giftCodes.keySet()) {
			GameGift gift = store.gift(giftCode);
			if (valid == gift.getGameGiftEndTime() > System.currentTimeMillis()) {
				gifts.add(gift(giftCode, account));
			}
		}
		GetGameGiftListResp resp = new GetGameGiftListResp();
		Page page = new Page();
		resp.setGameGiftList(page(gifts, req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	/** The tickets on sale for a game or for all ("system"), with what the user may still buy. */
	public GetGameTicketSaleResp getGameTicketSale(GetGameTicketSaleReq req) {
		StubStore.Account account = accountIfAny(req);
		ArrayList<GameTicket> tickets = new ArrayList<GameTicket>();
		ArrayList<GameTicketItem> games = new ArrayList<GameTicketItem>();
		for (JSONObject game : store.games()) {
			if (!ALL_GAMES.equals(req.getGameCode())
					&& !game.getString("gameCode").equals(req.getGameCode())) {
				continue;
			}
			ArrayList<GameTicket> own = new ArrayList<GameTicket>();
			for (JSONObject json : StubStore.objects(game.getJSONArray("tickets"))) {
				own.add(ticket(game, json, account));
			}
			tickets.addAll(own);
			if (!own.isEmpty()) {
				GameTicketItem item = new GameTicketItem();
				item.setGameCode(game.getString("gameCode"));
				item.setGameName(game.getString("gameName"));
				item.setGameIconSmall(game.getString("gameIconSmall"));
				item.setTicketNumber(own.size());
				games.add(item);
			}
		}
		GetGameTicketSaleResp resp = new GetGameTicketSaleResp();
		Page page = new Page();
		resp.setGameTicketList(page(tickets, req.getPage(), page));
		resp.setGameTicketItemList(games);
		resp.setPage(page);
		return resp;
	}

	/** The user's tickets: usable (type 1) or used and overdue. */
	public GetMyGameTicketResp getMyGameTicket(GetMyGameTicketReq req) {
		StubStore.Account account = account(req);
		boolean usable = req.getTicketReqType() == null || req.getTicketReqType() == TICKET_USABLE;
		ArrayList<GameTicketNumber> tickets = new ArrayList<GameTicketNumber>();
		for (GameTicketNumber ticket : account.tickets) {
			if (ticket.getTicketStatus() == TICKET_USABLE
					&& ticket.getTicketEndTime() < System.currentTimeMillis()) {
				ticket.setTicketStatus(TICKET_OVERDUE);
			}
			if ((ALL_GAMES.equals(req.getGameCode()) || ticket.getGameCode().equals(req.getGameCode()))
					&& usable == (ticket.getTicketStatus() == TICKET_USABLE)) {
				tickets.add(ticket);
			}
		}
		GetMyGameTicketResp resp = new GetMyGameTicketResp();
		Page page = new Page();
		resp.setGameTicketNumberList(page(tickets, req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	/**
	 * The chance to buy a ticket, before it is paid: answers while some are left and the user's
	 * own limit is not reached. The ticket is sold when its order is paid (PayCalls).
	 */
	public BuyGameTicketResp buyGameTicket(BuyGameTicketReq req) {
		ticketForSale(account(req), req.getGameCode(), req.getTicketCode());
		return new BuyGameTicketResp();
	}

	/** The ticket while some are left and the user's own limit is not reached. */
	GameTicket ticketForSale(StubStore.Account account, String gameCode, String ticketCode) {
		JSONObject game = store.gameJson(gameCode);
		check(game != null, "no such game");
		GameTicket ticket = null;
		for (JSONObject json : StubStore.objects(game.getJSONArray("tickets"))) {
			if (json.getString("ticketCode").equals(ticketCode)) {
				ticket = ticket(game, json, account);
			}
		}
		check(ticket != null, "no such ticket");
		check(ticket.getTicketNumRemain() > 0, "sold out");
		check(ticket.getUserChanceNum() > 0, "no more of this ticket for you");
		return ticket;
	}

	/** Sells the user the ticket when the balance covers its price, which the balance then loses. */
	void sellTicket(StubStore.Account account, GameTicket ticket) {
		check(account.balance >= ticket.getSaleAmount(), "balance too low");
		account.balance -= ticket.getSaleAmount();
		store.ticketStock.put(ticket.getTicketCode(), ticket.getTicketNumRemain() - 1);
		GameTicketNumber mine = new GameTicketNumber();
		mine.setTicketCode(ticket.getTicketCode());
		mine.setTicketName(ticket.getTicketName());
		mine.setTicketEndTime(ticket.getTicketEndTime());
		mine.setTicketEndTimeDesc(ticket.getTicketEndTimeDesc());
		mine.setTicketType(ticket.getTicketType());
		mine.setGameCode(ticket.getGameCode());
		mine.setGameName(ticket.getGameName());
		mine.setGameIconSmall(ticket.getGameIconSmall());
		mine.setRealAmount(ticket.getRealAmount());
		mine.setTicketStatus(TICKET_USABLE);
		mine.setTicketNumber(UUID.randomUUID().toString().substring(0, 12).toUpperCase());
		account.tickets.add(mine);
		TradeRecord trade = new TradeRecord();
		trade.setJoloOrderId(String.valueOf(store.nextId()));
		trade.setRecordType(RECORD_SPEND);
		trade.setPayChannelName(store.settings.getString("payChannelName"));
		trade.setGameCode(ticket.getGameCode());
		trade.setGameName(ticket.getGameName());
		trade.setGameIconSmall(ticket.getGameIconSmall());
		trade.setOrderDate(System.currentTimeMillis());
		trade.setAmount(ticket.getSaleAmount());
		trade.setRealAmount(ticket.getSaleAmount());
		trade.setBalance(account.balance);
		trade.setOrderStatus((byte) 1);
		trade.setPayResult((byte) 1);
		account.trades.add(0, trade);
	}

	public GetPayAccountResp getPayAccount(GetPayAccountReq req) {
		StubStore.Account account = account(req);
		PayAccount payAccount = new PayAccount();
		payAccount.setUsercode(account.user.getUsercode());
		payAccount.setBalance(account.balance);
		GetPayAccountResp resp = new GetPayAccountResp();
		resp.setPayAccount(payAccount);
		return resp;
	}

	/** Newest first; the request's last item id counts the records the app already has. */
	public GetTradeRecordResp getTradeRecord(GetTradeRecordReq req) {
		StubStore.Account account = account(req);
		int size = pageSize(null, 0);
		int from = Math.min(req.getLastItemId(), account.trades.size());
		GetTradeRecordResp resp = new GetTradeRecordResp();
		resp.setTradeRecord(first(account.trades.subList(from, account.trades.size()), size));
		resp.setIsLast((short) (from + size >= account.trades.size() ? 1 : 0));
		return resp;
	}

	/** The user's payments: the tickets bought. */
	public GetPayRecordResp getPayRecord(GetPayRecordReq req) {
		ArrayList<PayRecord> records = new ArrayList<PayRecord>();
		for (TradeRecord trade : account(req).trades) {
			PayRecord record = new PayRecord();
			record.setJoloOrderId(trade.getJoloOrderId());
			record.setPayChannelName(trade.getPayChannelName());
			record.setGameCode(trade.getGameCode());
			record.setGameName(trade.getGameName());
			record.setPayDate(trade.getOrderDate());
			record.setAmount(trade.getAmount());
			record.setRealAmount(trade.getRealAmount());
			record.setOrderStatus(trade.getOrderStatus());
			record.setPayResult(trade.getPayResult());
			records.add(record);
		}
		GetPayRecordResp resp = new GetPayRecordResp();
		resp.setPayRecord(records);
		return resp;
	}

	/** Recharges go through the payment stand-in, which takes none: the list stays empty. */
	public GetRechargeRecordResp getRechargeRecord(GetRechargeRecordReq req) {
		account(req);
		GetRechargeRecordResp resp = new GetRechargeRecordResp();
		resp.setRechargeRecord(new ArrayList<RechargeRecord>());
		return resp;
	}

	/** Nothing here exchanges the balance: the list stays empty. */
	public GetExchangeRecordResp getExchangeRecord(GetExchangeRecordReq req) {
		account(req);
		GetExchangeRecordResp resp = new GetExchangeRecordResp();
		resp.setExchangeRecord(new ArrayList<ExchangeRecord>());
		return resp;
	}

	/** The gift with its state for the user: taken (with the user's code), open or closed. */
	private GameGift gift(String giftCode, StubStore.Account account) {
		GameGift gift = store.gift(giftCode);
		check(gift != null, "no such gift");
		String code = account == null ? null : account.giftCodes.get(giftCode);
		if (code != null) {
			gift.setGameGiftStatus(GIFT_TAKEN);
			gift.setGameGiftGoodsCode(code);
		} else if (gift.getGameGiftGoodsRemainNum() > 0
				&& gift.getGameGiftEndTime() > System.currentTimeMillis()) {
			gift.setGameGiftStatus(GIFT_OPEN);
		} else {
			gift.setGameGiftStatus(GIFT_CLOSED);
		}
		return gift;
	}

	/** The ticket of the data file with what is left and what the user may still buy. */
	private GameTicket ticket(JSONObject game, JSONObject json, StubStore.Account account) {
		GameTicket ticket = json.toJavaObject(GameTicket.class);
		ticket.setGameCode(game.getString("gameCode"));
		ticket.setGameName(game.getString("gameName"));
		ticket.setGameIconSmall(game.getString("gameIconSmall"));
		ticket.setTicketNumRemain(store.ticketStock.get(ticket.getTicketCode()));
		int bought = 0;
		if (account != null) {
			for (GameTicketNumber mine : account.tickets) {
				bought += mine.getTicketCode().equals(ticket.getTicketCode()) ? 1 : 0;
			}
		}
		ticket.setUserChanceNum(json.getIntValue("userLimit") - bought);
		return ticket;
	}
}
