package com.cytabex.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.prinorio.net.beans.Activity;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.net.beans.GameSubscribeItem;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.PlatPushMsg;
import com.prinorio.net.beans.SearchKeyword;
import com.prinorio.net.beans.Switch;
import com.prinorio.net.beans.Tooltip;
import com.prinorio.net.beans.TrafficActivity;
import com.prinorio.net.beans.WapLink;
import com.prinorio.net.beans.req.EventGameSubscribeReq;
import com.prinorio.net.beans.req.EventGameSubscribeResp;
import com.prinorio.net.beans.req.GetActivityReq;
import com.prinorio.net.beans.req.GetActivityResp;
import com.prinorio.net.beans.req.GetApkUpgradeReq;
import com.prinorio.net.beans.req.GetApkUpgradeResp;
import com.prinorio.net.beans.req.GetGameSubscribeDetailReq;
import com.prinorio.net.beans.req.GetGameSubscribeDetailResp;
import com.prinorio.net.beans.req.GetGameSubscribeListReq;
import com.prinorio.net.beans.req.GetNewStartImgReq;
import com.prinorio.net.beans.req.GetNewStartImgResp;
import com.prinorio.net.beans.req.GetNewsListReq;
import com.prinorio.net.beans.req.GetNewsListResp;
import com.prinorio.net.beans.req.GetPlatBasicInfoReq;
import com.prinorio.net.beans.req.GetPlatBasicInfoResp;
import com.prinorio.net.beans.req.GetPushListReq;
import com.prinorio.net.beans.req.GetPushListResp;
import com.prinorio.net.beans.req.GetSearchKeywordsReq;
import com.prinorio.net.beans.req.GetSearchKeywordsResp;
import com.prinorio.net.beans.req.GetTooltipReq;
import com.prinorio.net.beans.req.GetTooltipResp;
import com.prinorio.net.beans.req.GetTrafficActivityReq;
import com.prinorio.net.beans.req.GetTrafficActivityResp;
import com.prinorio.net.beans.req.GetUserTrafficReq;
import com.prinorio.net.beans.req.GetUserTrafficResp;
import com.prinorio.net.beans.req.GetWapgameConfigReq;
import com.prinorio.net.beans.req.GetWapgameConfigResp;
import com.prinorio.net.beans.resp.GetGameSubscribeListResp;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The platform: its settings and files to fetch, the start image, the app's own upgrade, the
 * tooltip, activities, pushed news, the news list, hot search words, the free traffic offer and
 * the pre-orders of coming games.
 */
class PlatformCalls extends AbstractCalls {
	private static final byte SUBSCRIBE_MINE = 2;
	private static final short SUBSCRIBE_OPEN = 1;
	private static final short SUBSCRIBED = 5;

	PlatformCalls(StubStore store) {
		super(store);
	}

	public GetWapgameConfigResp getWapgameConfig(GetWapgameConfigReq req) {
		return store.data.getObject("wapGameConfig", GetWapgameConfigResp.class);
	}

	/**
	 * The package-name list and the main image only when newer than the app's copy; a terminal id
	 * made from the device.
	 */
	public GetPlatBasicInfoResp getPlatBasicInfo(GetPlatBasicInfoReq req) {
		JSONObject info = store.data.getJSONObject("platBasicInfo");
		GetPlatBasicInfoResp resp = new GetPlatBasicInfoResp();
		if (info.getIntValue("gamePkgNamesFileVer") > req.getGamePkgNamesFileVer()) {
			resp.setGamePkgNamesFileVer(info.getIntValue("gamePkgNamesFileVer"));
			resp.setGamePkgNamesFileUrl(info.getString("gamePkgNamesFileUrl"));
		}
		if (info.getLongValue("mainImageUpdateTime") > req.getMainImageUpdateTime()) {
			resp.setMainImageUpdateTime(info.getLongValue("mainImageUpdateTime"));
			resp.setMainImageDownloadUrl(info.getString("mainImageDownloadUrl"));
		}
		String device = req.getUserAgent() == null ? null : req.getUserAgent().getImei();
		if (device != null) {
			resp.setTerminalId(StubStore.sha256(device).substring(0, 16));
		}
		resp.setSwitchlist(StubStore.beans(info.getJSONArray("switchlist"), Switch.class));
		resp.setBbsUrl(info.getString("bbsUrl"));
		resp.setWeiboUrl(info.getString("weiboUrl"));
		resp.setWeixinUrl(info.getString("weixinUrl"));
		return resp;
	}

	/** The start image while it has not ended. */
	public GetNewStartImgResp getNewStartImg(GetNewStartImgReq req) {
		GetNewStartImgResp image = store.data.getObject("startImage", GetNewStartImgResp.class);
		return image.getEndTime() > System.currentTimeMillis() ? image : new GetNewStartImgResp();
	}

	/**
	 * The new version when the app's is older: a forced upgrade (policy 1) below the lowest
	 * version still served (apkMinVer), else an optional one (2); an app that is up to date gets
	 * policy 0 and no apk.
	 */
	public GetApkUpgradeResp getApkUpgrade(GetApkUpgradeReq req) throws IOException {
		JSONObject offer = store.data.getJSONObject("apkUpgrade");
		ApkUpgrade upgrade = offer.toJavaObject(ApkUpgrade.class);
		String mine = req.getUserAgent() == null ? null : req.getUserAgent().getApkVer();
		if (mine == null || isNewer(upgrade.getApkNewVer(), mine)) {
			upgrade.setUpgradePolicy((byte) (mine == null || isNewer(offer.getString("apkMinVer"),
					mine) ? 1 : 2));
			upgrade.setCheckKey(StubFiles.checkKey(StubFiles.selfApk(offer)));
		} else {
			upgrade = new ApkUpgrade();
			upgrade.setUpgradePolicy((byte) 0);
		}
		GetApkUpgradeResp resp = new GetApkUpgradeResp();
		resp.setApkUpgrade(upgrade);
		return resp;
	}

	public GetTooltipResp getTooltip(GetTooltipReq req) {
		GetTooltipResp resp = new GetTooltipResp();
		resp.setTooltip(store.data.getObject("tooltip", Tooltip.class));
		return resp;
	}

	public GetActivityResp getActivity(GetActivityReq req) {
		for (Activity activity : StubStore.beans(store.data.getJSONArray("activities"),
				Activity.class)) {
			if (activity.getActivityId().equals(req.getActivityId())) {
				GetActivityResp resp = new GetActivityResp();
				resp.setActivity(activity);
				return resp;
			}
		}
		throw new Refusal(FAILED, "no such activity");
	}

	public GetPushListResp getPushList(GetPushListReq req) {
		GetPushListResp resp = new GetPushListResp();
		resp.setList(StubStore.beans(store.data.getJSONArray("pushMessages"), PlatPushMsg.class));
		return resp;
	}

	public GetNewsListResp getNewsList(GetNewsListReq req) {
		GetNewsListResp resp = new GetNewsListResp();
		Page page = new Page();
		resp.setWapLinkList(page(StubStore.beans(store.data.getJSONArray("news"), WapLink.class),
				req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	public GetSearchKeywordsResp getSearchKeywords(GetSearchKeywordsReq req) {
		GetSearchKeywordsResp resp = new GetSearchKeywordsResp();
		resp.setKeywords(StubStore.beans(store.data.getJSONArray("hotKeys"), SearchKeyword.class));
		return resp;
	}

	/** The free traffic offer of the type asked for, if there is one. */
	public GetTrafficActivityResp getTrafficActivity(GetTrafficActivityReq req) {
		TrafficActivity traffic = store.data.getObject("trafficActivity", TrafficActivity.class);
		GetTrafficActivityResp resp = new GetTrafficActivityResp();
		if (traffic.getTrafficType().equals(req.getTrafficType())) {
			resp.setTrafficActivity(traffic);
		}
		return resp;
	}

	/** Each user gets the offer once. */
	public GetUserTrafficResp getUserTraffic(GetUserTrafficReq req) {
		StubStore.Account account = account(req);
		TrafficActivity traffic = store.data.getObject("trafficActivity", TrafficActivity.class);
		check(traffic.getTrafficCode().equals(req.getTrafficCode()), "no such offer");
		check(account.traffic.add(req.getTrafficCode()), "offer already taken");
		return new GetUserTrafficResp();
	}

	/** All coming games, or (sub type 2) the user's pre-orders. */
	public GetGameSubscribeListResp getGameSubscribeList(GetGameSubscribeListReq req) {
		StubStore.Account account = req.getSubType() != null && req.getSubType() == SUBSCRIBE_MINE
				? account(req) : accountIfAny(req);
		ArrayList<GameSubscribeItem> items = new ArrayList<GameSubscribeItem>();
		for (GameSubscribeItem item : subscribeItems(account)) {
			if (req.getSubType() == null || req.getSubType() != SUBSCRIBE_MINE
					|| item.getStatus() == SUBSCRIBED) {
				items.add(item);
			}
		}
		GetGameSubscribeListResp resp = new GetGameSubscribeListResp();
		Page page = new Page();
		resp.setGameSubscribeList(page(items, req.getPage(), page));
		resp.setPage(page);
		return resp;
	}

	public GetGameSubscribeDetailResp getGameSubscribeDetail(GetGameSubscribeDetailReq req) {
		for (GameSubscribeItem item : subscribeItems(accountIfAny(req))) {
			if (item.getGamePkgName().equals(req.getGamePkgName())) {
				GetGameSubscribeDetailResp resp = new GetGameSubscribeDetailResp();
				resp.setGameSubscribeItem(item);
				return resp;
			}
		}
		throw new Refusal(FAILED, "no such game to pre-order");
	}

	/** Pre-orders a coming game for the user, once. */
	public EventGameSubscribeResp eventGameSubscribe(EventGameSubscribeReq req) {
		StubStore.Account account = account(req);
		for (GameSubscribeItem item : subscribeItems(account)) {
			if (item.getGamePkgName().equals(req.getGamePkgName())) {
				check(item.getStatus() == SUBSCRIBE_OPEN, "pre-order not open or already made");
				account.preorders.add(req.getGamePkgName());
				Integer count = store.preorderCount.get(req.getGamePkgName());
				store.preorderCount.put(req.getGamePkgName(), count == null ? 1 : count + 1);
				return new EventGameSubscribeResp();
			}
		}
		throw new Refusal(FAILED, "no such game to pre-order");
	}

	/** The coming games with their pre-order counts, pre-ordered (5) where the user has. */
	private ArrayList<GameSubscribeItem> subscribeItems(StubStore.Account account) {
		ArrayList<GameSubscribeItem> items = StubStore.beans(store.data.getJSONArray("subscribes"),
				GameSubscribeItem.class);
		for (GameSubscribeItem item : items) {
			Integer count = store.preorderCount.get(item.getGamePkgName());
			item.setSubscribeNum(item.getSubscribeNum() + (count == null ? 0 : count));
			if (account != null && account.preorders.contains(item.getGamePkgName())) {
				item.setStatus(SUBSCRIBED);
			}
		}
		return items;
	}

	/** Compares dotted versions number by number: "1.10" is newer than "1.9". */
	static boolean isNewer(String version, String than) {
		String[] a = version.split("\\.");
		String[] b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
