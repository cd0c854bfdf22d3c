/*
 * Builds the home screen: a header holding an auto-rotating banner gallery, a notice grid and a
 * panel for pirate and update games, placed above a paged game list. Adapters are first filled
 * from local records in HomeDataSource; HomeDataManager then makes requests whose results come
 * back through onBack, keyed by call id, to replace banners and notices or to set or append list
 * pages. The flowHandler drives the banner: SCROLL steps the gallery every delayMillis and touch
 * pauses it, while REFRESH rebuilds the indicator images. Scrolling to the end of the list asks
 * for the next page, and isLoadMore blocks repeat requests until onBack answers. onCreateView must
 * run before onActivityCreated, because initData uses the views and headerView it creates.
 */
package com.prinorio.ui.pager;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.beans.TacticsBean;
import com.prinorio.database.beans.HomeRecord;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.local.datasource.home.HomeDataSource;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.base.GameTypeData;
import com.prinorio.net.datasource.statistics.StatisticsPageEvent;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.adapter.GameListAdapter;
import com.prinorio.ui.adapter.NoticeAdapter;
import com.prinorio.ui.adapter.PirateAndUpdateGamesAdapter;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.HomeDataManager;
import com.prinorio.ui.datamgr.HomePirateAndUpdateGamesDataMgr;
import com.prinorio.ui.dialog.ReplaceGameDialog;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class HomePager extends BasePager implements OnItemClickListener {
    /**
     * Dialog tag for the replace-all confirmation; doPositiveClick and doNegativeClick compare
     * against it to separate this dialog from ones raised by updateAdapter, which are forwarded
     * there.
     */
    private static final String ALERT_PIRATE_ALL_DLG = "alert_home_pirate_all";
    private static final int DEFAULT_RECOMMAND_NUMBER = 60;

    /**
     * Static, so every HomePager shares one flag; while it is false, SCROLL messages keep
     * rescheduling but do not move the gallery, and loadData turns it back on.
     */
    private static boolean isAutoScroll = true;

    public static void setAutoScroll(boolean auto) {
        isAutoScroll = auto;
    }

    private GalleryFlow galleryFlow = null;
    private GalleryFlowAdapter adsAdapter = null;
    private GridView gridView = null;
    private NoticeAdapter noticeAdapter = null;
    private ListView gameListView = null;

    /**
     * The two message codes handled by flowHandler.
     */
    private final static int SCROLL = 0;
    private final static int REFRESH = 1;
    /**
     * Used as the interval between automatic banner steps, the pause after a touch ends, and the
     * delay before a REFRESH rebuild.
     */
    private final long delayMillis = 3000;
    /**
     * Number of banner items and of indicator images; onItemSelected uses it as the modulus, and 0
     * skips the modulo and leaves the current item at 0.
     */
    private int circleCount;
    private LinearLayout circleLayout;
    /**
     * Indicator images in left-to-right order; onItemSelected shows the ones up to the current
     * item and hides the rest, so they act as a progress bar.
     */
    private ArrayList<ImageView> imageList = new ArrayList<ImageView>();

    // SCROLL advances the banner and reschedules itself; REFRESH rebuilds the indicator images
    private Handler flowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With auto-scroll on, a fake right-arrow key press steps the gallery one item, and
            // any other queued SCROLL is dropped so only the re-post below stays pending. The
            // re-post runs even when auto-scroll is off, so the loop keeps checking every
            // delayMillis until the flag is set again.
            switch (msg.what) {
            case SCROLL:
                if (isAutoScroll && galleryFlow != null) {
                    galleryFlow.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    flowHandler.removeMessages(SCROLL);
                }
                flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
                break;
            // REFRESH comes from onBack when the banner count changes; the old indicators are
            // cleared and circleCount new ones are added with equal weight, so they share the row
            // width evenly.
            case REFRESH:
                if (circleLayout != null) {
                    circleLayout.removeAllViews();
                    imageList.clear();
                }
                for (int i = 0; i < circleCount; i++) {
                    ImageView imageView = createImageView();
                    circleLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    imageList.add(imageView);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Guards against duplicate page requests: cleared when a load starts and set again only in
     * onBack for call 5 or 6.
     */
    private boolean isLoadMore = true;
    /**
     * Written on every onScroll and read when the scroll state changes, because
     * onScrollStateChanged itself gets no position.
     */
    private int lastVisiblePosition;
    private GameListAdapter adapter;
    /**
     * Tracks whether the loading footer is attached, so removeFootView removes it at most once.
     */
    private boolean hasFootView;
    private View noLoading = null;
    private View loading = null;
    /**
     * Starts true and is cleared once the "no more" footer is added, so that footer is added a
     * single time.
     */
    private boolean isFootViewNoMore = true;
    /**
     * Holds the gallery, notices and update panel; it becomes list header position 0, which shifts
     * each game row's list position by one.
     */
    private View headerView;
    /**
     * Created lazily in getData; the scroll listener and onBack use it, so they assume getData has
     * already run.
     */
    private HomeDataManager homeDataManager = null;

    public HomePager(RootActivity activity) {
        super(activity);
    }

    @Override
    public void onActivityCreated() {
        JLog.i("tag", "onActivityCreated");
        // Fills the adapters from local data and starts the network requests; it depends on the
        // views made in onCreateView.
        initData();
    }

    @Override
    public View onCreateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.activity_main_home, null);
        headerView = layoutInflater.inflate(R.layout.activity_main_header, null);

        galleryFlow = (GalleryFlow) headerView.findViewById(R.id.recommand_galleryflow);
        adsAdapter = new GalleryFlowAdapter();
        galleryFlow.setAdapter(adsAdapter);
        // Starts the gallery at position 600 instead of 0. Click and selection handlers reduce
        // positions with modulo, so positions beyond the data size are expected.
        galleryFlow.setSelection(600);
        galleryFlow.setFocusable(false);
        galleryFlow.setFocusableInTouchMode(false);
        galleryFlow.setVerticalFadingEdgeEnabled(false);
        galleryFlow.setHorizontalFadingEdgeEnabled(false);

        // Gallery
        flowHandler.sendEmptyMessage(SCROLL);

        // Notice
        gridView = (GridView) headerView.findViewById(R.id.recommand_notice_gv);
        noticeAdapter = new NoticeAdapter();
        gridView.setAdapter(noticeAdapter);

        // The gallery and the notice grid both send clicks to this pager's onItemClick, which
        // tells them apart by the parent view id.
        galleryFlow.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);

        galleryFlow.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // ACTION_DOWN cancels the pending automatic step so the banner does not move under
                // the finger; up, pointer-up and cancel schedule it again. Returning false lets
                // the gallery still handle the touch itself.
                int action = arg1.getAction();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    flowHandler.removeMessages(SCROLL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    flowHandler.sendEmptyMessageDelayed(SCROLL, delayMillis);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;

                }
                return false;
            }
        });


        galleryFlow.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Example: with 4 banners and selected position 602, 602 % 4 = 2, so indicators 0
                // to 2 are visible and indicator 3 is invisible.
                int currentItem = 0;
                if (circleCount != 0) {
                    currentItem = galleryFlow.getSelectedItemPosition() % circleCount;
                }

                if (imageList == null || imageList.size() == 0) {
                    return;
                }
                final int size = imageList.size();
                for (int i = 0; i < size; i++) {
                    if (imageList.get(i) == null) {
                        continue;
                    }
                    if (i <= currentItem) {
                        imageList.get(i).setVisibility(View.VISIBLE);
                    } else {
                        imageList.get(i).setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Looked up here so initADData and REFRESH can add indicator images to it later.
        circleLayout = (LinearLayout) headerView.findViewById(R.id.circle);

        gameListView = (ListView) view.findViewById(R.id.game_list);

        // Both footers are inflated once and reused by the add and remove helpers below.
        noLoading = layoutInflater.inflate(R.layout.footer_nomore_show, null);
        loading = layoutInflater.inflate(R.layout.footer_loading_small, null);

        gameListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            	JLog.info("homepage gameListView setOnItemClickListener");
                // The header is list position 0, so a game row's adapter item is at arg2 - 1; the
                // first game row is position 1 and item 0.
                if (arg2 > adapter.getCount()) {
                    return;
                }
                GameBean item = adapter.getItem(arg2 - 1);
                if (item != null) {
                    // Type 4 opens the market listing; every other type opens the game detail page
                    // with the item's own listcode.
                    if (item.itemType == 4) {
                        UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
                    } else {
                        UIUtils.gotoGameDetail(item.gameCode,item.gamePkgName, item.gameName, false, item.listcode);
                    }
                }
            }
        });

        gameListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Same header offset of one as the click handler.
                adapter.onItemLongClick(activity, arg2 - 1);
                return true;
            }
        });

        gameListView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                // getCount includes the header and any footers. With the header plus 20 games the
                // count is 21, so a last visible position of 20 triggers this branch. Clearing
                // isLoadMore first keeps further state changes from firing again before onBack
                // answers.
                if (lastVisiblePosition >= gameListView.getCount() - 1 && isLoadMore) {
                    JLog.i("test", "haspage=" + homeDataManager.hasNextPage());
                    isLoadMore = false;
                    // A further page gets the loading footer and a request; otherwise the one-time
                    // "no more" footer is shown, and isLoadMore stays false since no onBack will
                    // arrive.
                    if (homeDataManager.hasNextPage()) {
                        addFootView();
                        homeDataManager.getGameList();
                    } else {
                        addFootViewNoMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                lastVisiblePosition = gameListView.getLastVisiblePosition();
            }
        });
        
        
        // Needs headerView, so it has to run after the header is inflated above.
        initReplaceAndUpdateView();
        
        return view;
    }


    /**
     * Local data goes into the adapters first so the page has content at once; getData then asks
     * for fresh data that onBack swaps in.
     */
    private void initData() {
        initADData();
        initNoticeData();
        initGameListData();
        getData();
    }

    /**
     * Maps each record to a list item. A GameBean is made when the package name is present and a
     * TacticsBean when the web URL is present. When downloadCount is non-empty, a new GameBean
     * takes the place of any earlier one, holding only size and download count.
     */
    private ArrayList<GameListItemBean> convert(ArrayList<HomeRecord> records) {
        ArrayList<GameListItemBean> result = new ArrayList<GameListItemBean>();
        for(HomeRecord record:records) {
            GameListItemBean ad = new GameListItemBean();
            ad.itemNickName = record.name;
            ad.itemCode = record.code;
            ad.itemDesc = record.desc;
            ad.itemImg = record.img;
            // The narrowing cast keeps only the low 8 bits of record.type.
            ad.itemType = (byte)record.type;
            ad.itemComment = record.itemComment;
            ad.itemCornerIcon = record.itemCornerIcon;
            if(!TextUtils.isEmpty(record.packageName)) {
                ad.game = new GameBean();
                ad.game.gamePkgName = record.packageName;
            }
            if(!TextUtils.isEmpty(record.webUrl)) {
                ad.tactics = new TacticsBean();
                ad.tactics.tacticWapUrl = record.webUrl;
            }
            if(!TextUtils.isEmpty(record.downloadCount)) {
                ad.game = new GameBean();
                ad.game.gameSizeShow = record.size;
                ad.game.gameDownloadCountNick = record.downloadCount;
            }
            result.add(ad);
        }
        return result;
    }
    
    /**
     * Sets circleCount from the local banners and adds one indicator per banner; their visibility
     * is later set by onItemSelected.
     */
    private void initADData() {
        ArrayList<GameListItemBean> ads = convert(HomeDataSource.getADs());
        adsAdapter.setData(ads);
        if (ads != null) {
            circleCount = ads.size();
        }
        
        for (int i = 0; i < circleCount; i++) {
            ImageView imageView = createImageView();
            circleLayout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                imageView.setVisibility(View.VISIBLE);
            }
            imageList.add(imageView);
        }
        
        
    }

    private void initNoticeData() {
        ArrayList<GameListItemBean> notices = convert(HomeDataSource.getNotices());
        noticeAdapter.setData(notices);
        
    }

    /**
     * Skips games MyGamesDataSource already holds. If that leaves nothing, the whole list is shown
     * unfiltered: three records that are all present give zero, so all three are added.
     */
    private void initGameListData() {
        ArrayList<HomeRecord> gameList = HomeDataSource.getGameList();
        
        ArrayList<GameBean> games = new ArrayList<GameBean>();
        GameBean gamebean;
        for(HomeRecord record : gameList) {
            if (!MyGamesDataSource.getInstance().mygamesContain(record.packageName)) {
                gamebean = record2GameBean(record);
                games.add(gamebean);
            }
        }
        
        if(games.size() == 0) {
            for(HomeRecord record : gameList) {
                gamebean = record2GameBean(record);
                games.add(gamebean);
            }
        }
        
        adapter = new GameListAdapter(activity);
        adapter.setDownlaodRefreshHandle();
        adapter.setData(games);
        
        // On older Android releases a header must be added before setAdapter, so this order
        // matters.
        if (headerView != null) {
            gameListView.addHeaderView(headerView);
        }
        gameListView.setAdapter(adapter);
    }
    
    /**
     * Each locally built bean gets itemType 2 and the fixed listcode, so tapping it opens the
     * detail page rather than the market.
     */
    private GameBean record2GameBean(HomeRecord record) {
        GameBean gamebean = new GameBean();
        gamebean.gameActivity = record.gameActivity;
        gamebean.gameClass = record.gameClass;
        gamebean.gameCode = record.code;
        gamebean.gameDownloadCountNick = record.downloadCount;
        gamebean.gameDownloadUrl = record.downloadUrl;
        gamebean.itemComment = record.itemComment;
        gamebean.itemCornerIcon = record.itemCornerIcon;
        gamebean.gameIconSmall = record.img;
        gamebean.gameName = record.name;
        gamebean.gamePkgName = record.packageName;
        gamebean.gameSizeShow = record.size;
        gamebean.gameVersionCode = record.varCode;
        gamebean.itemType = 2;
        gamebean.listcode = "115";
        return gamebean;
    }

    /**
     * The call id picks the result: 1 is banners, 3 is notices, 5 is a game-list page, and 6 only
     * re-enables paging; status and code are not read.
     */
    @Override
    public void onBack(int call, int status, int code, Object result) {
        switch (call) {
        case 1: {
            if (result != null) {
                ArrayList<GameListItemBean> ads = ((GameTypeData) result).items;
                adsAdapter.setData(ads);

                if (ads != null) {
                    // circleCount is updated at once so onItemSelected uses the new modulus, while
                    // the indicator rebuild is put off by delayMillis through REFRESH.
                    if (ads.size() != circleCount) {
                        circleCount = ads.size();
                        flowHandler.sendEmptyMessageDelayed(REFRESH, delayMillis);
                    }
                }
            }
        }
            break;
        case 3: {
            if (result != null) {
                ArrayList<GameListItemBean> notices = ((GameTypeData) result).items;
                noticeAdapter.setData(notices);
            }
        }
            break;
        // Same filter and fallback as initGameListData. The item's comment and corner icon are
        // copied onto its GameBean, because the list adapter works with GameBean.
        case 5: {
            if (result != null) {
                ArrayList<GameListItemBean> gameList = ((GameTypeData) result).items;
                ArrayList<GameBean> games = new ArrayList<GameBean>();
                for(GameListItemBean item:gameList) {
                    if(null!=item.game && !MyGamesDataSource.getInstance().mygamesContain(item.game.gamePkgName)) {
                        item.game.itemComment = item.itemComment;
                        item.game.itemCornerIcon = item.itemCornerIcon;
                        games.add(item.game);
                    }
                }
                
                if(games.size()==0) {
                    for(GameListItemBean item:gameList) {
                        if(item.game!=null){
                            item.game.itemComment = item.itemComment;
                            item.game.itemCornerIcon = item.itemCornerIcon;
                        }
                        games.add(item.game);
                    }
                }
                
                // The first page replaces the list and later pages append to it. Removing the
                // loading footer and setting isLoadMore lets the next scroll to the end fetch
                // another page.
                if (homeDataManager.isFirstPage()) {
                    adapter.setData(games);
                } else {
                    adapter.addData(games);
                }
                removeFootView();
                isLoadMore = true;
            }
        }
            break;
        case 6: {
            isLoadMore = true;
            removeFootView();
        }
            break;
        }
    }

    /**
     * The manager takes this pager as its callback; the three requests report back through onBack
     * with their call ids.
     */
    private void getData() {
        if(homeDataManager==null) {
            homeDataManager = new HomeDataManager(this);
        }
        
        homeDataManager.getNotices();
        homeDataManager.getRecommands();
        homeDataManager.getGameList();
    }

    /**
     * Dispatch by item type: 1 game list, 2 detail, 3 notice, 4 market, 5 gift, 6 tactics (with an
     * error toast when none is attached), 7 wap link; other types do nothing.
     */
    private void onClickItem(GameListItemBean item) {
        switch (item.itemType) {
        case 1:
            UIUtils.gotoGameListActivity(item.itemCode, item.itemNickName, item.itemDesc);
            break;
        case 2:
            UIUtils.gotoGameDetail(item.itemCode,null, item.itemNickName, item.listcode);
            break;
        case 3:
            UIUtils.gotoNoticeActivity(item.itemCode, item.itemNickName);
            break;
        case 4:
            if (item.game != null) {
                // No market jump is made when the game app state equals APP_STATE_INSTALLED.
                if (AppManagerCenter.getGameAppState(item.game.gamePkgName, item.itemCode, 1) != AppManagerCenter.APP_STATE_INSTALLED) {
                    UIUtils.gotoMarket(item.game.gamePkgName, item.itemCode);
                }
            }
            break;
        case 5:
            UIUtils.gotoGiftActivity(item.itemCode, null);
            break;
        case 6:
            if (item.tactics == null) {
                ToastUtils.showErrorToast(R.string.unknow);
            } else {
                UIUtils.gotoTacticsActivity(item.tactics);
            }
            break;
        case 7:
            if (item.wapLink != null) {
                UIUtils.gotoWapLinkActivity(item.wapLink);
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both clickable header views share this listener, so the parent's id decides which
        // adapter the position belongs to.
        int viewId = parent.getId();
        JLog.info("homepage onItemClick viewId = " + viewId);
        switch (viewId) {
        case R.id.recommand_galleryflow:
            // The gallery position is taken modulo adsAdapter.getCount(); if that reports 4,
            // position 602 gives item 2. The statistics event still records the raw position plus
            // one, cast to short.
            GameListItemBean galleryItem = adsAdapter.getItem(position % adsAdapter.getCount());
            StatisticsUtils.addPageEvent(new StatisticsPageEvent(14,
                    (short) (position + 1),
                    galleryItem.itemType,
                    galleryItem.itemCode));
            onClickItem(galleryItem);
            break;
        case R.id.recommand_notice_gv:
            GameListItemBean item = noticeAdapter.getItem(position);
            StatisticsUtils.addPageEvent(new StatisticsPageEvent(15,
                    (short) (position + 1),
                    item.itemType,
                    item.itemCode));
            onClickItem(item);
            break;
        }
    }

    /**
     * Runs when the page is shown. It starts the banner loop only when no SCROLL is queued, so the
     * speed is not doubled, then refreshes the update panel and redraws the adapters so download
     * states are current.
     */
    @Override
    public void loadData() {
        if(!flowHandler.hasMessages(SCROLL)) {
            flowHandler.sendEmptyMessage(SCROLL);
        }
        updateReplaceAndUpdateView();
        HomePager.setAutoScroll(true);
        updateAdapters();
    }

    private void updateAdapters() {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }

        if(noticeAdapter!=null) {
            noticeAdapter.notifyDataSetChanged();
        }
        
        if(updateAdapter!=null) {
            updateAdapter.notifyDataSetChanged();
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.drawable.banner_line);
        return imageView;
    }

    /**
     * Removes the loading footer first, then adds the "no more" footer as not selectable; the flag
     * keeps it from being added twice.
     */
    private void addFootViewNoMore() {
        if (isFootViewNoMore) {
            removeFootView();
            gameListView.addFooterView(noLoading, null, false);
            isFootViewNoMore = false;
        }
    }

    private void addFootView() {
        // There is no guard here; only the isLoadMore gate in the scroll listener keeps this from
        // adding a second loading footer.
        gameListView.addFooterView(loading);
        hasFootView = true;
    }

    private void removeFootView() {
        if (hasFootView) {
            gameListView.removeFooterView(loading);
            hasFootView = false;
        }
    }

    /**
     * Registered once in initReplaceAndUpdateView and unregistered in onDestroy.
     */
    private UIDownLoadListener refreshHanle;
    @Override
    public void onDestroy() {
        // Unregisters the download listener, then passing a null token removes every pending
        // SCROLL and REFRESH so nothing touches views after teardown.
        AppManagerCenter.removeDownloadRefreshHandle(refreshHanle);
        flowHandler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.removeDownLoadHandler();
        }
        if(updateDataMgr != null) {
            updateDataMgr.onDestroy();
        }
        
    }
    private LinearLayout updateLayout;
    private TextView tipTV;
    private ImageView closeImg;
    private TextView checkAllTV;
    private Button updateAll;
    private GridView updateGV;

    private PirateAndUpdateGamesAdapter updateAdapter;
    
    /**
     * Builds the pirate and update panel inside headerView. It starts hidden and is shown only by
     * updateReplaceAndUpdateView.
     */
    private void initReplaceAndUpdateView() {
        updateLayout = (LinearLayout) headerView.findViewById(R.id.update_layout);
        updateAll = (Button) headerView.findViewById(R.id.update_btn);
        updateAll.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // When replace games exist, a confirmation dialog appears unless the stored
                // "not_show_replace" value is "on", in which case updateAllGames(true) runs at
                // once; with no replace games it calls updateAllGames(false).
                if(HomePirateAndUpdateGamesDataMgr.getReplaceGamesCount()>0) {
                    String checkVal = DataStoreUtils.readLocalInfo("not_show_replace");
                    if("on".equals(checkVal)){
                        MyGamesDataSource.getInstance().updateAllGames(true);
                    } else {
                        alertReplaceAll();
                    }
                } else {
                    MyGamesDataSource.getInstance().updateAllGames(false);
                }
            }
            
        });
        tipTV = (TextView) headerView.findViewById(R.id.tip_txt);
        closeImg = (ImageView) headerView.findViewById(R.id.close_img);
        closeImg.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Saves "home_show_p_u" as "true", which makes updateReplaceAndUpdateView return
                // early from then on, so the panel stays hidden.
                updateLayout.setVisibility(View.GONE);
                DataStoreUtils.saveLocalInfo("home_show_p_u", "true");
            }
        });

        checkAllTV = (TextView) headerView.findViewById(R.id.checkAll_txt);
        checkAllTV.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // The jump happens only when MainActivity.thisActivity is set.
                if(MainActivity.thisActivity!=null) {
                    MainActivity.jumptoPage(3);
                }
            }
        });
        updateGV = (GridView) headerView.findViewById(R.id.update_gv);
        updateAdapter = new PirateAndUpdateGamesAdapter(MainActivity.thisActivity, "|PIRATE");
        updateGV.setAdapter(updateAdapter);
        updateGV.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateAdapter.onItemClick(position);
            }
        });
       
        // Every result from the data manager re-renders the panel, whatever the call id.
        updateDataMgr = new HomePirateAndUpdateGamesDataMgr(new DataManagerCallBack(){
            @Override
            public void onBack(int call, int status, int code, Object result) {
                updateReplaceAndUpdateView();
            }});
        
        
        updateAdapter.setGamesList(updateDataMgr.getReplaceUpdateGames());
        updateLayout.setVisibility(View.GONE);
        
        // The listener is created and registered only once; each download refresh redraws the
        // panel grid.
        if (refreshHanle == null) {
            refreshHanle = new UIDownLoadListener() {
                @Override
                public void onRefreshUI(String pkgName) {
                    updateAdapter.notifyDataSetChanged();
                }
            };
            AppManagerCenter.setDownloadRefreshHandle(refreshHanle);
        }
    }
    
    private HomePirateAndUpdateGamesDataMgr updateDataMgr;
    /**
     * Skipped once the user has closed the panel. The panel is shown only when there are at least
     * two games; with 0 or 1 it is hidden.
     */
    private void updateReplaceAndUpdateView() {
        String hideV = DataStoreUtils.readLocalInfo("home_show_p_u");
        if("true".equals(hideV)){
            return;
        }
        if(updateLayout!=null) {
            updateDataMgr.refreshGames();
            int pirateCount = HomePirateAndUpdateGamesDataMgr.getReplaceGamesCount();
            int updateCount = HomePirateAndUpdateGamesDataMgr.getUpdateGamesCount();
            if(updateDataMgr.getReplaceUpdateGames().size()<2) {
                updateLayout.setVisibility(View.GONE);
            } else {
                updateLayout.setVisibility(View.VISIBLE);
                String has = activity.getString(R.string.has);
                String and = activity.getString(R.string.and);
                String nUpateGames = activity.getString(R.string.n_games_update);
                String nPirateGames = activity.getString(R.string.n_pirate_games);

                // Builds HTML: "has", a bold green count, then the pirate phrase, "and" only when
                // both counts are positive, then the update count and phrase. With pirateCount 2
                // and updateCount 0, the text is has, a bold 2 and the pirate phrase, with no
                // "and".
                StringBuilder tipBuilder = new StringBuilder();
                tipBuilder.append(has);
                if(pirateCount>0) {
                    tipBuilder.append("<font color='green'><b> ");
                    tipBuilder.append(pirateCount);
                    tipBuilder.append(" </b></font>");
                    tipBuilder.append(nPirateGames);
                }

                if(pirateCount>0 && updateCount>0) {
                    tipBuilder.append(and);
                }
                
                if(updateCount>0) {
                    tipBuilder.append("<font color='green'><b> ");
                    tipBuilder.append(updateCount);
                    tipBuilder.append(" </b></font>");
                    tipBuilder.append(nUpateGames);
                }
                
                // Html.fromHtml turns the font and b tags into styled spans for the TextView.
                CharSequence tips = Html.fromHtml(tipBuilder.toString());
                tipTV.setText(tips);
                updateAdapter.notifyDataSetChanged();
                JLog.info("updateReplaceAndUpdateView");
            }
        }
    }
    

    
    @Override
    public void doPositiveClick(String tag, Object object) {
        if(ALERT_PIRATE_ALL_DLG.equals(tag)) {
            MyGamesDataSource.getInstance().updateAllGames(true);
        }else {
            updateAdapter.doPositiveClick(tag, object);
        }
    }
    
    @Override
    public void doNegativeClick(String tag) {
        // Cancelling the replace-all dialog still calls updateAllGames, with false; other tags go
        // back to updateAdapter.
        if(ALERT_PIRATE_ALL_DLG.equals(tag)) {
            MyGamesDataSource.getInstance().updateAllGames(false);
        } else {
            updateAdapter.doNegativeClick(tag);
        }
    }
    
    /**
     * The dialog is shown under ALERT_PIRATE_ALL_DLG, so the user's answer comes back through
     * doPositiveClick or doNegativeClick with that tag.
     */
    private void alertReplaceAll(){
        String title = activity.getString(R.string.pirate_game);
        String positive = activity.getString(R.string.replace);
        String negative = activity.getString(R.string.cancel);
        ReplaceGameDialog replaceAlertDlg = ReplaceGameDialog.newInstance(title, positive, negative);
        activity.showDialog(replaceAlertDlg, ALERT_PIRATE_ALL_DLG);
    }
}
