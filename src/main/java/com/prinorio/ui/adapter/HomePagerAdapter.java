/*
 * Turns a list of home-page sections into flat rows of six view types and binds each row to a
 * layout. convert expands every section that has a non-empty sub-list, using its
 * subGamelistDisplayType, into a divider panel row, a title row and content rows; setData stores
 * the result and refreshes the list. getView asks getItemViewType for the row's type, then reuses
 * or creates the matching holder kept in the view's tag and fills it from the HomePageItem. A
 * download listener redraws the whole list, and it acts only between setDownlaodRefreshHandle and
 * removeDownLoadHandler, which add it to and remove it from AppManagerCenter.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomePagerAdapter extends BaseAdapter {
    /**
     * Row kinds stored in HomePageItem.itemtype and returned unchanged by getItemViewType, so each
     * must stay between 0 and TYPE_COUNT - 1, as the platform adapter contract requires.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_GAME_FOUR = 2;
    private static final int TYPE_GAME = 3;
    private static final int TYPE_DRIVER_GAME = 4;
    private static final int TYPE_DRIVER_PANEL = 5;
    /**
     * Derived from the highest type, so a new type added after TYPE_DRIVER_PANEL needs this
     * updated too.
     */
    private static final int TYPE_COUNT = TYPE_DRIVER_PANEL + 1;
    /**
     * Games per row in a display-type-5 section; the last row takes whatever remains.
     */
    private static final int GRID_COUNT = 4;
    public int curBgId;
    public String preType;
    private Context ctx;
    /**
     * Index into a display-type-6 section's games, wrapped by the list size in convert; for
     * example, 7 with three games picks the second one (7 % 3 = 1).
     */
    private final int lastTodayPanelPos;

    /**
     * Flattened rows built by convert; setData replaces the whole list and never edits it in
     * place.
     */
    private ArrayList<HomePageItem> items = new ArrayList<HomePageItem>();

    private UIDownLoadListener listener = null;

    public HomePagerAdapter(Context ctx, int lastPos) {
        this.ctx = ctx;
        lastTodayPanelPos = lastPos;
        // Any download refresh, whatever the package, redraws every visible row rather than just
        // the affected one.
        listener = new UIDownLoadListener() {

            @Override
            public void onRefreshUI(String pkgName) {
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A null list keeps the current rows but still notifies, so observers redraw; an empty list
     * clears all rows because convert returns an empty list.
     */
    public void setData(ArrayList<GameListItemBean> data) {
        if (data != null) {
            items = convert(data);
        }
        notifyDataSetChanged();
    }

    public void removeDownLoadHandler() {
        AppManagerCenter.removeDownloadRefreshHandle(listener);
    }

    public void setDownlaodRefreshHandle() {
        AppManagerCenter.setDownloadRefreshHandle(listener);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the type fixed in convert, which getView uses to pick the holder and which lets the
     * list recycle only views of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemtype;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Binds a section title row; the click target depends on the section's display type.
     */
    private class TitleHolder {
        View root;

        public void setdata(HomePageItem item) {
            TextView title = (TextView) root.findViewById(R.id.panel_title_tv);
            title.setText(item.itemBean.itemNickName);
            // A fresh listener is set on every bind, so a recycled title row opens the section it
            // now shows and not the one it showed before.
            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Display type 7 sections open the subjects list by code; every other type
                    // opens a game list with the section's code, name and description.
                    GameListItemBean gameitem = item.itemBean;
                    if (gameitem.subGamelistDisplayType == 7) { // 专题

                        UIUtils.gotoSubjectsListActivity(gameitem.itemCode);
                    }
                    else {
                        UIUtils.gotoGameListActivity(gameitem.itemCode, gameitem.itemNickName, gameitem.itemDesc);
                    }

                }
            });
        }
    }

    /**
     * Binds a single-game row from item.itemBean.game; its views are looked up again on each bind
     * rather than cached in the holder.
     */
    private class GameHolder {
        View root;
        /**
         * Kept as a field because its click listener reads the label's text at the moment of the
         * tap, not at bind time.
         */
        TextView gameTypeTV;

        public void setdata(HomePageItem item) {
            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UIUtils.onClickGameListItem(item.itemBean);
                }
            });
            ImageView gameIcon = (ImageView) root.findViewById(R.id.game_iv);
            TextView gameName = (TextView) root.findViewById(R.id.game_name_tv);
            TextView gameSize = (TextView) root.findViewById(R.id.game_size_tv);
            TextView downLoadCount = (TextView) root.findViewById(R.id.download_count_tv);
            final ProgressButton downloadBtn = (ProgressButton) root.findViewById(R.id.game_download_btn);
            ImageView gameCornerIcon = (ImageView) root.findViewById(R.id.game_image_tag);
            TextView gameComment = (TextView) root.findViewById(R.id.game_desc);
            TextView gameTagTV = (TextView) root.findViewById(R.id.game_tag_tv);
            gameTypeTV = (TextView) root.findViewById(R.id.game_type_tv);
            gameTypeTV.setPadding(2, 0, 13, 0);
            gameTypeTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Searches by whatever class text is shown at click time, which the binding
                    // below sets from gameClass.
                    String tag = gameTypeTV.getText().toString();

                    UIUtils.gotoSearchTagActivity(tag);
                }
            });
            final View dividerView2 = root.findViewById(R.id.divider_view2);
            // Taps are forwarded to ProgressButton.onClick, after setGameInfo below has given the
            // button this row's game.
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    downloadBtn.onClick();
                }
            });
            // Requires item.itemBean.game to be non-null.
            GameBean gameBean = item.itemBean.game;
            downloadBtn.setGameInfo(gameBean);
            if (gameBean.gameIconSmall != null && !gameBean.gameIconSmall.isEmpty()) {
                Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1).into(gameIcon);
            }
            // The rich-text name wins when present and is parsed as HTML; otherwise the plain name
            // is shown.
            if (gameBean.gameRTFGameName != null) {
                gameName.setText(Html.fromHtml(gameBean.gameRTFGameName));
            }
            else {
                gameName.setText(gameBean.gameName);
            }

            gameSize.setText(gameBean.gameSizeShow);
            // The count is inserted into the game_list_download format string; without a count the
            // view is hidden.
            if (null != gameBean.gameDownloadCountNick) {
                downLoadCount.setVisibility(View.VISIBLE);
                downLoadCount.setText(ctx.getString(R.string.game_list_download, gameBean.gameDownloadCountNick));
            }
            else {
                downLoadCount.setVisibility(View.GONE);
            }

            // Each optional field below is hidden when empty and shown otherwise, so a recycled
            // row never keeps a badge, comment, tag or label from its earlier game.
            String cornerIcon = gameBean.itemCornerIcon;
            if (cornerIcon != null && !TextUtils.isEmpty(cornerIcon)) {
                Picasso.with(ctx).load(cornerIcon).into(gameCornerIcon);
                gameCornerIcon.setVisibility(View.VISIBLE);
            }
            else {
                gameCornerIcon.setVisibility(View.GONE);
            }

            String comment = gameBean.itemComment;
            if (comment != null && !TextUtils.isEmpty(comment)) {
                gameComment.setVisibility(View.VISIBLE);
                gameComment.setText(comment);
            }
            else {
                gameComment.setVisibility(View.GONE);
            }

            // The second divider is shown and hidden together with the service tag.
            if (!TextUtils.isEmpty(gameBean.gameServiceTag)) {
                gameTagTV.setVisibility(View.VISIBLE);
                dividerView2.setVisibility(View.VISIBLE);
                gameTagTV.setText(gameBean.gameServiceTag);
            }
            else {
                gameTagTV.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);
            }

            String type = gameBean.gameClass;
            if (TextUtils.isEmpty(type)) {
                gameTypeTV.setVisibility(View.GONE);
            }
            else {
                gameTypeTV.setVisibility(View.VISIBLE);
                gameTypeTV.setText(type);
            }
        }
    }

    /**
     * Binds a grid row whose four slots are filled from item.itemBeans in order.
     */
    private class GameThreeHolder {
        View root;

        public void setdata(HomePageItem item) {
            View gameone = root.findViewById(R.id.game_one);
            View gametwo = root.findViewById(R.id.game_two);
            View gamethree = root.findViewById(R.id.game_three);
            View gameFour = root.findViewById(R.id.game_four);

            ArrayList<GameListItemBean> list = item.itemBeans;
            int size = list.size();

            // Slots without a game are hidden, so a recycled full row reused for a short last row
            // does not keep its earlier games.
            if (size >= 1) {
                initGameThreeView(gameone, list.get(0));
                gameone.setVisibility(View.VISIBLE);
            }
            else {
                gameone.setVisibility(View.INVISIBLE);
            }
            if (size >= 2) {
                initGameThreeView(gametwo, list.get(1));
                gametwo.setVisibility(View.VISIBLE);
            }
            else {
                gametwo.setVisibility(View.INVISIBLE);
            }
            if (size >= 3) {
                initGameThreeView(gamethree, list.get(2));
                gamethree.setVisibility(View.VISIBLE);
            }
            else {
                gamethree.setVisibility(View.INVISIBLE);
            }
            if (size >= 4) {
                initGameThreeView(gameFour, list.get(3));
                gameFour.setVisibility(View.VISIBLE);
            }
            else {
                gameFour.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Fills one grid slot with a click that opens its game; when item.game is null, only the
         * click listener is set.
         */
        private void initGameThreeView(View root, final GameListItemBean item) {
            GameBean game = item.game;
            root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UIUtils.onClickGameListItem(item);
                }
            });
            ImageView iconIV = (ImageView) root.findViewById(R.id.game_icon_iv);
            TextView nameTV = (TextView) root.findViewById(R.id.game_name_tv);
            TextView sizeTV = (TextView) root.findViewById(R.id.game_size_tv);
            final ProgressButton btn = (ProgressButton) root.findViewById(R.id.game_download_btn);
            if (game != null) {
                Picasso.with(ctx).load(game.gameIconSmall).placeholder(R.drawable.default_icon1).into(iconIV);
                nameTV.setText(game.gameName);
                sizeTV.setText(game.gameSizeShow);
                btn.setGameInfo(game);
                btn.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        btn.onClick();
                    }
                });
            }
        }
    }

    /**
     * Binds a horizontal strip of topic images, one inflated view per entry in item.itemBeans.
     */
    private class TopicHolder {
        View root;

        public void setdata(HomePageItem item) {

            LinearLayout mTopicView = (LinearLayout) root.findViewById(R.id.topic_list);
            // A null or empty list returns before the strip is touched.
            if (item.itemBeans == null || item.itemBeans.size() == 0) {
                return;
            }
            // Each tile is four fifths of the screen width less 30 pixels, at a 2:1 ratio; a
            // 1080-pixel screen gives (1080 - 30) * 4 / 5 = 840 wide by 420 high.
            int lwidth = (ClientInfo.getInstance().screenWidth - 30) * 4 / 5;
            int lheight = lwidth / 2;
            // Clears the tiles from an earlier bind of this recycled row before adding the new
            // ones; otherwise they would pile up.
            mTopicView.removeAllViews();
            for (GameListItemBean gameitem : item.itemBeans) {
                View view = LayoutInflater.from(ctx).inflate(R.layout.homenew_topicpanel_item, null);

                ImageView iv = (ImageView) view.findViewById(R.id.topic_iv);
                // The entry is carried in the image's tag, and the listener reads it back from the
                // clicked view.
                iv.setTag(gameitem);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GameListItemBean gameitem = (GameListItemBean) v.getTag();
                        UIUtils.onClickGameListItem(gameitem);
                    }
                });
                view.setLayoutParams(new LinearLayout.LayoutParams(lwidth, lheight));
                // Tiles with no image URL stay blank instead of calling Picasso with an empty
                // path.
                if (gameitem.itemImg != null && !gameitem.itemImg.isEmpty()) {
                    Picasso.with(ctx).load(gameitem.itemImg).into(iv);
                }
                mTopicView.addView(view);
            }
        }
    }

    /**
     * Holder for divider rows, which have only a layout and no data to bind.
     */
    protected class DriverHolder {
        View root;

    }

    /**
     * One flattened row: itemBean feeds title and single-game rows, itemBeans feeds grid and topic
     * rows, and divider rows use neither.
     */
    protected class HomePageItem {
        int itemtype;
        GameListItemBean itemBean;
        ArrayList<GameListItemBean> itemBeans = new ArrayList<GameListItemBean>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list passes only a convertView made for the same type, so casting its tag to that
        // type's holder matches.
        int viewtype = getItemViewType(position);
        final HomePagerAdapter.HomePageItem item = (HomePagerAdapter.HomePageItem) getItem(position);
        if (viewtype == TYPE_TITLE) {
            TitleHolder titleHolder;
            if (convertView == null) {
                titleHolder = new TitleHolder();
                // Inflated with no parent, the same as every row type; the holder goes into the
                // tag so later binds skip inflation.
                titleHolder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_titlebar, null);
                titleHolder.root.setTag(titleHolder);
                convertView = titleHolder.root;
            }
            else {
                titleHolder = (TitleHolder) convertView.getTag();
            }
            titleHolder.setdata(item);
        }
        else if (viewtype == TYPE_GAME) {
            GameHolder gameHolder;
            if (convertView == null) {
                gameHolder = new GameHolder();
                gameHolder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_game, null);
                gameHolder.root.setTag(gameHolder);
                convertView = gameHolder.root;
            }
            else {
                gameHolder = (GameHolder) convertView.getTag();
            }
            gameHolder.setdata(item);
        }
        else if (viewtype == TYPE_GAME_FOUR) {
            GameThreeHolder gameThreeHolder;
            if (convertView == null) {
                gameThreeHolder = new GameThreeHolder();
                gameThreeHolder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_gamethree, null);
                gameThreeHolder.root.setTag(gameThreeHolder);
                convertView = gameThreeHolder.root;
            }
            else {
                gameThreeHolder = (GameThreeHolder) convertView.getTag();
            }
            gameThreeHolder.setdata(item);
        }
        else if (viewtype == TYPE_TOPIC) {
            TopicHolder topicHolder;
            if (convertView == null) {
                topicHolder = new TopicHolder();
                topicHolder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_topic, null);
                topicHolder.root.setTag(topicHolder);
                convertView = topicHolder.root;
            }
            else {
                topicHolder = (TopicHolder) convertView.getTag();
            }
            topicHolder.setdata(item);
        }
        else if (viewtype == TYPE_DRIVER_GAME) {

            // Divider rows are inflated once and never rebound, since their layouts carry no
            // per-row data.
            if (convertView == null) {
                DriverHolder holder = new DriverHolder();
                holder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_driver_game, null);
                holder.root.setTag(holder);
                convertView = holder.root;
            }
            else {
                DriverHolder holder = (DriverHolder) convertView.getTag();
            }
        }
        else if (viewtype == TYPE_DRIVER_PANEL) {
            if (convertView == null) {
                DriverHolder holder = new DriverHolder();
                holder.root = LayoutInflater.from(ctx).inflate(R.layout.homenew_item_driver_panel, null);
                holder.root.setTag(holder);
                convertView = holder.root;
            }
            else {
                DriverHolder holder = (DriverHolder) convertView.getTag();
            }
        }
        return convertView;
    }

    /**
     * Handles display types 6, 3, 7 and 5; sections with a null or empty sub-list, and any other
     * display type, add no rows. Each handled type starts with a divider panel row followed by a
     * title row that carries the section bean.
     */
    public ArrayList<HomePageItem> convert(ArrayList<GameListItemBean> data) {
        ArrayList<HomePageItem> list = new ArrayList<HomePagerAdapter.HomePageItem>();
        if (data == null || data.size() == 0) {
            return list;
        }
        for (GameListItemBean bean : data) {
            byte displaytype = bean.subGamelistDisplayType;
            ArrayList<GameListItemBean> sublist = bean.subGameListItems;
            if (null == sublist || sublist.size() == 0) {
                continue;
            }
            if (displaytype == 6) {
                HomePageItem itemdriverpanel = new HomePageItem();
                itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
                list.add(itemdriverpanel);

                // add title
                HomePageItem itemtitle = new HomePageItem();
                itemtitle.itemtype = TYPE_TITLE;
                itemtitle.itemBean = bean;
                list.add(itemtitle);

                // add content
                HomePageItem itemgame = new HomePageItem();
                itemgame.itemtype = TYPE_GAME;
                // Shows just one game of the section, chosen by lastTodayPanelPos wrapped to the
                // list size.
                int pos = lastTodayPanelPos % sublist.size();
                itemgame.itemBean = sublist.get(pos);
                list.add(itemgame);
            }
            else if (displaytype == 3) {
                HomePageItem itemdriverpanel = new HomePageItem();
                itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
                list.add(itemdriverpanel);
                // add title
                HomePageItem itemtitle = new HomePageItem();
                itemtitle.itemtype = TYPE_TITLE;
                itemtitle.itemBean = bean;
                list.add(itemtitle);
                HomePageItem itemgame = new HomePageItem();
                itemgame.itemtype = TYPE_GAME;
                // Takes the first game out of the section's own sub-list, so the loop below sees
                // only the rest and the bean's list is one shorter afterwards.
                itemgame.itemBean = sublist.remove(0);
                list.add(itemgame);
                // Each remaining game gets a driver row before it; four games give game, driver,
                // game, driver, game, driver, game.
                for (GameListItemBean subBean : sublist) {
                    HomePageItem itemdrivergame = new HomePageItem();
                    itemdrivergame.itemtype = TYPE_DRIVER_GAME;
                    list.add(itemdrivergame);
                    HomePageItem itemgame1 = new HomePageItem();
                    itemgame1.itemtype = TYPE_GAME;
                    itemgame1.itemBean = subBean;
                    list.add(itemgame1);
                }
            }
            else if (displaytype == 7) {
                HomePageItem itemdriverpanel = new HomePageItem();
                itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
                list.add(itemdriverpanel);

                // add title
                HomePageItem itemtitle = new HomePageItem();
                itemtitle.itemtype = TYPE_TITLE;
                itemtitle.itemBean = bean;
                list.add(itemtitle);
                // add driver game panel
                HomePageItem itemdrivergame = new HomePageItem();
                itemdrivergame.itemtype = TYPE_DRIVER_GAME;
                list.add(itemdrivergame);
                // add topic
                HomePageItem itemtopic = new HomePageItem();
                itemtopic.itemtype = TYPE_TOPIC;
                // The topic row holds the section's own list, not a copy.
                itemtopic.itemBeans = sublist;
                list.add(itemtopic);
            }
            else if (displaytype == 5) {
                HomePageItem itemdriverpanel = new HomePageItem();
                itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
                list.add(itemdriverpanel);

                // add title
                HomePageItem itemtitle = new HomePageItem();
                itemtitle.itemtype = TYPE_TITLE;
                itemtitle.itemBean = bean;
                list.add(itemtitle);

                // add content
                int subCount = sublist.size();
                // Chunks the games by GRID_COUNT, with the end clamped to subCount; ten games give
                // rows for indices 0-3, 4-7 and 8-9.
                for (int i = 0; i < subCount; i += GRID_COUNT) {
                    HomePagerAdapter.HomePageItem itemgame = new HomePageItem();
                    itemgame.itemtype = TYPE_GAME_FOUR;
                    itemgame.itemBeans.addAll(sublist.subList(i, i + GRID_COUNT >= subCount ? subCount : i + GRID_COUNT));
                    list.add(itemgame);
                }
            }
        }
        return list;
    }

}
