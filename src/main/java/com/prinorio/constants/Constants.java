/*
 * Groups the app's shared compile-time constants: server base addresses, list codes, broadcast and
 * intent keys, account-type numbers, and event names with the parameter labels attached to them.
 * Because static final String and int literals are inlined by the Java compiler, changing a value
 * here means recompiling every class that reads it.
 */
package com.prinorio.constants;

public class Constants {

	/** 域名 */
	public static final String DTS_URL = "http://dts.gamebox.example";
	/**
	 * These base addresses end without a slash, so a path joined by string concatenation needs its
	 * own leading slash.
	 */
	public static final String RECHARGE_URL = "http://pas.gamebox.example";
	public static final String PPS_URL = "http://pps.gamebox.example";
	public static final String GIS_URL = "http://gis.gamebox.example";
	/**
	 * Unlike the base addresses above, this is a full endpoint and is used without an added path.
	 */
	public static final String CFG_HEADUPLOAD_URL = "http://pic.gamebox.example/headupload.do";
	/**
	 * Ends with the query key, so the user name is appended straight after; reserved characters in
	 * it would need URL encoding first.
	 */
	public static final String UserAuth_URL = "http://m.gamebox.example/getrealnameauth.html?username=";
	
	/**
	 * List codes are plain strings compared by value, so each must differ from every other code.
	 */
	public static final String DESKTOP_SHORTCUT_LIST_CODE = "SG";
	public static final String HOME_PIRATE_UPDATE_LIST_CODE = "PIRATE";
	/* -----游戏列表code开始----- */
	/**
	 * 游戏详情
	 */
	public static final String GAMEDETAIL_LIST_CODE = "|D";
	
	/**
	 * 搜索列表
	 */
	public static final String SEARCH_GAMES_LISTCODE = "search";
	/**
	 * 可能喜欢游戏
	 */
	public static final String RELATIVE_GAMES_LISTCODE = "relative_games";
	/**
	 * 我的游戏
	 */
	public static final String MYGAMES_LIST_CODE = "myG";

	/**
	 * 游戏大厅
	 */
	public static final String MARKET_LIST_CODE = "market";
	/* -----游戏列表code结束----- */

	/**
	 * 登录状态广播
	 */
	public static final String BC_RECEIVE_LOGIN_STATE = "bc_login_state";
	/**
	 * 从应用内分享页面来的传递值
	 */
	public static final String FROM_APP_SHARE = "fromAPP";

	/**
	 * Shared key name, so every reader and writer of user info has to use this exact constant.
	 */
	public static final String USER_INFO = "user_info";
	
	// 用户账户类型
	public static final int ACCOUNT_TYPE_DEFAULT = 0;
	/**
	 * Account types are distinct ints starting at 0 for the default; callers compare them with ==.
	 */
	public static final int ACCOUNT_TYPE_HTC = 1;
	public static final int ACCOUNT_TYPE_JOLO = 2;

	// 所有事件
	public static final String EVT_CANCEL_DOWNLOAD = "E_CANCEL_DOWNLOAD";// 取消下载
	/**
	 * Most event values carry an E_ prefix, but some use EVT_ or none, so match exact values
	 * rather than prefixes.
	 */
	public static final String EVT_CANCEL_UPDATE_APP = "E_CANCEL_UPDATE_APP";// 取消更新游戏盒
	public static final String EVT_CLOSE_POP_WIN = "E_CLOSE_POP_WIN";// 关闭弹窗
	public static final String EVT_CLICK_POP_WIN = "E_CLICK_POP_WIN";// 打开网页弹窗
	public static final String EVT_CLICK_BACK_POP_WIN = "E_CLICK_BACK_POP_WIN";
	public static final String EVT_CLOSE_BACK_POP_WIN = "E_CLOSE_BACK_POP_WIN";
	public static final String EVT_CLICK_PUSH = "E_CLICK_PUSH";
	public static final String EVT_CLOSE_NECESSARY_ACTIVITY = "E_CLOSE_NECESSARY_ACTIVITY";// 关闭必备游戏页面
	public static final String EVT_DESKTOP_MORE_BTN = "E_DESKTOP_MORE_BTN";// 进入广场
	public static final String EVT_DOWNLOAD_GAME = "E_DOWNLOAD_GAME";// 下载游戏
	public static final String EVT_DOWNLOAD_GAME_SUCCESS = "E_DOWNLOAD_GAME_SUCCESS";
	public static final String EVT_GAMERANK_TITLE = "E_GAMERANK_TITLE";// 排行聚合数
	public static final String EVT_GAMERANK_LIST_CLICK = "E_GAMERANK_LIST_CLICK";// 排行游戏
	public static final String EVT_GAMETYPE_ITEM = "E_GAMETYPE_ITEM";// 分类游戏
	public static final String EVT_GAMETYPE_GAME_CLICK = "E_GAMETYPE_GAME_CLICK";// 分类游戏
	public static final String EVT_HOME_BANNER_CLICK = "E_HOME_BANNER_CLICK";// 打开顶部广告页
	public static final String EVT_HOME_LIST_CLICK = "E_HOME_LIST_CLICK";// 点击首页游戏
	public static final String EVT_HOME_UPDATE_CLICK = "E_HOME_UPDATE_CLICK";// 升级游戏
	/**
	 * The string value differs from the identifier; only the value is seen by anything comparing
	 * or recording it.
	 */
	public static final String EVT_HOME_UPDATE_ALL_CLICK = "E_HOME_UPDATE_ALL";// 全部更新
	public static final String EVT_HOT_SEARCH_GAME_CLICK = "E_HOT_SEARCH_GAME_CLICK";// 热门搜索点击事件
	public static final String EVT_ONLINE_BANNER_CLICK = "E_ONLINE_BANNER_CLICK";// 礼包页顶部广告
	public static final String EVT_ONLINE_LIST_CLICK = "E_ONLINE_LIST_CLICK";// 最新上线游戏
	public static final String EVT_POP_IMAGE_WIN = "E_POP_IMG_WIN";// 弹窗单图
	public static final String EVT_POP_BACK_IMAGE_WIN = "E_POP_BACK_IMG_WIN";// 底部弹窗单图
	/**
	 * Each parameter label starts with a space and ends with " = ", so concatenation gives text
	 * such as "E_LOAD_MORE [LISTCODE] = market" with no extra separators.
	 */
	public static final String EVT_P_ID = " [id] = ";
	public static final String EVT_P_JUMP_FROM = " [JUMP_FROM] = ";
	public static final String EVT_P_JUMP_PARAMS = " [JUMP_PARAMS] = ";
	public static final String EVT_P_LISTCODE = " [LISTCODE] = ";
	public static final String EVT_P_MAXPAGE = " [MAXPAGE] = ";
	public static final String EVT_P_PKG_NAME = " [PKG] = ";
	public static final String EVT_P_VAL = " [VAL] = ";
	/**
	 * Label for attaching the push id to a push event.
	 */
	public static final String EVT_P_PUSH_ID = " [PUSH_ID] = ";// push推送id:pushid
	/**
	 * The value repeats the identifier exactly, unlike the E_ events above.
	 */
	public static final String EVT_PUSH_BIG_SHOW = "EVT_PUSH_BIG_SHOW";// push展示
	public static final String EVT_LOAD_MORE = "E_LOAD_MORE";// 加载更多
	public static final String EVT_MYGAME_CLICK = "E_MYGAME_CLICK";// 打开可升级游戏
	public static final String EVT_MYGAME_L_CLICK = "E_MYGAME_L_CLICK";// 打开已安装游戏
	public static final String EVT_MYGAME_UPDATEALL = "E_MYGAME_UPDATEALL";
	public static final String EVT_NEWS_ITEM = "E_NEWS_ITEM";// 左边新闻+咨询
	public static final String EVT_NOTIFY_PUSH = "E_NOTIFY_PUSH";// 推送
	public static final String EVT_HTC_ACCOUNT_FAILED = "E_HTC_ACCOUNT_FAILED";//htc账号校验失败
	public static final String EVT_ONLINE_GIFTS = "E_ONLINE_GIFTS";// 礼包页第一个礼包
	public static final String EVT_ONLINE_NEWS = "E_ONLINE_NEWS";// 礼包页最新资讯
	public static final String EVT_BANNER_BTN = "E_BANNER_BTN";
	public static final String EVT_SEARCH_BTN = "E_SEARCH_BTN";
	public static final String EVT_GAMEDETAIL_DOWNLOAD_BTN = "E_GAMEDETAIL_DOWNLOAD_BTN";
	public static final String EVT_SUBJECT_CLICK = "E_SUBJECT_CLICK";// 专题
	public static final String EVT_USER_UPDATE_APP = "E_USER_UPDATE_APP";// 升级游戏盒
	public static final String EVT_DOWNLOAD_BTN="E_DOWNLOAD_BTN";
	public static final String EVT_INSTALL_NECESSARY="E_INSTALL_NECESSARY";
	/** 设置事件点 **/
	//设置自动加载数据(升级包)
	public static final String EVT_SET_AUTO_LOAD_UPDATEAPK = "E_SET_AUTO_LOAD_UPDATEAPK";
	//设置推送
	public static final String E_SET_GAMECENTER_PUSH = "E_SET_GAMECENTER_PUSH";
	//设置在wifi下自动下载游戏
	public static final String EVT_SET_WIFI_LOAD = "E_SET_WIFI_LOAD";
	//设置更新时通知
	public static final String EVT_SET_UPDATE_NOTIFY = "E_SET_UPDATE_NOTIFY";
	//设置退出后继续下载
	public static final String EVT_SET_EXIT_CONTINUE_LOAD = "E_SET_EXIT_CONTINUE_LOAD";
	//设置游戏删除时删除安装包
	public static final String EVT_SET_DEL_APK = "E_SET_DEL_APK";
	//设置更新时替换掉桌面上的游戏
	public static final String EVT_SET_REPLACE_GAME = "E_SET_REPLACE_GAME";
	//设置完成下载的游戏快捷方式
	public static final String EVT_SET_SHORT_CUT = "E_SET_SHORT_CUT";
	
	//主页面
	public static final String EVT_MAIN_PAGE_CLICK = "EVT_MAIN_PAGE_CLICK";
	/**
	 * Paired with the click event above, one value for showing the main page and one for a click
	 * on it.
	 */
	public static final String EVT_MAIN_PAGE_SHOW = "EVT_MAIN_PAGE_SHOW";
	
	/**
	 * Includes the dot, so an endsWith check on a file name does not match a name that merely ends
	 * in "apk".
	 */
	public static final String ANDROID_APP_SUFFIX = ".apk";
	
	// 首页新事件
	public static final String EVT_HOMENEW_DLIST_CLICK = "EVT_HOMENEW_DLIST_CLICK";// 大鬼列表
	/**
	 * The home-page events reuse their identifiers as values, so the name and the recorded text
	 * stay the same.
	 */
	public static final String EVT_HOMENEW_DLIST_ITEM_CLICK = "EVT_HOMENEW_DLIST_ITEM_CLICK";// 大鬼列表子item
	public static final  String EVT_HOMENEW_GRID_CLICK = "EVT_HOMENEW_GRID_CLICK";// 民间高手
	public static final  String EVT_HOMENEW_GRID_ITEM_CLICK = "EVT_HOMENEW_GRID_ITEM_CLICK";// 民间高手子item
	public static final  String EVT_HOMENEW_LIST_CLICK = "EVT_HOMENEW_LIST_CLICK";// 游戏列表
	public static final  String EVT_HOMENEW_LIST_ITEM_CLICK = "EVT_HOMENEW_LIST_ITEM_CLICK";// 游戏列表子item
	public static final  String EVT_HOMENEW_TOPIC_CLICK = "EVT_HOMENEW_TOPIC_CLICK";// 游戏专题
	/**
	 * Item events pair with the section events above them, one for the section and one for an
	 * entry inside it.
	 */
	public static final  String EVT_HOMENEW_TOPIC_ITEM_CLICK = "EVT_HOMENEW_TOPIC_ITEM_CLICK";// 游戏专题子item
	
	/** 事件跟踪click编号 */
	public static final String EVT_HOME_IMGBTN_CLICK = "E_HOME_IMGBTN_CLICK";// 主页面新的imgBut
}
