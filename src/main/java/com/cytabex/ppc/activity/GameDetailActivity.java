/*
 * Shows one game's detail screen as a row of swipeable tabs. getdata reads the intent to choose a
 * starting tab tag, and initData starts two async requests: dm loads related games and the game
 * detail, and pagerManager loads gifts. When the detail arrives through onBack, initIndicator
 * makes GameDetailFragmentAdapter build the parallel content, pagers and fromMap lists once, then
 * selects the starting tab. The waiting view is hidden by whichever callback finishes second, and
 * a per-package timestamp in SharedPreferences drives the tab indicator's circle mark. The static
 * thisActivity lets a newly created screen finish the previous one.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.activity.BindPhoneActivity;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameGiftBean;
import com.prinorio.beans.WapLinkBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.actionBar.BaseActionBarActivity;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.GameDetailDataManager;
import com.prinorio.ui.datamgr.GameDetailPagerManager;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.pager.GameDatailGiftPager;
import com.prinorio.ui.pager.GameDetailBiblePager;
import com.prinorio.ui.pager.GameDetailCommentPager;
import com.prinorio.ui.pager.GameDetailInfoPager;
import com.prinorio.ui.pager.GameDetailNewsPager;
import com.prinorio.ui.pager.GameDetailServerListPager;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GameDetailDTPanel;
import com.prinorio.ui.widget.GameDetailSafePanel;
import com.prinorio.util.JLog;
import com.cytabex.ppc.R;
import com.viewpagerindicator.TabTextPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏详情
 */
public class GameDetailActivity extends ActionBarActivity {
    /**
     * Passed as the mark argument of commentPager.doSendComment when the comment edit dialog is
     * confirmed in doPositiveClick.
     */
    public static final short COMMENT_MARK = 4;
    /**
     * Set in onResume and cleared in onBackPressed; onCreate of the next instance finishes
     * whatever instance is still stored here.
     */
    public static GameDetailActivity thisActivity = null;
    /**
     * Dialog tags; doPositiveClick and doNegativeClick compare the incoming tag against these to
     * choose an action.
     */
    public static final String DOWNLOAD_DIALOG = "download_dlg";
    public static final String SHARE_DIALOG = "share_dlg";
    public static final String LOGIN_DIALOG = "login_dialog";
    public static final String REAL_NAME_DIALOG = "real_name_dialog";
    public static final String COMMNET_EDIT_DIALOG = "comment_edit_dlg";
    public static final String CANCEL_DIALOG = "cancel_dialog";
    /**
     * Tab tags: fromTag holds one, and fromMap maps some of them to tab indexes; setData only ever
     * puts info, comment, service, news and bible into fromMap.
     */
    public static final String DETAIL_INFO = "info";
    public static final String DETAIL_NEWS = "news";
    public static final String DETAIL_BBS = "bbs";
    public static final String DETAIL_TACTICE = "tactice";
    public static final String DETAIL_COMMENT = "comment";
    public static final String DETAIL_SERVICE = "service";
    public static final String DETAIL_BIBLE = "bible";
    public static final String DETAIL_EVALUATION = "evaluation";
    private static final String WAITING_DIALOG = "waiting_dialog";
    private GameDetailInfoPager gameDetailPager;// 概述
    private GameDatailGiftPager gameDatailGiftPager;// 礼包
    private GameDetailCommentPager commentPager;// 游戏评论
    private GameDetailDTPanel dtPanel;// 左侧信息（游戏大图+下载量等）
    private GameDetailSafePanel safePanel;// 安全图标
    private GameBean gamebean;// 当前游戏GameBean
    private Resources res;
    private ViewPager pager;
    private TabTextPageIndicator indicator;
    private ArrayList<GameBean> relativeGames;// 相关游戏
    private ArrayList<GameGiftBean> gifts;// 预览礼包
    private WapLinkBean wapLinkBean;
    private String gamecode;// 和gamepkgName 二选一
    private String gamepkgName;
    private String fromListCode;
    private GameDetailDataManager dm;// 请求数据 dm
    /**
     * Set true at the start of every dm callback, including the intermediate related-games one;
     * neither this flag nor the one below is reset in this class, and the waiting view is hidden
     * only when both are true.
     */
    private boolean dmReqcomple = false;// dm数据请求是否完
    private GameDetailPagerManager pagerManager;// 各个子View dm pagerDM
    private boolean pagerManagerReqcomple = false;// pagerManager数据请求是否完成
    private String fromTag;
    private boolean isActivity;// 当前Activity onresule or onpause
    private boolean fromOtherSearch;// 是否从第三方搜索过来
    /**
     * Parallel to pagers: the same index gives a tab's title and its page, and both are filled
     * only once by setData.
     */
    private ArrayList<String> content = new ArrayList<String>();
    private ArrayList<BasePager> pagers = new ArrayList<BasePager>();
    /**
     * Index into pagers; onResume and onPause check it against pagers.size() because the list
     * stays empty until the detail callback builds the tabs.
     */
    private int curPageId;// 当前页
    private GameDetailFragmentAdapter adapter;
    /**
     * Decides fromTag only when the intent carries no WapLinkBean; it is also written to and read
     * from the saved instance state.
     */
    private int pageType;// 0为默认，1攻略，2资讯，3社区，4百科
    /**
     * Stays -1 until setData runs, and is then the index of the last server, news or bible tab
     * that was added.
     */
    private int newsPageId = -1;
    private String pkgName;
    private long newsUpdateTime;
    private HashMap<String, Integer> fromMap = new HashMap<String, Integer>();// intent启动时要展示的标签id

    /**
     * Order matters: the layout must be set before initView looks up views, getdata must fill
     * gamecode, gamepkgName and fromOtherSearch before initData uses them, and the adapter and
     * indicator must exist before the async callbacks arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedAddWaitingView(true);
        setContentView(R.layout.activity_gamedetail);
        showDownloadBtn();
        showSearchIcon();

        res = getResources();
        getdata();
        initView();
        initData();

        // Registered here and unregistered in onDestroy; the receiver only hides the comment
        // pager's login dialog.
        registerReceiver(gamedetailLoginReceiver, new IntentFilter(
                "bc_login_state"));

        // thisActivity still points to the previous instance at this point, because this instance
        // stores itself only in onResume.
        if (null != thisActivity) {
            thisActivity.finish();
        }

        // The same listener is removed in onDestroy, so download refreshes stop reaching this
        // screen once it is gone.
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    private void initView() {
        setTitle(R.string.gamedetail_tab_gamedetail);
        adapter = new GameDetailFragmentAdapter();
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        indicator = (TabTextPageIndicator) findViewById(R.id.indicator);
        // The adapter is still empty here (getCount is 0), so this loop does nothing on first
        // creation.
        for (int i = 0; i < adapter.getCount(); i++) {
            indicator.setNewsCirle(i, false);
        }
        indicator.setViewPager(pager);
        // On each selection the old page is paused and the new one resumed; loadData is called
        // even when the same page is reselected.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagers.get(position) != null) {
                    if (curPageId != position) {
                        pagers.get(curPageId).onPause();
                        pagers.get(position).onResume();
                    }
                    curPageId = position;
                    pagers.get(position).loadData();

                    // Right after the save, isNewsUpdate sees a stored time equal to the server
                    // time and returns false, so the circle is cleared whenever fromTag does not
                    // end with "news".
                    if (newsPageId == position) {
                        saveNewsUpdateTime(pkgName, newsUpdateTime);
                        if (!fromTag.endsWith(DETAIL_NEWS) && !isNewsUpdate(pkgName, newsUpdateTime)) {
                            indicator.setNewsCirle(newsPageId, false);
                            indicator.notifyDataSetChanged();
                        }
                    }
                    // The slide layout is enabled only on the first tab and disabled on every
                    // other one.
                    if (position == 0) {
                        enableSlideLayout(true);
                    } else {
                        enableSlideLayout(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dtPanel = (GameDetailDTPanel) findViewById(R.id.game_detail_dtpanel);
        safePanel = (GameDetailSafePanel) findViewById(R.id.game_detail_safepanel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against pagers still being empty before the detail request has built the tabs.
        if (curPageId < pagers.size()) {
            pagers.get(curPageId).onResume();
        }
        isActivity = true;
        thisActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (curPageId < pagers.size()) {
            pagers.get(curPageId).onPause();
        }
        isActivity = false;
    }

    /**
     * 初始化Indicator dm 返回结果 加载对应view
     *
     * @param game
     */
    private void initIndicator(final GameBean game) {
        // The list code gains a "|D" suffix, for example "home" becomes "home|D"; getdata turns a
        // null fromListCode into "", so the result is at least "|D". dm then switches to the code
        // and package name from the server.
        if (game != null) {
            game.listcode = fromListCode + "|D";
            gamebean = game;
            setTitle(game.gameName);
            gamecode = game.gameCode;
            gamepkgName = game.gamePkgName;
            dm.updateGamecodeAndPkgName(gamecode, gamepkgName);
        }

        // Without a WapLinkBean the game's own URLs are used. With one, wapType picks the slot for
        // wapUrl (2 news, 1 tactics, 3 forum, 4 bible, the same mapping as getdata). setData
        // builds the tabs only on its first call.
        if (wapLinkBean == null) {
            if (null == game) {
                ToastUtils.showErrorToast(R.string.my_game_unexist);
                onBackPressed();
            } else {
                adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, game.gameBbsUrl, game.gameBibleUrl);
            }
        } else {
            if (null == game) {
                if (wapLinkBean.wapType == 2) {
                    adapter.setData(game, wapLinkBean.wapUrl, null, null, null);
                }
                if (wapLinkBean.wapType == 1) {
                    adapter.setData(game, null, wapLinkBean.wapUrl, null, null);
                }
                if (wapLinkBean.wapType == 3) {
                    adapter.setData(game, null, null, wapLinkBean.wapUrl, null);
                }
                if (wapLinkBean.wapType == 4) {
                    adapter.setData(game, null, null, null, wapLinkBean.wapUrl);
                }

            } else {
                // With a game present, wapUrl replaces the game's own URL only if it passes isUrl;
                // for example a wapType of 2 with an empty wapUrl keeps gameNewsUrl.
                if (wapLinkBean.wapType == 2) {
                    String s = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameNewsUrl;
                    adapter.setData(game, s, game.gameTacticsUrl, game.gameBbsUrl, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 1) {
                    String s = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameTacticsUrl;
                    adapter.setData(game, game.gameNewsUrl, s, game.gameBbsUrl, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 3) {
                    String s = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameBbsUrl;
                    adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, s, game.gameBibleUrl);
                }
                if (wapLinkBean.wapType == 4) {
                    String s = isUrl(wapLinkBean.wapUrl) ? wapLinkBean.wapUrl : game.gameBibleUrl;
                    adapter.setData(game, game.gameNewsUrl, game.gameTacticsUrl, game.gameBbsUrl, s);
                }
            }
        }

        indicator.setLayoutWeight(true);

        // When the screen was opened on the news tab, the server time is saved at once, so no
        // circle is shown. Otherwise the circle goes on newsPageId when the server time is newer,
        // for example stored 100 and server 150.
        if (null != game) {
            newsUpdateTime = game.gameNewsUpdatetime;
            pkgName = game.gamePkgName;
            if (!fromTag.equals(DETAIL_NEWS)) {
                if (isNewsUpdate(pkgName, newsUpdateTime)) {
                    indicator.setNewsCirle(newsPageId, true);
                }
            } else {
                saveNewsUpdateTime(pkgName, newsUpdateTime);
            }
        }
        // pagers is now filled, so the adapter and indicator must be refreshed. Keeping
        // pagers.size() pages offscreen keeps every page alive, so instantiateItem and destroyItem
        // only attach and detach views.
        adapter.notifyDataSetChanged();
        pager.setOffscreenPageLimit(pagers.size());
        indicator.notifyDataSetChanged();

        // Jumps to the tab for fromTag; tactice and bbs are never in fromMap, so those tags stay
        // on tab 0. The page is resumed explicitly only while the activity is in the foreground.
        if (fromMap.get(fromTag) != null) {
            curPageId = fromMap.get(fromTag);
            indicator.setCurrentItem(curPageId);
            if (isActivity) {
                pagers.get(curPageId).onResume();
            }
        }
    }

    /**
     * 获取传入的游戏信息等
     */
    private void getdata() {
        // A WapLinkBean takes priority over pagetype when choosing fromTag; both use 1 tactics, 2
        // news, 3 forum and 4 bible, and any other value falls back to info. fromTag is therefore
        // never null, which the fromTag.equals and endsWith calls rely on.
        Intent intent = getIntent();
        if (intent != null) {
            gamecode = intent.getStringExtra("gamecode");
            intent.getStringExtra("gamename");
            fromOtherSearch = intent.getBooleanExtra("3rd_market", false);
            gamepkgName = intent.getStringExtra("gamepkgname");
            fromListCode = intent.getStringExtra("fromlistcode");
            wapLinkBean = (WapLinkBean) intent.getSerializableExtra("waplink");
            pageType = intent.getIntExtra("pagetype", 0);
        }
        if (fromListCode == null) {
            fromListCode = "";
        }
        if (wapLinkBean != null) {
            if (wapLinkBean.wapType == 2) {
                fromTag = DETAIL_NEWS;
            } else if (wapLinkBean.wapType == 1) {
                fromTag = DETAIL_TACTICE;
            } else if (wapLinkBean.wapType == 3) {
                fromTag = DETAIL_BBS;
            } else if (wapLinkBean.wapType == 4) {
                fromTag = DETAIL_BIBLE;
            } else {
                fromTag = DETAIL_INFO;
            }
        } else {
            if (pageType == 1) {
                fromTag = DETAIL_TACTICE;
            } else if (pageType == 2) {
                fromTag = DETAIL_NEWS;
            } else if (pageType == 3) {
                fromTag = DETAIL_BBS;
            } else if (pageType == 4) {
                fromTag = DETAIL_BIBLE;
            } else {
                fromTag = DETAIL_INFO;
            }
        }
    }

    /**
     * 请求数据，<br>
     * 两个数据源
     */
    private void initData() {
        // Both managers are created once and reused, because the reload action of loadingFailed
        // calls initData again.
        if (dm == null) {
            dm = new GameDetailDataManager(this, gamecode, gamepkgName);
        }
        showWaiting();
        // Third-party searches request the detail directly; otherwise related games are requested
        // first, and callback 602 then asks for the detail.
        if (fromOtherSearch) {
            dm.doGetGameDetail();
        } else {
            dm.doRelativeRequest();
        }

        if (pagerManager == null) {
            pagerManager = new GameDetailPagerManager(pagerOnBack, gamecode);
        }
        pagerManager.doGiftRequest();
    }

    /**
     * Refreshes the download button on the left panel and on the info page for every refresh; the
     * pkgName argument is not checked.
     */
    private UIDownLoadListener listener = new UIDownLoadListener() {
        @Override
        public void onRefreshUI(String pkgName) {
            dtPanel.updateLoadingBtn();
            if (gameDetailPager != null) {
                gameDetailPager.updateLoadingBtn();
            }
        }
    };

    /**
     * setData builds tabs in a fixed order: info (always index 0), gifts (only if the gift list is
     * non-empty), comment, server list, news and bible. For example, with gifts, an empty server
     * URL, a valid news URL and an invalid bible URL the titles are brief, gifts, comment, news,
     * fromMap holds info 0, comment 2 and news 3, and newsPageId is 3.
     */
    private class GameDetailFragmentAdapter extends PagerAdapter {

        public void setData(GameBean game, String newUrl, String tacticsUrl,
                            String forumUrl, String bibleUrl) {
            if (content.size() == 0 && pagers.size() == 0) {
                int pageSize = 0;
                content.add(res.getString(R.string.gamedetail_brief_title));
                fromMap.put(DETAIL_INFO, pageSize);
                // The info page gets the untrimmed related list, while the pages after it get the
                // list trimmed by relativeMoreGame on the next line.
                gameDetailPager = new GameDetailInfoPager(GameDetailActivity.this, gamecode, gamebean, relativeGames);
                pagers.add(gameDetailPager);

                relativeGames = relativeMoreGame(relativeGames);

                // gifts is filled by the gift callback; if it has not arrived when setData runs,
                // no gift tab is added, and because setData builds only once, none appears later.
                if (gifts != null && gifts.size() > 0) {
                    pageSize++;
                    content.add(res.getString(R.string.game_gifts));
                    gameDatailGiftPager = new GameDatailGiftPager(GameDetailActivity.this, gifts);
                    pagers.add(gameDatailGiftPager);
                }
                pageSize++;
                content.add(res.getString(R.string.game_comment_title));
                fromMap.put(DETAIL_COMMENT, pageSize);
                // The comment page receives its own tab index and, once all pages exist, the total
                // page count through setPagersCount.
                commentPager =
                        new GameDetailCommentPager(GameDetailActivity.this, gamecode, gamebean, gamepkgName,
                                GameDetailActivity.this, pageSize, fromOtherSearch);

                pagers.add(commentPager);

                if (!TextUtils.isEmpty(game.gameServerListUrl)) {
                    pageSize++;
                    newsPageId = pageSize;
                    content.add(res.getString(R.string.gamedetail_server));
                    fromMap.put(DETAIL_SERVICE, pageSize);
                    pagers.add(new GameDetailServerListPager(GameDetailActivity.this, game.gameServerListUrl, gamebean,
                            relativeGames));
                }
                if (isUrl(newUrl)) {
                    pageSize++;
                    newsPageId = pageSize;
                    content.add(res.getString(R.string.gamedetail_news));
                    fromMap.put(DETAIL_NEWS, pageSize);
                    pagers.add(new GameDetailNewsPager(GameDetailActivity.this, newUrl, gamebean, relativeGames));
                }
                if (isUrl(bibleUrl)) {
                    pageSize++;
                    newsPageId = pageSize;
                    content.add(res.getString(R.string.gamedetail_bible));
                    fromMap.put(DETAIL_BIBLE, pageSize);
                    pagers.add(new GameDetailBiblePager(GameDetailActivity.this, bibleUrl, gamebean, relativeGames));
                }
                commentPager.setPagersCount(pagers.size());
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page's view also serves as the page key returned by instantiateItem, which is
            // why isViewFromObject compares the two by identity.
            container.removeView(pagers.get(position).getView());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(pagers.get(position).getView());
            return pagers.get(position).getView();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (content == null || content.size() == 0)
                return "";

            // The modulo keeps the index within content; for any position below getCount it
            // returns the same index.
            return content.get(position % content.size());
        }

        @Override
        public int getCount() {
            return content == null ? 0 : content.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onClickLeftBtn() {
        onBackPressed();
    }

    /**
     * 设置title
     *
     * @param resStrId
     */
    @Override
    public void setTitle(int resStrId) {
        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        titleTV.setText(resStrId);
    }

    /**
     * 设置title
     *
     * @param title
     */
    @Override
    public void setTitle(String title) {
        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        titleTV.setText(title);
    }

    @Override
    public void doPositiveClick(String tag, Object result) {
        if (LOGIN_DIALOG.equals(tag)) {
            UIUtils.doLogin(this, 0);
        } else if (CANCEL_DIALOG.equals(tag)) {
            AppManagerCenter.cancelDownload(gamebean);
        } else if ("net_set_dlg".equals(tag)) {
            DialogUtils.doNetSetDlgPositive();
        } else if (COMMNET_EDIT_DIALOG.equals(tag)) {
            String comment = (String) result;
            if (commentPager != null) {
                if (null != comment && comment.length() > 0) {
                    commentPager.doSendComment(comment, COMMENT_MARK);
                } else {
                    ToastUtils.showToast(R.string.toast_comment_cannot_empty);
                }
            }
        } else if (SHARE_DIALOG.equals(tag)) {
            UIUtils.shareGame(this, gamebean);
        } else if (DOWNLOAD_DIALOG.equals(tag)) {
            UIUtils.downloadApp(gamebean);
        } else if (REAL_NAME_DIALOG.equals(tag)) {
            UIUtils.gotoActivity(BindPhoneActivity.class);
        }
    }

    @Override
    public void doNegativeClick(String tag) {
        super.doNegativeClick(tag);
        // Dismissing the real-name dialog also closes the comment page's dialog.
        if (REAL_NAME_DIALOG.equals(tag)) {
            commentPager.hideCommetDlg();
        }
    }

    /**
     * 隐藏dialog
     */
    private void hideWaitingDialog() {
        // Used only by the 603 callback, which then asks dm for the detail again.
        dismissDialog(WAITING_DIALOG);
    }

    private boolean isUrl(String url) {
        return url != null && !url.isEmpty()
                && url.startsWith("http");
    }


    /**
     * 设置评论标题
     *
     * @param index
     * @param title
     */
    public void setCommentTitle(int index, String title) {
        // index must be within content, since ArrayList.get throws otherwise; the indicator is
        // redrawn so the new title shows.
        if (null != content.get(index)) {
            content.set(index, title);
            indicator.notifyDataSetChanged();
        }
    }


    /**
     * 相关游戏，未下载的优先，至多展示8个
     *
     * @param lists
     * @return
     */
    public ArrayList<GameBean> relativeMoreGame(ArrayList<GameBean> lists) {
        // Games not in my games list come first and installed ones go to removeGames. At most 8
        // are returned: for 8 or fewer, installed games pad the list up to 8 (5 not installed plus
        // 6 installed gives 5 + 3); for 9 to 11, size - 8 entries are removed, leaving 8; for 12
        // or more, entries 4 through 11 are returned. Null or empty input returns null.
        final int INT_GAP = 4;
        ArrayList<GameBean> gameBeans = new ArrayList<>();
        ArrayList<GameBean> removeGames = new ArrayList<>();
        if (null != lists && !lists.isEmpty()) {
            int beanSize = lists.size();
            for (int i = 0; i < beanSize; i++) {
                boolean isContiant = MyGamesDataSource.getInstance().mygamesContain(lists.get(i).gamePkgName);
                if (isContiant) {
                    removeGames.add(lists.get(i));
                } else {
                    gameBeans.add(lists.get(i));
                }
            }
            int size = gameBeans.size();
            int removeSize = removeGames.size();
            if (size <= INT_GAP * 2) {
                for (int i = 0; i < INT_GAP * 2 - size; i++) {
                    if (i < removeSize) {
                        gameBeans.add(removeGames.get(i));
                    }
                }
            }
            if (size < INT_GAP * 3 && size > INT_GAP * 2) {
                for (int i = 0; i < size - INT_GAP * 2; i++) {
                    gameBeans.remove(i);
                }
            }
            ArrayList<GameBean> listBeans = new ArrayList<>();

            if (size >= (INT_GAP * 3)) {
                for (int i = 4; i < INT_GAP * 3; i++) {
                    listBeans.add(gameBeans.get(i));
                }
                return listBeans;
            } else {
                return gameBeans;
            }
        } else {
            return null;
        }
    }

    public ArrayList<GameBean> relativeGame(ArrayList<GameBean> lists) {
        // Same split as relativeMoreGame with a target of 4: with 4 or fewer games not installed,
        // installed ones pad up to 4 (2 plus 5 installed gives 2 + 2); with more, the first 4 are
        // returned. Null or empty input returns null.
        final int INT_GAP = 2;
        ArrayList<GameBean> gameBeans = new ArrayList<>();
        ArrayList<GameBean> removeGames = new ArrayList<>();
        if (null != lists && !lists.isEmpty()) {
            int beanSize = lists.size();
            for (int i = 0; i < beanSize; i++) {
                boolean isContiant = MyGamesDataSource.getInstance().mygamesContain(lists.get(i).gamePkgName);
                if (isContiant) {
                    removeGames.add(lists.get(i));
                } else {
                    gameBeans.add(lists.get(i));
                }
            }
        } else {
            return null;
        }
        int size = gameBeans.size();
        int removeSize = removeGames.size();

        if (size <= INT_GAP * 2) {
            for (int i = 0; i < INT_GAP * 2 - size; i++) {
                if (i < removeSize) {
                    gameBeans.add(removeGames.get(i));
                }
            }
            return gameBeans;
        } else {
            ArrayList<GameBean> listBeans = new ArrayList<>();

            if (size >= (INT_GAP * 2)) {
                for (int i = 0; i < INT_GAP * 2; i++) {
                    listBeans.add(gameBeans.get(i));
                }
                return listBeans;
            } else {
                return lists;
            }
        }
    }


    /**
     * 判断资讯模块是否更新
     *
     * @param pkgName    要判断的游戏包名
     * @param serverTime 资讯更新时间
     * @return boolean <br>
     * true + 更新右上角MARK <br>
     * false -更新右上角MARK
     */
    public boolean isNewsUpdate(String pkgName, long serverTime) {
        // A negative server time always gives false. The key is the package name in the "prinorio"
        // preferences, with 0 as default, so a package never saved shows the mark for any positive
        // server time, but not for 0, since 0 < 0 is false.
        boolean result = false;
        if (serverTime >= 0) {
            SharedPreferences sp = getSharedPreferences(
                    "prinorio", Context.MODE_PRIVATE);
            long updateTime = sp.getLong(pkgName, 0);
            JLog.i("test", "updateTime=" + updateTime + "/serverTime="
                    + serverTime);
            if (updateTime < serverTime) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 保存游戏资讯时间
     *
     * @param pkgName
     * @param serverTime
     */
    public void saveNewsUpdateTime(String pkgName, long serverTime) {

        // commit writes synchronously, so an isNewsUpdate call right after this one already sees
        // the new value.
        SharedPreferences sp = getSharedPreferences(
                "prinorio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(pkgName, serverTime);
        editor.commit();
    }

    /**
     * 数据获取成功加载失败回调
     */
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        // dm result codes: 600 is the detail (null means the game does not exist), 601 is a
        // failure, 602 is the related-games list, and 603 closes the waiting dialog and
        // re-requests the detail. If the gift callback has not finished, it hides the waiting view
        // instead of this method.
        dmReqcomple = true;
        switch (what) {
            case 600:
                GameBean game = (GameBean) obj;

                if (null == game) {
                    ToastUtils.showToast(R.string.my_game_unexist);
                    onBackPressed();
                } else {
                    if (dmReqcomple && pagerManagerReqcomple) {
                        hideWaiting();

                    }

                    // The tabs are built before the side panels get the bean; initIndicator also
                    // replaces gamecode and gamepkgName with the server values.
                    initIndicator(game);
                    dtPanel.setGameBean(game);
                    safePanel.setGameBean(game);
                }

                break;
            case 601:
                if (dmReqcomple && pagerManagerReqcomple) {
                    hideWaiting();
                }
                // The reload calls initData again, which reuses the existing managers and shows
                // the waiting view again.
                loadingFailed(new BaseActionBarActivity.ReloadFunction() {

                    @Override
                    public void reload() {
                        initData();
                    }
                });
                break;
            case 602:
                // Storing the list before requesting the detail ensures setData sees the related
                // games. On the third-party path this callback is skipped, relativeGames stays
                // null, and relativeMoreGame returns null.
                ArrayList<GameBean> games = (ArrayList<GameBean>) obj;
                relativeGames = games;
                if (dm != null) {
                    dm.doGetGameDetail();
                }
                break;
            case 603:
                hideWaitingDialog();
                if (dm != null) {
                    dm.doGetGameDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 礼包dm回调
     */
    DataManagerCallBack pagerOnBack = new DataManagerCallBack() {

        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Marks the gift request done for both success (1) and failure (2); a null success
            // payload leaves gifts unchanged, so no gift tab is built.
            pagerManagerReqcomple = true;
            switch (what) {
                case 1:
                    if (null != obj) {
                        gifts = (ArrayList<GameGiftBean>) obj;
                    }
                    if (dmReqcomple && pagerManagerReqcomple) {
                        hideWaiting();
                    }
                    break;
                case 2:
                    if (dmReqcomple && pagerManagerReqcomple) {
                        hideWaiting();
                    }
                    ToastUtils.showErrorToast(R.string.toast_net_error);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 接收服务器返回成功的广播,取消评论登录dlg
     */
    private BroadcastReceiver gamedetailLoginReceiver = new BroadcastReceiver() {
        // Triggered by the "bc_login_state" broadcast registered in onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (commentPager != null) {
                commentPager.hideLoginDlg();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Detaching dm's listener stops later dm callbacks from reaching this destroyed screen.
        // Every page is then destroyed, and the receiver and download handle registered in
        // onCreate are released.
        super.onDestroy();
        if (dm != null) {
            dm.setNullListener();
        }
        if (pagers != null) {
            for (int i = 0; i < pagers.size(); i++) {
                pagers.get(i).onDestroy();
            }
        }
        unregisterReceiver(gamedetailLoginReceiver);
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    @Override
    public void onBackPressed() {
        // With no main screen alive, this starts MainActivity and finishes; otherwise it uses the
        // default back behaviour. thisActivity is cleared in both cases.
        if (MainActivity.thisActivity == null) {
            UIUtils.gotoActivity(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
        thisActivity = null;
    }

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // pageType is saved here and restored below. The restore runs after onCreate, so in this
        // class the restored value does not change the fromTag that getdata already chose.
        outState.putInt("pageType", pageType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        pageType = savedInstanceState.getInt("pageType", 0);
        super.onRestoreInstanceState(savedInstanceState);
    }

}
