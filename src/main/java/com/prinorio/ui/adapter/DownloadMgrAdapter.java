/*
 * Backs a download manager list with two sections, unfinished tasks followed by finished ones,
 * each headed by a title drawn inside its first row. updateDownloadTasks rebuilds both lists from
 * a full task list, and taskLoadingSuccess moves one task across. getItem maps a flat position
 * into the two lists. Each row's Holder reads the task state (1 finished, 0 waiting, 3
 * downloading, others paused or failed) to set its labels and to choose the load button's
 * AppManagerCenter call. Deleting needs two steps: a cancel tap stores the task in delTask and
 * shows a dialog, then doPositiveClick with the matching tag cancels it.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTask;
import com.prinorio.ui.dialog.TextJDialog;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.util.FileUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 下载管理
 */
public class DownloadMgrAdapter extends BaseAdapter {
    /**
     * Tag given to the delete dialog; doPositiveClick acts only when the returned tag equals it.
     */
    private static final String TAG_DEL_DOWNLOAD = "del_load";

    private RootActivity activity;
    /**
     * Application context, used for the inflater, the strings and Picasso; dialogs go through
     * activity instead.
     */
    private Context ctx;
    private LayoutInflater layoutInflater;

    private ArrayList<DownloadTask> loadingTasks;  //未下载完成的下载列表
    private ArrayList<DownloadTask> loadedTasks;   //下载完成的下载列表 , 既: 已下载但未安装 和 已安装

    /**
     * Task chosen by the last cancel tap, waiting for confirmation; cleared after a confirmed
     * delete.
     */
    private DownloadTask delTask;

    /**
     * Looked up once in the constructor and reused by getLoadingInfo for each row.
     */
    private String pauseStr;
    private String waitingStr;

    public DownloadMgrAdapter(RootActivity activity) {
        this.activity = activity;
        ctx = this.activity.getApplicationContext();
        loadingTasks = new ArrayList<DownloadTask>();
        loadedTasks = new ArrayList<DownloadTask>();

        layoutInflater = LayoutInflater.from(ctx);

        pauseStr = ctx.getString(R.string.load_pause);
        waitingStr = ctx.getString(R.string.load_waiting);
    }

    @Override
    public int getCount() {
        // Title rows are drawn inside item views, so they are not counted as extra items.
        return loadingTasks.size() + loadedTasks.size();
    }

    @Override
    public DownloadTask getItem(int position) {
        DownloadTask task = null;
        final int loadingSize = loadingTasks.size();
        // Example: with 3 unfinished and 2 finished tasks, position 4 gives p = 1, the second
        // finished task; position 5 or more yields null.
        if (position < loadingSize) {
            task = loadingTasks.get(position);
        } else {
            int p = position - loadingSize;
            if (p >= 0 && p < loadedTasks.size()) {
                task = loadedTasks.get(p);
            }
        }
        return task;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Listeners are bound once per recycled view; updateView rewrites the tags and content for
        // the new position on each bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_download, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.updateView(position);
        return convertView;
    }

    public void updateDownloadTasks(ArrayList<DownloadTask> listTasks) {
        // Both lists are cleared before the empty check, so null or empty input leaves nothing to
        // show.
        loadingTasks.clear();
        loadedTasks.clear();

        if (listTasks == null || listTasks.size() == 0) {
            return;
        }

        for (DownloadTask task : listTasks) {
            if (FileUtils.CFG_GAMECODE_SELF_CAMECODE.equals(task.loadGame.gameCode)) {  //play+自己就不显示了
                continue;
            }
            // State 1 marks a finished download; every other state goes to the unfinished list,
            // keeping input order.
            if (1 == task.gameDownloadState) {
                loadedTasks.add(task);
            } else {
                loadingTasks.add(task);
            }
        }
        notifyDataSetChanged();
    }

    //更新下载状态，如果状态变成 下载完成了 , 更新列表
    public void taskLoadingSuccess(String pkgName) {
        DownloadTask doingTask = null;
        // Only the first task with a matching package moves; breaking right after remove stops the
        // for-each loop before it touches the modified list again.
        for (DownloadTask task : loadingTasks) {
            if (task.loadGame.gamePkgName.equals(pkgName)) {
                loadingTasks.remove(task);
                doingTask = task;
                break;
            }
        }
        // A moved task is appended at the end of the finished section; with no match, the lists
        // stay as they are.
        if (doingTask != null) {
            loadedTasks.add(doingTask);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views. Its listeners read the row position or game from view tags that
     * updateView refreshes, so they follow the row when it is recycled.
     */
    private class Holder {
        public RelativeLayout titleRL;
        public TextView titleTV;
        public Button titleBtn;
        public ImageView gameIV;
        public TextView gameNameTV;
        public TextView loadInfoTV;
        public Button loadBtn;
        public TextView cancelTV;
        public ProgressBar loadPorgressBar;

        public Holder(View v) {
            // item top
            titleRL = (RelativeLayout) v.findViewById(R.id.title_rl);
            titleTV = (TextView) v.findViewById(R.id.title_tv);
            titleBtn = (Button) v.findViewById(R.id.title_btn);

            //game icon
            gameIV = (ImageView) v.findViewById(R.id.game_iv);
            // The game comes from the icon tag set in updateView; an untagged icon ignores the
            // click.
            gameIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameBean game = (GameBean) v.getTag();
                    if (null != game) {
                        UIUtils.gotoGameDetail(game.gameCode, game.gamePkgName, game.gameName, "downloadList");
                    }
                }
            });

            // game name
            gameNameTV = (TextView) v.findViewById(R.id.game_name_tv);

            // load info
            loadInfoTV = (TextView) v.findViewById(R.id.loadstate_tv);

            // load btn
            loadBtn = (Button) v.findViewById(R.id.load_btn);
            loadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row position that updateView stored on the button.
                    final int pos = (Integer) v.getTag();
                    onClickLoadBtn(pos);
                }
            });

            // cancel btn
            cancelTV = (TextView) v.findViewById(R.id.cancel_tv);
            cancelTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int pos = (Integer) v.getTag();
                    // The task is looked up at tap time from the stored position, so it matches
                    // the lists as they are now.
                    delTask = getItem(pos);
                    if (null != delTask) {
                        showDelDownloadDlg();
                    }
                }
            });

            // load progress
            loadPorgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        }

        private void onClickLoadBtn(int pos) {
            DownloadTask task = getItem(pos);
            if (null == task) {
                return;
            }
            // The action follows the same states as the button label in updateView: finished tasks
            // start or install, waiting and downloading tasks pause, and all others resume.
            if (1 == task.gameDownloadState) {
                GameBean gamebean = task.loadGame;

                // APP_STATE_INSTALLED means installed, so the button launches the game. Any other
                // state starts the install.
                int cs = AppManagerCenter.getGameAppState(gamebean.gamePkgName,
                        gamebean.gameCode, gamebean.gameVersionCode);
                // APP_STATE_INSTALLED: 已安装
                if (AppManagerCenter.APP_STATE_INSTALLED == cs) {
                    UIUtils.startGame(task.loadGame);
                } else {
                    // installing
                    AppManagerCenter.installGameApk(task.loadGame);
                }
            } else if ((task.gameDownloadState == 0) || (3 == task.gameDownloadState)) {
                // 等待队列 + 正在下载 -> 暂停
                AppManagerCenter.pauseDownload(task.loadGame, true);
            } else {
                // load error , pause
                // continue load
                AppManagerCenter.startDownload(task.loadGame);
            }
        }

        public void updateView(int position) {
            // With no task at this position, the row keeps whatever it showed before.
            DownloadTask task = getItem(position);
            if (null == task) {
                return;
            }

            GameBean gameBean = task.loadGame;
            int loadingSize = loadingTasks.size();
            int loadedSize = loadedTasks.size();

            // game icon
            gameIV.setTag(gameBean);

            // Besides the title, the first unfinished row gets a button calling
            // continueAllDownload; its listener is replaced on each bind.
            if (position < loadingSize) {
                //如果是正在 下载 && 列表第一个元素 , 需要显示 title
                if (position == 0) {
                    titleRL.setVisibility(View.VISIBLE);
                    titleTV.setText(ctx.getString(R.string.loading_games, loadingSize));
                    titleBtn.setVisibility(View.VISIBLE);
                    titleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppManagerCenter.continueAllDownload(true);
                        }
                    });
                } else {
                    // Visibility is set in every branch because a recycled row may still show a
                    // title from an earlier position.
                    titleRL.setVisibility(View.GONE);
                }

                // load info
                String loadInfo = getLoadingInfo(task);
                loadInfoTV.setText(loadInfo);

                // load progress
                loadPorgressBar.setProgress(task.progress);
            } else {
                // Example: with 3 unfinished tasks, position 3 is the first finished row and shows
                // the finished count; its button is hidden but keeps its space.
                if (loadingSize == position) {  // 如果是下载完成列表第一个元素 , 需要显示title
                    // load finish title
                    titleRL.setVisibility(View.VISIBLE);
                    titleTV.setText(ctx.getString(R.string.loaded_games, loadedSize));
                    titleBtn.setVisibility(View.INVISIBLE);
                } else {
                    titleRL.setVisibility(View.GONE);
                }

                // load finish progress
                loadPorgressBar.setProgress(100);
            }

            // game name
            gameNameTV.setText(gameBean.gameName);

            // game icon
            String gameIconUrl = gameBean.gameIconSmall;
            // Picasso shows a placeholder until the small icon arrives; nothing is requested for a
            // null or empty URL.
            if (null != gameIconUrl && !gameIconUrl.isEmpty()) {
                Picasso picasso = Picasso.with(ctx);
                picasso.load(gameIconUrl).placeholder(R.drawable.default_icon1).into(gameIV);
            }

            // cancel btn
            cancelTV.setTag(position);
            // The label and background are reset on every bind, and the finished branch below then
            // switches the label to delete.
            cancelTV.setText(R.string.cancel);
            // load btn
            loadBtn.setBackgroundResource(R.drawable.rect_blue);
            // The install check picks Start or Install, matching the choice onClickLoadBtn makes
            // for the same state.
            if (1 == task.gameDownloadState) {  //已下载但是未安装 or 已安装
                int appState = AppManagerCenter.getGameAppState(gameBean.gamePkgName,
                        gameBean.gameCode, gameBean.gameVersionCode);
                if (AppManagerCenter.APP_STATE_INSTALLED == appState) {
                    loadBtn.setText(R.string.start);
                    loadBtn.setBackgroundResource(R.drawable.rect_blue);
                    loadInfoTV.setText(R.string.installed);
                } else {
                    loadBtn.setText(R.string.install);
                    loadInfoTV.setText(R.string.load_done);
                }

                cancelTV.setText(R.string.del_task);
            } else {   // 未下载完成或者失败
                if (task.gameDownloadState == 0) {  //等待状态
                    loadBtn.setText(R.string.load_waiting);
                } else if (3 == task.gameDownloadState) { // 正在下载
                    loadBtn.setText(R.string.pause);
                } else {  // 下载失败 或者 手动暂停
                    loadBtn.setText(R.string.continue_load);
                }
            }
            // load btn
            loadBtn.setTag(position);
        }

        // 获取动态信息
        private String getLoadingInfo(DownloadTask task) {
            StringBuilder loadInfo = new StringBuilder();
            // A downloading task shows its speed, "kb/s", four spaces, then loaded size "/" total
            // size; waiting and other states show a single cached label.
            if (task.gameDownloadState == 0) {
                loadInfo.append(waitingStr);
            } else if (3 == task.gameDownloadState) {
                loadInfo.append(task.getNetSpeed()).append("kb/s").append("    ")
                        .append(task.getLoadMSize());
                loadInfo.append("/").append(task.getTotalMSize());
            } else {
                loadInfo.append(pauseStr);
            }
            return loadInfo.toString();
        }
    }

    /**
     * Shows a confirm dialog naming the game; the task is only cancelled when doPositiveClick
     * later receives TAG_DEL_DOWNLOAD.
     */
    private void showDelDownloadDlg() {
        if (null == delTask) {
            return;
        }
        String title = activity.getString(R.string.del_task_title);

        String tip = activity.getString(R.string.del_task_tip, delTask.loadGame.gameName);
        String ok = activity.getString(R.string.ok);
        String cancle = activity.getString(R.string.cancel);
        TextJDialog updateGameDlg = TextJDialog.newInstance(title, tip, ok, cancle);
        activity.showDialog(updateGameDlg, TAG_DEL_DOWNLOAD);
    }

    public void doPositiveClick(String tag, Object result) {
        // A result with another tag leaves delTask set, so a later confirm still refers to the
        // same task.
        if (null == delTask) {
            return;
        }
        if (TAG_DEL_DOWNLOAD.equals(tag)) {
            AppManagerCenter.cancelDownload(delTask.loadGame);
            delTask = null;
        }
    }

    public void release() {
        // After this, showDelDownloadDlg has no activity for its strings or dialog, so release
        // fits only once the screen is done.
        activity = null;
    }
}
