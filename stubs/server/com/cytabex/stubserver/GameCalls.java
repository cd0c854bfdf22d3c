package com.cytabex.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameBatchPirate;
import com.prinorio.net.beans.GameBatchReplace;
import com.prinorio.net.beans.GameBatchUpdate;
import com.prinorio.net.beans.GameComment;
import com.prinorio.net.beans.GameList;
import com.prinorio.net.beans.GameListItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.Tactics;
import com.prinorio.net.beans.req.GameBatchGift;
import com.prinorio.net.beans.req.GetGameCommentListReq;
import com.prinorio.net.beans.req.GetGameCommentListResp;
import com.prinorio.net.beans.req.GetGameDetailReq;
import com.prinorio.net.beans.req.GetGameDetailResp;
import com.prinorio.net.beans.req.GetGameListReq;
import com.prinorio.net.beans.req.GetGameListResp;
import com.prinorio.net.beans.req.GetGameSignatureReq;
import com.prinorio.net.beans.req.GetGameSignatureResp;
import com.prinorio.net.beans.req.GetGameTagToListReq;
import com.prinorio.net.beans.req.GetGameTagToListResp;
import com.prinorio.net.beans.req.GetGameUpgradeReqVer2;
import com.prinorio.net.beans.req.GetGameUpgradeRespVer2;
import com.prinorio.net.beans.req.GetRelativeGamesReq;
import com.prinorio.net.beans.req.GetRelativeGamesResp;
import com.prinorio.net.beans.req.GetTacticsListReq;
import com.prinorio.net.beans.req.GetTacticsListResp;
import com.prinorio.net.beans.req.SearchGameReq;
import com.prinorio.net.beans.req.SearchGameResp;
import com.prinorio.net.beans.req.SubmitGameCommentReq;
import com.prinorio.net.beans.req.SubmitGameCommentResp;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Games: the lists by list code, a game's detail, related games, comments, tactics, tags,
 * search, the upgrades of installed games and the signature of an online game.
 */
class GameCalls extends AbstractCalls {
	private static final byte ITEM_LIST = 1;
	private static final byte ITEM_GAME = 2;
	private static final byte ITEM_MARKET_GAME = 4;
	private static final byte ITEM_TACTICS = 6;
	private static final byte SEARCH_CLASS = 1;
	private static final byte SEARCH_CP = 2;
	private static final short LAST = 1;

	GameCalls(StubStore store) {
		super(store);
	}

	/**
	 * A page of the list: game items get their game, tactics items their tactics, list items the
	 * size and the items of the list they open.
	 */
	public GetGameListResp getGameList(GetGameListReq req) {
		JSONObject list = store.data.getJSONObject("lists").getJSONObject(req.getListCode());
		check(list != null, "no list " + req.getListCode());
		ArrayList<GameListItem> items = items(list, true);
		GetGameListResp resp = new GetGameListResp();
		GameList gameList = new GameList();
		gameList.setListCode(req.getListCode());
		gameList.setListName(list.getString("listName"));
		Page page = new Page();
		gameList.setGameItems(page(items, req.getPage(), page, list.getIntValue("pageSize")));
		resp.setGameList(gameList);
		resp.setPage(page);
		return resp;
	}

	/** The items of the list; with nest, a list item carries the items of the list it opens. */
	private ArrayList<GameListItem> items(JSONObject list, boolean nest) {
		ArrayList<GameListItem> items = new ArrayList<GameListItem>();
		for (JSONObject json : StubStore.objects(list.getJSONArray("items"))) {
			GameListItem item = json.toJavaObject(GameListItem.class);
			byte type = item.getItemType() == null ? 0 : item.getItemType();
			if (type == ITEM_GAME || type == ITEM_MARKET_GAME) {
				item.setGame(store.game(store.gameJson(item.getItemCode())));
				if (item.getItemNickName() == null) {
					item.setItemNickName(item.getGame().getGameName());
				}
			} else if (type == ITEM_TACTICS) {
				item.setTactics(tactics(item.getItemCode()));
			} else if (type == ITEM_LIST) {
				JSONObject opened = store.data.getJSONObject("lists").getJSONObject(item.getItemCode());
				item.setItemCount(opened == null ? 0 : opened.getJSONArray("items").size());
				if (nest && opened != null) {
					item.setSubGameListItems(items(opened, false));
				}
			}
			items.add(item);
		}
		return items;
	}

	/** The tactics of that code among the games' tactics. */
	private Tactics tactics(String tacticsCode) {
		for (JSONObject game : store.games()) {
			for (Tactics tactics : StubStore.beans(game.getJSONArray("tactics"), Tactics.class)) {
				if (tactics.getTacticsCode().equals(tacticsCode)) {
					return tactics;
				}
			}
		}
		return null;
	}

	/** The game by its code, or by its package when the code is not given. */
	public GetGameDetailResp getGameDetail(GetGameDetailReq req) {
		JSONObject json = req.getGameCode() != null ? store.gameJson(req.getGameCode())
				: store.gameByPkgName(req.getGamePkgName());
		check(json != null, "no such game");
		GetGameDetailResp resp = new GetGameDetailResp();
		resp.setGame(store.game(json));
		return resp;
	}

	/** The other games of the game's class. */
	public GetRelativeGamesResp getRelativeGames(GetRelativeGamesReq req) {
		JSONObject game = store.gameJson(req.getGameCode());
		check(game != null, "no such game");
		ArrayList<JSONObject> relatives = new ArrayList<JSONObject>();
		for (JSONObject other : store.games()) {
			if (other.getString("gameClass").equals(game.getString("gameClass"))
					&& !other.getString("gameCode").equals(game.getString("gameCode"))) {
				relatives.add(other);
			}
		}
		GetRelativeGamesResp resp = new GetRelativeGamesResp();
		resp.setGameList(store.games(relatives));
		return resp;
	}

	/** Newest first; a page goes on after the comment whose id the request gives. */
	public GetGameCommentListResp getGameCommentList(GetGameCommentListReq req) {
		ArrayList<GameComment> all = store.comments(req.getGameCode());
		ArrayList<GameComment> rest = new ArrayList<GameComment>();
		for (GameComment comment : all) {
			if (req.getLastItemId() == 0 || comment.getGameCommentId() < req.getLastItemId()) {
				rest.add(comment);
			}
		}
		int size = pageSize(null, 0);
		GetGameCommentListResp resp = new GetGameCommentListResp();
		resp.setGameCommentList(first(rest, size));
		resp.setIsLast(rest.size() <= size ? LAST : 0);
		resp.setPageItemCount(all.size());
		resp.setPageItemCountNick(String.valueOf(all.size()));
		return resp;
	}

	/** The app sends the comment's text URL-encoded. */
	public SubmitGameCommentResp submitGameComment(SubmitGameCommentReq req)
			throws UnsupportedEncodingException {
		StubStore.Account account = account(req);
		check(store.gameJson(req.getGameCode()) != null, "no such game");
		String text = req.getGameComment() == null ? "" : URLDecoder.decode(req.getGameComment(),
				"UTF-8");
		check(text.trim().length() > 0, "empty comment");
		GameComment comment = new GameComment();
		comment.setGameCode(req.getGameCode());
		comment.setUsercode(account.user.getUsercode());
		comment.setNickname(account.user.getNickname());
		comment.setHeadImg(account.user.getHeadImg());
		comment.setHstype(req.getUserAgent() == null ? null : req.getUserAgent().getHstype());
		comment.setGameScore(req.getGameScore());
		comment.setGameMark(req.getGameMark());
		comment.setGameComment(text);
		comment.setGameCommentTime(System.currentTimeMillis());
		comment.setGameCommentId(store.nextId());
		comment.setGoodComments((short) 0);
		store.comments(req.getGameCode()).add(0, comment);
		return new SubmitGameCommentResp();
	}

	public GetTacticsListResp getTacticsList(GetTacticsListReq req) {
		JSONObject game = store.gameJson(req.getGameCode());
		check(game != null, "no such game");
		ArrayList<Tactics> tactics = StubStore.beans(game.getJSONArray("tactics"), Tactics.class);
		GetTacticsListResp resp = new GetTacticsListResp();
		Page page = new Page();
		resp.setTacticsList(page(tactics, req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	/** The games that carry the tag. */
	public GetGameTagToListResp getGameTagToList(GetGameTagToListReq req) {
		ArrayList<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject game : store.games()) {
			String tags = game.getString("gameTag");
			if (tags != null && Arrays.asList(tags.split(",")).contains(req.getGameTag())) {
				found.add(game);
			}
		}
		GetGameTagToListResp resp = new GetGameTagToListResp();
		Page page = new Page();
		resp.setGames(page(store.games(found), req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	/** By a word of the name or tags, by class or by developer. */
	public SearchGameResp searchGame(SearchGameReq req) {
		String keyword = req.getKeyword() == null ? "" : req.getKeyword().trim();
		byte type = req.getSearchType() == null ? 0 : req.getSearchType();
		ArrayList<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject game : store.games()) {
			boolean match;
			if (type == SEARCH_CLASS) {
				match = keyword.equals(game.getString("gameClass"));
			} else if (type == SEARCH_CP) {
				match = keyword.equals(game.getString("gameCp"));
			} else {
				match = keyword.length() > 0 && (game.getString("gameName").contains(keyword)
						|| String.valueOf(game.getString("gameTag")).contains(keyword));
			}
			if (match) {
				found.add(game);
			}
		}
		SearchGameResp resp = new SearchGameResp();
		Page page = new Page();
		resp.setGames(page(store.games(found), req.getPage(), page,
				store.settings.getIntValue("searchPageSize")));
		resp.setPage(page);
		resp.setGameSearchFromTag(type);
		resp.setGameSearchFromInfo(keyword);
		return resp;
	}

	/**
	 * For each installed game: a newer version (update), another signature (pirate), the game that
	 * takes the place of its package (replace), gift codes still to be had (gift).
	 */
	public GetGameUpgradeRespVer2 getGameUpgradeVer2(GetGameUpgradeReqVer2 req) {
		ArrayList<Game> updates = new ArrayList<Game>();
		ArrayList<Game> pirates = new ArrayList<Game>();
		ArrayList<Game> replaces = new ArrayList<Game>();
		ArrayList<Game> gifts = new ArrayList<Game>();
		List<Game> installed = req.getGameList() == null ? new ArrayList<Game>() : req.getGameList();
		for (Game mine : installed) {
			for (JSONObject json : store.games()) {
				List<Object> replaced = json.containsKey("replaces") ? json.getJSONArray("replaces")
						: new ArrayList<Object>();
				if (replaced.contains(mine.getGamePkgName())) {
					replaces.add(store.game(json));
				}
				if (!json.getString("gamePkgName").equals(mine.getGamePkgName())) {
					continue;
				}
				Game game = store.game(json);
				if (mine.getGameVerInt() != null && game.getGameVerInt() > mine.getGameVerInt()) {
					updates.add(game);
				}
				if (mine.getGameHashcode() != null && game.getGameHashcode() != null
						&& !mine.getGameHashcode().equals(game.getGameHashcode())) {
					pirates.add(game);
				}
				for (JSONObject gift : StubStore.objects(json.getJSONArray("gifts"))) {
					if (store.gift(gift.getString("gameGiftCode")).getGameGiftGoodsRemainNum() > 0) {
						gifts.add(game);
						break;
					}
				}
			}
		}
		GetGameUpgradeRespVer2 resp = new GetGameUpgradeRespVer2();
		resp.setGameBatchUpdate(new GameBatchUpdate());
		resp.getGameBatchUpdate().setGameList(updates);
		resp.setGameBatchPirate(new GameBatchPirate());
		resp.getGameBatchPirate().setGameList(pirates);
		resp.setGameBatchReplace(new GameBatchReplace());
		resp.getGameBatchReplace().setGameList(replaces);
		resp.setGameBatchGift(new GameBatchGift());
		resp.getGameBatchGift().setGameList(gifts);
		return resp;
	}

	/** The key with which the logged-in user starts the online game. */
	public GetGameSignatureResp getGameSignature(GetGameSignatureReq req) {
		StubStore.Account account = account(req);
		check(store.gameJson(req.getGameCode()) != null, "no such game");
		GetGameSignatureResp resp = new GetGameSignatureResp();
		resp.setGameSignatureType((byte) 1);
		resp.setGameSignature(signature(account, req.getGameCode()));
		return resp;
	}

	static String signature(StubStore.Account account, String gameCode) {
		return StubStore.sha256(account.user.getUsercode() + ":" + gameCode + ":" + account.session);
	}
}
