/*
 * Backs a list of the user's saved games, where each row shows the game icon and name plus either
 * a round progress ring or a single badge image chosen from the game's download and install state.
 * Taps and long presses both work out the row's state through getMygameState, then either act at
 * once or open a popup menu whose entries are handled by the shared listener. The row last touched
 * is kept in selectItem, so the menu listener and the dialog callbacks doPositiveClick and
 * doNegativeClick act on that game, and a click has to come before them. Downloads started here go
 * through downloadGame, which rewrites the game's listcode with the page tag given to the
 * constructor.
 */
package com.prinorio.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.datasource.mygame.MyGameBean;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.dialog.ReplaceGameDialog;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.RoundProgressBar;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MygamesBaseAdapter extends BaseAdapter {
    private static final String TAG = "MygamesBaseAdapter";

    /**
     * Tags passed to activity.showDialog; doPositiveClick and doNegativeClick compare the tag they
     * receive against these to tell which dialog answered.
     */
    private static final String UPDATE_GAME_DLG = "mygame_update_dlg";
    private static final String PIRATE_GAME_DLG = "mygame_pirate_dlg";

    /**
     * Row picked by the latest onItemClick or onItemLongClick. It stays set after a menu or dialog
     * closes, and becomes null when the given position has no item, in which case the listener and
     * the dialog callbacks do nothing.
     */
    protected MyGameBean selectItem = null;

    /**
     * Menu handler shared by every popup opened from onItemLongClick. res_id is the string
     * resource of the chosen entry, so each case matches an entry placed in one of the reses
     * arrays there.
     */
    private PopmenuDialog.OnClickListener listener = new PopmenuDialog.OnClickListener() {

        @Override
        public void onClick(int res_id) {
            if (selectItem != null) {
                GameBean game = selectItem.myGame;
                switch (res_id) {
                case R.string.dlg_start_game:
                    // With no current user, an online game opens the login dialog instead of
                    // launching; other game types launch either way.
                    if (MainApplication.getCurUser() == null && game.gameType == GameBean.GameType.ONLINE_GAME) {
                        DialogUtils.showLoginDialog();
                    } else {
                        UIUtils.startGame(game);
                    }
                    break;
                case R.string.dlg_cancel_download:
                    AppManagerCenter.cancelDownload(game);
                    break;
                case R.string.dlg_pause_download:
                    AppManagerCenter.pauseDownload(game, true);
                    break;
                // Update, continue and fresh download all go through downloadGame, so the listcode
                // carries this page's tag in each case.
                case R.string.dlg_update_game:
                case R.string.dlg_continue_download:
                case R.string.dlg_download_game:
                    downloadGame(game);
                    break;
                case R.string.dlg_install_game:
                    AppManagerCenter.installGameApk(game);
                    break;
                case R.string.dlg_delete_pkg:
                    AppManagerCenter.deleteDownloadGameApk(game);
                    break;
                case R.string.dlg_uninstall_game:
                    AppManagerCenter.uninstallGameApp(game.gamePkgName);
                    break;
                case R.string.dlg_goto_gamedetails:
                    // Item type 4 rows open the market page by package name and code, not the
                    // in-app detail page; getMygameState also handles this type separately.
                    if (game.itemType == 4) {
                        UIUtils.gotoMarket(game.gamePkgName, game.gameCode);
                    } else {
                        UIUtils.gotoGameDetail(game.gameCode, game.gamePkgName, game.gameName, game.fromOtherSource,
                                game.listcode);
                    }
                    break;
                case R.string.share:
                    UIUtils.shareGame(activity, game);
                    break;
                // This entry is only placed in the menu built for pirate games, and it follows the
                // same path as a plain tap on such a game.
                case R.string.pirate_game:
                    showReplaceDlg();
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * Page tag appended to listcode by downloadGame and included in the analytics events; when
     * null, an existing listcode is left unchanged.
     */
    private String fromPageTag = null;
    protected RootActivity activity;
    /**
     * setGamesList swaps in the caller's list itself. The adapter does not call
     * notifyDataSetChanged when this changes.
     */
    protected ArrayList<MyGameBean> myGamesList = new ArrayList<MyGameBean>();

    /**
     * Cached child views stored as the row view's tag, so a recycled row skips findViewById.
     */
    protected class ViewHolder {
        ImageView mygameIconIV;
        TextView mygameNameTV;
        ImageView mygameStateIV;
        RoundProgressBar roundPB;
    }

    public MygamesBaseAdapter(RootActivity inContext, String pageTag) {
        this.activity = inContext;
        this.fromPageTag = pageTag;
    }

    @Override
    public int getCount() {
        return myGamesList.size();
    }

    /**
     * Returns null for an out-of-range position instead of throwing; getView, onItemClick and
     * onItemLongClick all rely on that null to skip the row.
     */
    @Override
    public MyGameBean getItem(int position) {
        if (position >= 0 && position < myGamesList.size()) {
            return myGamesList.get(position);
        }
        return null;
    }

    /**
     * The position itself serves as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Expects a view inflated from mygames_item; findViewById returns null for any id missing from
     * the layout.
     */
    protected ViewHolder createHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.mygameIconIV = (ImageView) convertView.findViewById(R.id.mygames_icon_iv);
        holder.mygameNameTV = (TextView) convertView.findViewById(R.id.mygames_name_tv);
        holder.mygameStateIV = (ImageView) convertView.findViewById(R.id.mygames_state_iv);
        holder.roundPB = (RoundProgressBar) convertView.findViewById(R.id.round_pb);
        return holder;
    }

    /**
     * 获得我的游戏状态
     */
    protected int getMygameState(GameBean game) {
        // Item type 4 only checks whether the package is installed. Other games with no gameCode
        // count as installed without a lookup, and the rest are resolved from package name, code
        // and version code. For example, an item type 4 game whose package is absent yields
        // UNEXIST.
        int state = AppManagerCenter.APP_STATE_UNEXIST;
        if (game.itemType == 4) { // 推荐游戏，进入商城显示
            if (AppManagerCenter.isAppExist(game.gamePkgName)) { // 游戏商已经安装
                state = AppManagerCenter.APP_STATE_INSTALLED;
            } else { // 游戏商未安装，显示到市场下载
                state = AppManagerCenter.APP_STATE_UNEXIST;
            }
        } else { // 正常游戏
            if (game.gameCode == null) {
                state = AppManagerCenter.APP_STATE_INSTALLED;
            } else {
                state = AppManagerCenter.getGameAppState(game.gamePkgName, game.gameCode, game.gameVersionCode);
            }
        }
        return state;
    }

    protected View initMyGameConvertView(View convertView, int position) {
        ViewHolder holder = null;
        // The row is inflated with no parent, so the root layout params from the XML are not
        // applied. A recycled view reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mygames_item, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyGameBean mygame = getItem(position);
        // When either the item or its game is null, the view is returned without being rebound.
        if (mygame != null) {
            GameBean game = mygame.myGame;
            if (game != null) {
                // 游戏状态获取
                int state = getMygameState(game);

                // The icon is only requested when a URL is present; otherwise the ImageView is
                // left untouched.
                if (game.gameIconSmall != null && !game.gameIconSmall.isEmpty()) {
                    Picasso.with(activity.getBaseContext()).load(game.gameIconSmall)
                            .placeholder(R.drawable.default_icon1).into(holder.mygameIconIV);
                }
                holder.mygameNameTV.setText(game.gameName);
                // Progress is set on every row, but the ring starts hidden and is only shown for
                // the paused, downloaded, downloading, waiting and installing states below.
                holder.roundPB.setProgress(AppManagerCenter.getDownloadProgress(game.gamePkgName));
                holder.roundPB.setVisibility(View.INVISIBLE);

                // The badge is hidden first so a recycled row carries no old badge, and each
                // branch shows it again when needed. For example, an installed game with a gift
                // gets gift_logo; one with no gift that is not yet activated gets newlogo; an
                // activated one with no gift shows nothing.
                holder.mygameStateIV.setVisibility(View.INVISIBLE);
                if (AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE == state) { // 游戏下载已暂停
                    holder.roundPB.setVisibility(View.VISIBLE);
                    holder.roundPB.setLoadState(state);
                } else if (AppManagerCenter.APP_STATE_UNEXIST == state) { // 游戏未下载状态
                    if (mygame.isRecommendGame()) { // 推荐游戏
                        holder.mygameStateIV.setVisibility(View.VISIBLE);
                        holder.mygameStateIV.setImageResource(R.drawable.recommend);
                    }
                } else if (AppManagerCenter.APP_STATE_UPDATE == state) { // 游戏需要更新
                    holder.mygameStateIV.setVisibility(View.VISIBLE);
                    holder.mygameStateIV.setImageResource(R.drawable.update_logo);
                } else if (AppManagerCenter.APP_STATE_DOWNLOADED == state) { // 游戏下载完成，可以安装
                    holder.roundPB.setVisibility(View.VISIBLE);
                    holder.roundPB.setLoadState(state);
                } else if (AppManagerCenter.APP_STATE_DOWNLOADING == state) {
                    holder.roundPB.setVisibility(View.VISIBLE);
                    holder.roundPB.setLoadState(state);
                } else if (AppManagerCenter.APP_STATE_WAIT == state) {
                    holder.roundPB.setVisibility(View.VISIBLE);
                    holder.roundPB.setLoadState(state);
                } else if (AppManagerCenter.APP_STATE_INSTALLING == state) {
                    holder.roundPB.setVisibility(View.VISIBLE);
                    holder.roundPB.setLoadState(state);
                } else if (AppManagerCenter.APP_STATE_INSTALLED == state) { // 游戏已经安装
                    if (mygame.hasGift()) { // 游戏存在礼包，显示礼包标签
                        holder.mygameStateIV.setVisibility(View.VISIBLE);
                        holder.mygameStateIV.setImageResource(R.drawable.gift_logo);
                    } else if (!mygame.isActivitiedGame()) { // 游戏未激活，显示新标签
                        holder.mygameStateIV.setVisibility(View.VISIBLE);
                        holder.mygameStateIV.setImageResource(R.drawable.newlogo);
                    }
                }

                // 检查是否是盗版游戏
                if (holder.roundPB.getVisibility() != View.VISIBLE) {
                    // The pirate check only runs when no ring is visible. It can therefore replace
                    // a badge chosen above, such as the update badge, but never appears next to a
                    // ring.
                    if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
                        holder.mygameStateIV.setImageResource(R.drawable.pirate);
                        holder.mygameStateIV.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initMyGameConvertView(convertView, position);
    }

    /**
     * A null list is ignored and the old one kept. This method does not notify observers, so the
     * list view is not redrawn by this call.
     */
    public void setGamesList(ArrayList<MyGameBean> games) {
        if (games != null) {
            myGamesList = games;
        }
    }

    /**
     * Builds a popup titled dlg_game_title from the given string resources; a click on an entry
     * comes back to listener with that entry's resource id.
     */
    protected static void gameItemPopmenu(Activity ctx, int[] reses, PopmenuDialog.OnClickListener listener) {
        PopmenuDialog popmenu = PopmenuDialog.newInstance(ctx, R.string.dlg_game_title, reses, listener);
        popmenu.showPopMenu();
    }

    /**
     * Keeps only the first '|'-separated part of listcode, adds the page tag after it, stores the
     * result on the game and starts the download. For example, "a|b|c" with tag "home" becomes
     * "a|home", and running it again keeps "a|home". A null listcode becomes the page tag itself.
     */
    protected void downloadGame(GameBean game) {
        if (game != null) {
            String listcode = game.listcode;
            JLog.i(TAG, "list code is " + listcode);
            if (listcode != null) {
                if (fromPageTag != null) {
                    try {
                        String stringUnit[] = listcode.split("\\|");
                        // A listcode made only of separators, such as "|", splits into an empty
                        // array and is left unchanged.
                        if (stringUnit.length > 0) {
                            String newListcode = stringUnit[0] + "|" + fromPageTag;
                            game.listcode = newListcode;
                            JLog.i(TAG, "new list code is " + newListcode);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            // Only a listcode that started as null reaches this point still null; if fromPageTag
            // is also null, it stays null.
            if (game.listcode == null) {
                game.listcode = fromPageTag;
            }
            UIUtils.downloadApp(game);
        }
    }

    /**
     * Records the row in selectItem, then opens a menu that fits its state. Installed or updatable
     * pirate games get a menu led by the pirate entry and return early, which also skips the
     * analytics event at the end.
     */
    public void onItemLongClick(int id) {
        selectItem = getItem(id);
        if (selectItem != null) {
            GameBean game = selectItem.myGame;
            int state = getMygameState(game);

            // This check runs before the switch so that the installed and update states get the
            // pirate menu instead of the normal one; other states fall through to the normal
            // menus.
            if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
                if (AppManagerCenter.APP_STATE_INSTALLED == state || AppManagerCenter.APP_STATE_UPDATE == state) {
                    int[] reses = new int[] { R.string.pirate_game, R.string.dlg_start_game, R.string.dlg_goto_gamedetails,
                            R.string.dlg_uninstall_game, R.string.share };
                    gameItemPopmenu(activity, reses, listener);
                    return;
                }
            }

            // WAIT reuses the DOWNLOADING entries. Any state not listed here, such as INSTALLING,
            // opens no menu.
            switch (state) {
            case AppManagerCenter.APP_STATE_INSTALLED:
                int reses[] = new int[] { R.string.dlg_start_game, R.string.dlg_goto_gamedetails, R.string.dlg_uninstall_game,
                        R.string.share };
                gameItemPopmenu(activity, reses, listener);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADED:
                int reses2[] = new int[] { R.string.dlg_install_game, R.string.dlg_goto_gamedetails, R.string.dlg_delete_pkg,
                        R.string.share };
                gameItemPopmenu(activity, reses2, listener);
                break;
            case AppManagerCenter.APP_STATE_UPDATE:
                int reses3[] = new int[] { R.string.dlg_update_game, R.string.dlg_start_game, R.string.dlg_goto_gamedetails,
                        R.string.dlg_uninstall_game, R.string.share };
                gameItemPopmenu(activity, reses3, listener);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADING:
                int reses4[] = new int[] { R.string.dlg_goto_gamedetails, R.string.dlg_pause_download,
                        R.string.dlg_cancel_download, R.string.share };
                gameItemPopmenu(activity, reses4, listener);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                int reses5[] = new int[] { R.string.dlg_continue_download, R.string.dlg_goto_gamedetails,
                        R.string.dlg_cancel_download, R.string.share };
                gameItemPopmenu(activity, reses5, listener);
                break;
            case AppManagerCenter.APP_STATE_WAIT:
                int reses6[] = new int[] { R.string.dlg_goto_gamedetails, R.string.dlg_pause_download,
                        R.string.dlg_cancel_download, R.string.share };
                gameItemPopmenu(activity, reses6, listener);
                break;
            case AppManagerCenter.APP_STATE_UNEXIST:
                // A row with no gameCode and nothing installed gets an error toast and is deleted
                // from the saved games; this adapter's list is not refreshed here.
                if (game.gameCode == null) {
                    ToastUtils.showErrorToast(R.string.my_game_unexist);
                    MyGamesDataSource.getInstance().deleteGame(game);
                } else {
                    int reses7[] = new int[] { R.string.dlg_download_game, R.string.dlg_goto_gamedetails, R.string.share };
                    gameItemPopmenu(activity, reses7, listener);
                }
                break;
            default:
                break;
            }
            // Sent for every non-null row that reaches this point, including the delete case; id
            // is the list position.
            MobclickAgent.onEvent(MainApplication.curActivityContext, "E_MYGAME_L_CLICK", " [id] = " + id + ", [fromPageTag] = "
                    + this.fromPageTag);
        }
    }

    /**
     * When the stored "not_show_replace" value is "on", the dialog is skipped and the download
     * starts at once, as if the replace button had been pressed. Otherwise a dialog tagged
     * PIRATE_GAME_DLG is shown, and its answer arrives through doPositiveClick, which downloads,
     * or doNegativeClick, which starts the installed game.
     */
    private void showReplaceDlg() {
        String checkVal = DataStoreUtils.readLocalInfo("not_show_replace");
        if ("on".equals(checkVal)) {
            if (selectItem != null) {
                GameBean game = selectItem.myGame;
                downloadGame(game);
            }
            return;
        }

        // 用户未点击未不再提示
        final String title = activity.getString(R.string.pirate_game);
        final String positiveString = activity.getString(R.string.replace);
        final String negativeString = activity.getString(R.string.start);

        ReplaceGameDialog replaceDlg = ReplaceGameDialog.newInstance(title, positiveString, negativeString);
        activity.showDialog(replaceDlg, PIRATE_GAME_DLG);
    }

    /**
     * The answer comes back under UPDATE_GAME_DLG: positive downloads the update, negative
     * launches the installed version.
     */
    private void showUpdateOrStartDlg() {
        final String title = activity.getString(R.string.dlg_update_game);
        final String message = activity.getString(R.string.my_update_game);
        final String positiveButton = activity.getString(R.string.update_now);
        final String negativeButton = activity.getString(R.string.next_time);
        TextJDialog updateGameDlg = TextJDialog.newInstance(title, message, positiveButton, negativeButton);
        activity.showDialog(updateGameDlg, UPDATE_GAME_DLG);
    }

    /**
     * Uses the same state lookup and pirate check as the long press, but acts directly. Only the
     * update case and the pirate case wait on a dialog, and they rely on selectItem staying set
     * until the answer comes.
     */
    public void onItemClick(int id) {
        selectItem = getItem(id);
        if (selectItem != null) {
            GameBean game = selectItem.myGame;
            int state = getMygameState(game);

            if (MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName)) {
                if (AppManagerCenter.APP_STATE_INSTALLED == state || AppManagerCenter.APP_STATE_UPDATE == state) {
                    showReplaceDlg();
                    return;
                }
            }

            switch (state) {
            case AppManagerCenter.APP_STATE_INSTALLED:
                UIUtils.startGame(game);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOADED:
                AppManagerCenter.installGameApk(game);
                break;
            case AppManagerCenter.APP_STATE_UPDATE:
                showUpdateOrStartDlg();
                break;
            // Tapping a download in progress (APP_STATE_DOWNLOADING or APP_STATE_WAIT) pauses it;
            // tapping a paused one (APP_STATE_DOWNLOAD_PAUSE) resumes it.
            case AppManagerCenter.APP_STATE_DOWNLOADING:
                AppManagerCenter.pauseDownload(game, true);
                break;
            case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
                downloadGame(game);
                break;
            case AppManagerCenter.APP_STATE_WAIT:
                AppManagerCenter.pauseDownload(game, true);
                break;
            case AppManagerCenter.APP_STATE_UNEXIST:
                // A missing game is only downloaded when it has a download URL. Otherwise an error
                // toast is shown and, unlike the long press, the entry is kept.
                if (game.gameDownloadUrl != null) {
                    downloadGame(game);
                } else {
                    ToastUtils.showErrorToast(R.string.my_game_unexist);
                }
                break;
            default:
                break;
            }
            MobclickAgent.onEvent(MainApplication.curActivityContext, "E_MYGAME_CLICK", " [id] = " + id + ", [fromPageTag] = "
                    + this.fromPageTag);
        }
    }

    /**
     * Both dialog tags lead to the same download of selectItem's game; other tags, or a null
     * selectItem, do nothing.
     */
    public void doPositiveClick(String tag, Object result) {
        if (selectItem != null) {
            if (UPDATE_GAME_DLG.equals(tag)) {
                GameBean game = selectItem.myGame;
                downloadGame(game);
            } else if (PIRATE_GAME_DLG.equals(tag)) {
                GameBean game = selectItem.myGame;
                downloadGame(game);
            }
        }
    }

    /**
     * Both dialog tags launch the installed game as it is, without updating or replacing it.
     */
    public void doNegativeClick(String tag) {
        if (selectItem != null) {
            if (UPDATE_GAME_DLG.equals(tag)) {
                GameBean game = selectItem.myGame;
                UIUtils.startGame(game);
            } else if (PIRATE_GAME_DLG.equals(tag)) {
                GameBean game = selectItem.myGame;
                UIUtils.startGame(game);
            }
        }
    }

    /**
     * Null observers are dropped here, because the observable behind BaseAdapter throws
     * IllegalArgumentException when asked to unregister null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
