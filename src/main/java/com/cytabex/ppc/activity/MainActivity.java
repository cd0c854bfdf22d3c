/*
 * Hosts the app's main screen: a five-tab ViewPager whose pages are BasePager objects, kept in
 * step with a tab indicator, plus a dismissable promotional banner, a periodic suggested-games
 * check and double-press-to-exit handling. Page selection drives each pager's pause, resume and
 * data loading, and the activity lifecycle forwards the same calls to whichever pager currentPage
 * points at. A static reference to the live instance lets other code switch tabs through
 * jumptoPage. Exiting on the second back press clears caches and may stop the download services or
 * end the process, depending on stored state and active downloads.
 */
package com.cytabex.ppc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameBeanEx;
import com.prinorio.beans.ToolTipBean;
import com.prinorio.cache.GameDetailCache;
import com.prinorio.cache.GameInfoCache;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.net.datasource.base.GameData;
import com.prinorio.threads.PriorityRunnable;
import com.prinorio.ui.datamgr.AppStoreActivityDataMgr;
import com.prinorio.ui.datamgr.DataManagerCallBack;
import com.prinorio.ui.datamgr.NessaryGamesDataManager;
import com.prinorio.ui.dialog.ExitJDialog;
import com.prinorio.ui.pager.BasePager;
import com.prinorio.ui.pager.GameRankingPager;
import com.prinorio.ui.pager.GameTypePager;
import com.prinorio.ui.pager.HomePagerNew;
import com.prinorio.ui.pager.MyGamePager;
import com.prinorio.ui.pager.OnlinePage;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.NumberUtils;
import com.cytabex.ppc.CrashHandler;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.service.DownLoadService;
import com.cytabex.ppc.service.NotificationService;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.InnerViewPagerAdapter;
import com.viewpagerindicator.TabViewPageIndicator;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends MainActionBarActivity {
    /**
     * The icon and label arrays are parallel and indexed by pager ID, so their order (home,
     * ranking, classify, online, user) must match the *_PAGER_ID constants below.
     */
    private static final int[] normalIcons = {R.drawable.home, R.drawable.ranking, R.drawable.classify, R.drawable.online, R.drawable.user};
    private static final int[] focusIcons = {R.drawable.home_on, R.drawable.ranking_on,
            R.drawable.classify_on, R.drawable.online_on, R.drawable.user_on};
    private static final int[] tabStrings = {R.string.home, R.string.ranking, R.string.classification, R.string.online, R.string.mine};

    private static final int HOME_PAGER_ID = 0;
    private static final int GAME_RANK_PAGER_ID = 1;
    private static final int GAME_TYPE_PAGER_ID = 2;
    private static final int GAME_ONLINE_PAGE_ID = 3;
    private static final int MY_GAME_PAGER_ID = 4;
    private static final int MAX_PAGES = 5;

    /**
     * Intent extra key read in onCreate; its values are the JUMP_TO_* constants, which are not the
     * same numbers as the pager IDs (getPageId maps one to the other).
     */
    public static final String JUMP_TO_PAGE = "jumptopage";
    public static final int JUMP_TO_HOME_PAGE = 0;
    public static final int JUMP_TO_RANK_PAGE = 1;
    public static final int JUMP_TO_TYPE_PAGE = 2;
    public static final int JUMP_TO_MYGAME_PAGE = 3;
    public static final int JUMP_TO_ONLINE_PAGE = 4;

    /**
     * Sized from the icon array, so adding a tab means extending every parallel array together.
     */
    private BasePager[] pagers = new BasePager[normalIcons.length];

    private ViewPager viewPager;// 滑动页

    private int tabTVColor;
    private int tabTVFColor;
    private ArrayList<View> views;
    private HomePagerNew homePage;
    private OnlinePage onlinepage;
    private MyGamePager mygamePage;
    private TabViewPageIndicator indicator;

    private int currentPage;

    private static boolean exitByUser = false;

    /**
     * Registered in onCreate for the "bc_login_state" action and unregistered in onDestroy; each
     * broadcast refreshes the my-game pager.
     */
    private BroadcastReceiver myGameReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ((MyGamePager) pagers[MY_GAME_PAGER_ID]).resumeMygameFragment();
        }
    };

    /**
     * Request code matched in onActivityResult to read the returned currency value.
     */
    public static final int REQUEST_CODE_RECHARGE = 10000;

    /**
     * Set in onCreate and cleared in finish, so the static jumptoPage only acts while this
     * activity is alive.
     */
    public static MainActivity thisActivity = null;

    /**
     * Translates a jump ID to a pager index. Out-of-range IDs (at least MAX_PAGES, or negative,
     * which reaches the default case) land on home. Example: JUMP_TO_MYGAME_PAGE (3) gives pager
     * 4, and JUMP_TO_ONLINE_PAGE (4) gives pager 3.
     */
    private static int getPageId(int jumpId) {
        int pageId = JUMP_TO_HOME_PAGE;
        if (jumpId == JUMP_TO_HOME_PAGE || jumpId >= MAX_PAGES) {
            pageId = JUMP_TO_HOME_PAGE;
        } else {
            switch (jumpId) {
                case JUMP_TO_HOME_PAGE:
                    pageId = HOME_PAGER_ID;
                    break;
                case JUMP_TO_RANK_PAGE:
                    pageId = GAME_RANK_PAGER_ID;
                    break;
                case JUMP_TO_TYPE_PAGE:
                    pageId = GAME_TYPE_PAGER_ID;
                    break;
                case JUMP_TO_MYGAME_PAGE:
                    pageId = MY_GAME_PAGER_ID;
                    break;
                case JUMP_TO_ONLINE_PAGE:
                    pageId = GAME_ONLINE_PAGE_ID;
                    break;

                default:
                    break;
            }
        }
        return pageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        setContentView(R.layout.activity_main);
        enableSlideLayout(false);
        showDownloadBtn();
        setLeftActionBtn(R.drawable.act_logo);
        // A missing extra defaults to 0, the home page.
        int jumpId = getIntent().getIntExtra(JUMP_TO_PAGE, 0);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of MAX_PAGES keeps every page's view attached, so pagers are never destroyed and
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(MAX_PAGES);
        MainAdapter adapter = new MainAdapter(jumpId);
        viewPager.setAdapter(adapter);

        indicator = (TabViewPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                PriorityRunnable.decreaseBase();
                onFocusTabView(position);
                // currentPage still holds the previous page here, so the old pager is paused and
                // the new one resumed only when the selection actually changed.
                if (currentPage != position) {
                    pagers[currentPage].onPause();
                    pagers[position].onResume();
                }
                // Banner auto-scrolling runs only while the home or online page is visible.
                homePage.setAutoScroll(position == HOME_PAGER_ID);
                onlinepage.setAutoScroll(position == GAME_ONLINE_PAGE_ID ? true : false);
                // Data is reloaded on every selection, including reselection of the same page.
                pagers[position].loadData();
                // Updated last so the comparison above sees the old value.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        registerReceiver(myGameReceiver, new IntentFilter("bc_login_state"));
        jumptoPage(jumpId);
        // Records the launch time in milliseconds as a string.
        DataStoreUtils.saveLocalInfo("last_activate_t", System.currentTimeMillis()
                + "");
        checkNessaryGames();
        // With no network an error toast is shown; with a network that isn't Wi-Fi a mobile-data
        // tip is shown instead.
        if (!ClientInfo.netIsConnect()) {
            ToastUtils.showToast(R.string.toast_net_error);
        } else {
            if (!ClientInfo.isWifiNet()) {
                ToastUtils.showToast(R.string.tip_moblie_net);
            }
        }
        UIUtils.doAutoLogin(this);
        
        
        
        
        
        appActivityIV = (ImageView) findViewById(R.id.activity_iv);
        // A tap opens the banner's target using the tip loaded by showAppStoreActivity, then hides
        // the banner container.
        appActivityIV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	UIUtils.jumptoActivity(topTip.getAdUri(),"AppStoreActivity",topTip.getId());
            	
            	findViewById(R.id.app_activity_rl).setVisibility(View.GONE);
            }
        });
        
        ImageView closeAdvImg = (ImageView) findViewById(R.id.close_adv_img);
        closeAdvImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	findViewById(R.id.app_activity_rl).setVisibility(View.GONE);
            }
        });
        
    	// The callback reacts only to the code 6768, which shows the banner; every other code is
    	// ignored.
    	appStoreActivityDataMgr = new AppStoreActivityDataMgr(new DataManagerCallBack() {
			
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				switch (what) {
				case 6768:
					showAppStoreActivity();
					break;

				default:
					break;
				}
			}
		});
    	
    	appActivityIV = (ImageView) findViewById(R.id.activity_iv);
    	
    }
    
	private ImageView appActivityIV;
	AppStoreActivityDataMgr appStoreActivityDataMgr;
	private ToolTipBean topTip;
    
    /**
     * Shows the banner container whenever a top tip exists, but loads its image with Picasso only
     * when the image URL is non-null and non-empty.
     */
    private void showAppStoreActivity(){
    	topTip = appStoreActivityDataMgr.getTopTip();
    	if (topTip != null) {
    		findViewById(R.id.app_activity_rl).setVisibility(View.VISIBLE);
    		if(topTip.getAdImgUrl() != null ){
    			if(!topTip.getAdImgUrl().isEmpty())
        			Picasso.with(getBaseContext()).load(topTip.getAdImgUrl()).into(appActivityIV);
    		}
		}
    	
    }

    @Override
    protected void onClickLeftBtn() {
    }

    /**
     * Static so other screens can switch tabs; it does nothing once thisActivity has been cleared
     * by finish.
     */
    public static void jumptoPage(int jumpId) {
        if (thisActivity != null) {
            thisActivity.indicator.setCurrentItem(getPageId(jumpId));
        }
    }

    @Override
    protected void onResume() {
        if (MainApplication.isSupportHTCAccount()) {
            UIUtils.synchHTCAccount(this, false);
        }

        // Reloads and resumes only the visible pager; the others receive onResume when they are
        // selected.
        pagers[currentPage].loadData();
        pagers[currentPage].onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        JLog.info("mainactivity onPause");
        pagers[currentPage].onPause();
        super.onPause();
    }

    /**
     * Inflates one tab view per label with its normal icon, then gives the first tab its focused
     * icon. The two colours are cached here for onFocusTabView.
     */
    private void initTabViews() {
        tabTVColor = getResources().getColor(R.color.btn_gray);
        tabTVFColor = getResources().getColor(R.color.cmmn_blue);

        if (views == null) {
            views = new ArrayList<View>();
        }
        int len = tabStrings.length;

        for (int i = 0; i < len; i++) {
            View innerView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
            ImageButton tmpImgBtn = (ImageButton) innerView.findViewById(R.id.btn_img);
            tmpImgBtn.setBackgroundResource(normalIcons[i]);
            TextView tmpTV = (TextView) innerView.findViewById(R.id.btn_tv);
            tmpTV.setText(tabStrings[i]);
            views.add(innerView);
        }

        View innerView = views.get(0);
        ImageButton tmpImgBtn = (ImageButton) innerView.findViewById(R.id.btn_img);
        tmpImgBtn.setBackgroundResource(focusIcons[0]);

    }

    /**
     * Resets every tab to its normal icon and gray text, then highlights only the tab at index.
     * The guard skips all of this before initTabViews has run.
     */
    private void onFocusTabView(int index) {
        if (views != null) {
            int len = tabStrings.length;
            for (int i = 0; i < len; i++) {
                View innerView = views.get(i);
                ImageButton tmpImgBtn = (ImageButton) innerView.findViewById(R.id.btn_img);
                tmpImgBtn.setBackgroundResource(normalIcons[i]);
                TextView tabTV = (TextView) innerView.findViewById(R.id.btn_tv);
                tabTV.setTextColor(tabTVColor);
            }
            View innerView = views.get(index);
            ImageButton tmpImgBtn = (ImageButton) innerView.findViewById(R.id.btn_img);
            tmpImgBtn.setBackgroundResource(focusIcons[index]);
            TextView tabTV = (TextView) innerView.findViewById(R.id.btn_tv);
            tabTV.setTextColor(tabTVFColor);
        }

    }

    /**
     * Creates all five pagers up front in its constructor and calls getView on each so their views
     * exist before the ViewPager asks for them.
     */
    class MainAdapter extends PagerAdapter implements InnerViewPagerAdapter {

        public MainAdapter(int pageId) {
            initTabViews();

            homePage = new HomePagerNew(MainActivity.this);
            homePage.getView();
            pagers[HOME_PAGER_ID] = homePage;

            pagers[GAME_RANK_PAGER_ID] = new GameRankingPager(MainActivity.this);
            pagers[GAME_RANK_PAGER_ID].getView();

            pagers[GAME_TYPE_PAGER_ID] = new GameTypePager(MainActivity.this);
            pagers[GAME_TYPE_PAGER_ID].getView();

            onlinepage = new OnlinePage(MainActivity.this);
            pagers[GAME_ONLINE_PAGE_ID] = onlinepage;
            pagers[GAME_ONLINE_PAGE_ID].getView();

            mygamePage = new MyGamePager(MainActivity.this);
            pagers[MY_GAME_PAGER_ID] = mygamePage;
            pagers[MY_GAME_PAGER_ID].getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the pager's cached view; the pager object itself stays in the array.
            container.removeView(pagers[position].getView());
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(pagers[position].getView());
            return pagers[position].getView();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Equals the number of tab labels (five), since initTabViews adds one view per label.
            return views.size();
        }

        @Override
        public View getInnerView(int index) {
            return views == null ? null : views.get(index);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Handles the suggested-games request started by checkNessaryGames: code 1 is success and code
     * 2 is failure.
     */
    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 1:
                JLog.d("MainActivity", "NESSARY GET SUCCESS ****");
                GameData data = (GameData) obj;
                if (data != null) {
                    ArrayList<GameBeanEx> items = filterGames(data.items);
                    // The screen opens only when more than two returned games are not yet
                    // installed. Because the timestamp is saved only in that case, a smaller
                    // result lets the check run again on a later launch.
                    if (items.size() > 2) {
                        DataStoreUtils.saveLocalInfo("last_get_nessary_time",
                                String.valueOf(System.currentTimeMillis()));
                        UIUtils.gotoNessaryActivity(data.listname, items);
                    }
                }
                break;
            case 2:
                JLog.d("MainActivity", "NESSARY GET FAIL ****");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long currentPressBackTime = System.currentTimeMillis();
        // Exits only if the previous press was under 2000 ms ago. Example: presses at 10000 and
        // 11500 differ by 1500, so the app exits; a gap of 2500 only shows the toast.
        if (currentPressBackTime - lastPressBackTime < PRESS_BACK_TIME) {
            clearCache();
            GameDetailCache.getInstance().setGameDetailCache();
            GameInfoCache.getInstance().setGameCache();
            String state = DataStoreUtils.readLocalInfo("f");
            // When the stored "f" flag is empty, the app exits only if nothing is downloading;
            // otherwise a confirmation dialog is shown.
            if ("".equals(state)) {
                if (!AppManagerCenter.hasDownloadingApp()) {
                    stopService();
                    CrashHandler.exitApp();
                    finish();
                } else {
                    showDialog(ExitJDialog.newInstance(getString(R.string.tip),
                            getString(R.string.ok), getString(R.string.cancel)), "exitDialog");
                }
            } else if ("0".equals(state)) {
                stopService();
                finish();
                CrashHandler.exitApp();
            } else {
                // Any other flag keeps the services running and finishes the activity, ending the
                // process only when nothing is downloading.
                if (!AppManagerCenter.hasDownloadingApp()) {
                    CrashHandler.exitApp();
                }

                finish();
            }
            // Marks the exit as user-initiated so onDestroy does not kill the process.
            exitByUser = true;
        } else {
            ToastUtils.showToast(R.string.toast_exit, Gravity.BOTTOM);
        }
        // Updated on every press, so the 2000 ms window always counts from the most recent press.
        lastPressBackTime = currentPressBackTime;

    }

    /**
     * Pauses every download before stopping the download and notification services.
     */
    private void stopService() {
        AppManagerCenter.pauseAllDownload();
        stopService(new Intent(this, DownLoadService.class));
        stopService(new Intent(this, NotificationService.class));
    }

    private static final long PRESS_BACK_TIME = 2000;
    private long lastPressBackTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myGameReceiver);
        // The process is killed when the activity is destroyed without a double-back exit, which
        // means the pager cleanup below only runs after a user exit.
        if (!exitByUser) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        pagers[MY_GAME_PAGER_ID].onDestroy();
        pagers[HOME_PAGER_ID].onDestroy();
        pagers[GAME_RANK_PAGER_ID].onDestroy();
        pagers[GAME_TYPE_PAGER_ID].onDestroy();

    }

    @Override
    public void finish() {
        // Clearing the static reference turns jumptoPage into a no-op from this point on.
        thisActivity = null;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.finish();
    }

    @Override
    public void doPositiveClick(String tag, Object result) {
        if ("net_set_dlg".equals(tag)) {
            DialogUtils.doNetSetDlgPositive();
        } else {
            homePage.doPositiveClick(tag, result);
            mygamePage.doPositiveClick(tag, result);
        }
    }

    @Override
    public void doNegativeClick(String tag) {
        homePage.doNegativeClick(tag);
        mygamePage.doNegativeClick(tag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Opens settings instead of building a menu; returning false means the options menu is not
        // displayed.
        UIUtils.gotoActivity(SettingActivity.class);
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the visible page index under "position"; onRestoreInstanceState reads it back,
        // defaulting to 0.
        outState.putInt("position", currentPage);
        if (pagers[currentPage] != null) {
            pagers[currentPage].onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentPage = savedInstanceState.getInt("position", 0);
        if (pagers[currentPage] != null) {
            pagers[currentPage].onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Deletes the application cache directory's contents and the two WebView databases.
     */
    public void clearCache() {
        File file = getApplicationContext().getCacheDir();
        if (file != null && file.exists() && file.isDirectory()) {
            deleteAll(file);
        }
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
    }

    /**
     * Recurses into non-empty directories, deleting each child after its own contents are gone.
     * Plain files and empty directories are deleted directly, so a cache root that had contents is
     * emptied but left in place.
     */
    public static void deleteAll(File file) {
        if (!file.isFile() && file.list() != null && file.list().length != 0) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteAll(f);
                f.delete();
            }
        } else {
            file.delete();
        }
    }

    @Override
    public String getActivityName() {
        return null;
    }

    /**
     * Requests the suggested-games list unless the feature is set to "off" (case-insensitive), the
     * last shown list is newer than the interval, or the device is not on Wi-Fi. Example: with the
     * default interval, a list shown ten days ago causes a skip.
     */
    private void checkNessaryGames() {
        long lastcheckNessaryTime = NumberUtils.getLongValue(DataStoreUtils
                .readLocalInfo("last_get_nessary_time"));
        boolean check_on = true;
        if (DataStoreUtils.readLocalInfo("nessary_enable").equalsIgnoreCase(
                "off")) {
            check_on = false;
        }
        long checkInterval = NumberUtils.getLongValue(DataStoreUtils
                .readLocalInfo("nessary_interval"));
        // A stored interval of zero falls back to the default.
        if (checkInterval == 0) {
            // default interval: 30 days
            checkInterval = 2592000000L;
        }
        if (!check_on
                || (System.currentTimeMillis() - lastcheckNessaryTime) < checkInterval
                || !ClientInfo.isWifiNet()) {
            return;
        }
        final NessaryGamesDataManager nessaryGamesMgr = new NessaryGamesDataManager(this);
        // The Handler is bound to the thread calling onCreate, so the request starts there four
        // seconds later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nessaryGamesMgr.requestData();
            }
        }, 4000);
    }

    /**
     * Keeps only games whose package is not installed, wrapping each one. A null or empty input
     * returns an empty list, never null, so onBack can call size on the result.
     */
    private ArrayList<GameBeanEx> filterGames(ArrayList<GameBean> games) {
        ArrayList<GameBeanEx> list = new ArrayList<GameBeanEx>();
        if (games == null || games.size() == 0) {
            return list;
        }
        for (GameBean bean : games) {
            if (!AppManagerCenter.isAppExist(bean.gamePkgName)) {
                list.add(new GameBeanEx(bean, true));
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    if (data != null) {
                        int gBao = data.getIntExtra("jolosdk_resp_gbao", 0);
                        // A zero or missing extra leaves the stored currency unchanged.
                        if (gBao != 0) {
                            MainApplication.setUserCurrency(gBao);
                        }
                    }
                    break;
                default:
                    // Any other request code is passed to the my-game pager.
                    mygamePage.onActivityResult(requestCode, data);
                    break;
            }
        }
    }

}
