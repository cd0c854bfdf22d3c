/*
 * Shows the top three ranked games as a podium grid and keeps each entry's download button in step
 * with download progress. getCount caps the grid at three cells. getItem reorders the first two
 * items so the leading game lands in the middle cell, which getView then styles taller than its
 * neighbours. Package names seen in getView collect in pkgs, and the download listener redraws
 * only for those packages. Callers register and remove that listener with AppManagerCenter through
 * setDownlaodRefreshHandle and removeDownLoadHandler.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

public class RankModuleGridAdapter extends BaseAdapter {

    /**
     * Protected so subclasses can reach the list; setData swaps in the caller's list instead of
     * copying it.
     */
    protected ArrayList<GameBean> items = new ArrayList<GameBean>();
    private Context ctx;

    /**
     * Built once in initAdapter, so the same instance goes to both the register and the remove
     * call on AppManagerCenter.
     */
    private UIDownLoadListener listener = null;
    /**
     * Packages bound so far. Entries are added but never removed, so a package that has left the
     * list can still trigger a redraw.
     */
    private HashSet<String> pkgs = new HashSet<String>();

    private static final int SHOW_COUNT = 3;

    private static final String NEW_GAMES = "1373530682432";

    /**
     * Last non-null list code passed to setData; it is compared with NEW_GAMES to choose the
     * middle cell's caption.
     */
    private String listCode;

    public RankModuleGridAdapter(Context ctx) {
        this.ctx = ctx;
        initAdapter();
    }

    public RankModuleGridAdapter(Context ctx, boolean flag) {
        this.ctx = ctx;
        initAdapter();
    }

    private void initAdapter() {
        listener = new UIDownLoadListener() {
            @Override
            public void onRefreshUI(String pkgName) {
                if (pkgs.contains(pkgName)) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * A null list keeps the current items but still redraws.
     */
    public void setData(ArrayList<GameBean> data) {
        if (data != null) {
            this.items = data;
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument keeps its current value, so listCode survives later calls that pass only
     * data.
     */
    public void setData(ArrayList<GameBean> data, String listCode) {
        if (data != null) {
            this.items = data;
        }
        if (listCode != null) {
            this.listCode = listCode;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The smaller of the item count and SHOW_COUNT: 5 items give 3 cells, 2 items give 2.
        return SHOW_COUNT > items.size() ? items.size() : SHOW_COUNT;
    }

    @Override
    public GameBean getItem(int position) {
        GameBean bean = null;
        // Out-of-range positions and an empty list yield null, which getView skips.
        if (position < 0 || items.isEmpty() || position >= items.size()) {
            return bean;
        }
        // with a full podium the first two entries swap places so the top item sits in the middle
        if (SHOW_COUNT - 1 < items.size()) {
            if (position == 0) {
                return items.get(1);
            } else if (1 == position) {
                return items.get(0);
            }
        }
        bean = items.get(position);
        return bean;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the cell once and caches its child views in a ViewHolder kept as the view's
        // tag; reused views take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.game_rank_gridview_item, null);
            holder.rootLL = (LinearLayout) convertView.findViewById(R.id.root_ll);
            holder.rootSubLL = (LinearLayout) convertView.findViewById(R.id.root_sub_ll);
            holder.DownloadCountTV = (TextView) convertView.findViewById(R.id.download_count_tv);
            holder.LeftIV = (ImageView) convertView.findViewById(R.id.left_iv);
            holder.RightIV = (ImageView) convertView.findViewById(R.id.right_iv);
            holder.gameNameTV = (TextView) convertView.findViewById(R.id.game_gridview_tv);
            holder.imageViewIV = (ImageView) convertView.findViewById(R.id.game_gridview_iv);
            holder.gameSizeTV = (TextView) convertView.findViewById(R.id.game_tag_tv);
            holder.gameTypeTV = (TextView) convertView.findViewById(R.id.game_type_tv);
            holder.downloadBtn = (ProgressButton) convertView.findViewById(R.id.game_gridview_download_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GameBean gameBean = getItem(position);
        if (gameBean != null) {
            // Recording the package lets the listener redraw when this game's download state
            // changes.
            pkgs.add(gameBean.gamePkgName);
            holder.gameTypeTV.setText(gameBean.gameClass);
            holder.gameSizeTV.setText(gameBean.gameSizeShow);
            holder.gameNameTV.setText(gameBean.gameName);

            // The progress button receives the whole bean and draws its own state from it.
            holder.downloadBtn.setGameInfo(gameBean);
            holder.DownloadCountTV.setText(ctx.getString(R.string.game_list_week_download, gameBean.gameDownloadCountNick));

            if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {
                Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1)
                        .into(holder.imageViewIV);
            }
            // itemType 4 opens the market page for the package; any other type opens the in-app
            // detail screen with the bean's list code.
            holder.imageViewIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items == null) {
                        return;
                    }
                    if (gameBean.itemType == 4) {
                        UIUtils.gotoMarket(gameBean.gamePkgName, gameBean.gameCode);
                    } else {
                        UIUtils.gotoGameDetail(gameBean.gameCode, gameBean.gamePkgName, gameBean.gameName, false,
                                gameBean.listcode);
                    }
                }
            });
            final ViewHolder fholder = holder;
            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The button handles the click itself; redrawing the grid afterwards refreshes
                    // every cell's button.
                    fholder.downloadBtn.onClick();
                    RankModuleGridAdapter.this.notifyDataSetChanged();
                }
            });

            // Converts dp to pixels with rounding: at density 2.0, 30dp gives (int) 60.5 = 60 px.
            float scale = ctx.getResources().getDisplayMetrics().density;
            int height = (int) (30.0f * scale + 0.5f);
            // The middle cell holds the top game. Extra padding above and below makes it taller,
            // both side images are hidden, and the weekly download count is placed 135dp from the
            // top.
            if (1 == position) {
                int upHeight = (int) (53.0f * scale + 0.5f);
                int downHight = (int) (100.0f * scale + 0.5f);
                holder.rootSubLL.setPadding(0, upHeight, 0, downHight);
                holder.LeftIV.setVisibility(View.GONE);
                holder.RightIV.setVisibility(View.GONE);
                int heightTV = (int) (135.0f * scale + 0.5f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = heightTV;
                holder.DownloadCountTV.setLayoutParams(params);
                holder.DownloadCountTV.setVisibility(View.VISIBLE);
                String gameDesc = getItem(position).itemComment;
                // For the list whose code equals NEW_GAMES, the middle caption shows the item's
                // comment instead of the download count, when a comment is present.
                if (listCode != null && gameDesc != null && NEW_GAMES.equals(listCode)) {
                    holder.DownloadCountTV.setText(gameDesc);
                }
            }
            // The outer cells get their rank backgrounds and a 30dp top inset so they sit lower
            // than the middle cell, and their download counts are hidden. Position 0 hides the
            // left image and the last position hides the right one.
            if (position == 0) {
                holder.rootSubLL.setBackgroundResource(R.drawable.rank_head_two);
                holder.rootLL.setPadding(0, height, 0, 0);
                holder.LeftIV.setVisibility(View.GONE);
                holder.DownloadCountTV.setVisibility(View.GONE);
            }
            if (SHOW_COUNT - 1 == position) {
                holder.rootSubLL.setBackgroundResource(R.drawable.rank_head_third);
                holder.rootLL.setPadding(0, height, 0, 0);
                holder.RightIV.setVisibility(View.GONE);
                holder.DownloadCountTV.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public ProgressButton downloadBtn;
        public ImageView imageViewIV;
        public ImageView LeftIV;
        public ImageView RightIV;
        public TextView gameNameTV;
        public TextView gameTypeTV;
        public TextView gameSizeTV;
        public TextView gameDownloadtV;
        public TextView DownloadCountTV;
        public LinearLayout rootLL;
        public LinearLayout rootSubLL;
        public LinearLayout subBackgroudLL;
        public LinearLayout linearLayoutLL;
    }

    /**
     * Stops download refreshes for this adapter's listener; pair it with setDownlaodRefreshHandle.
     */
    public void removeDownLoadHandler() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    /**
     * Registers the listener so download events for bound packages redraw the grid.
     */
    public void setDownlaodRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
