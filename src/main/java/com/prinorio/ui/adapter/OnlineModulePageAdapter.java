/*
 * Turns a list of panel beans into a flat list of typed rows and draws each row. convert walks
 * each panel bean and, by its sub-list display type (3, 5, 6 or 7), emits a divider-panel row
 * followed by title, single-game, four-game-grid, driver or topic rows. getView then inflates or
 * reuses a view for each row type and hands the row to the matching holder's setdata. Each holder
 * is cached on its view's tag, so recycled views skip inflation. The position passed to the
 * constructor decides which sub game a type-6 panel shows.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.beans.GameListItemBean;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnlineModulePageAdapter extends HomePagerAdapter {
	/**
	 * Row types used by convert to tag rows and by getView to choose a layout; they run from 0 to
	 * 5 with no gaps, which is what lets TYPE_COUNT be the last one plus one.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_TOPIC = 1;
	private static final int TYPE_GAME_FOUR = 2;
	private static final int TYPE_GAME = 3;
	private static final int TYPE_DRIVER_GAME = 4;
	private static final int TYPE_DRIVER_PANEL = 5;
	private static final int TYPE_COUNT = TYPE_DRIVER_PANEL + 1;
	/**
	 * Games per grid row for display type 5; GameThreeHolder binds at most four cells, so raising
	 * this needs matching cells in that holder and its layout.
	 */
	private static final int GRID_COUNT = 4;
	private Context ctx;
	private UIDownLoadListener listener = null;
	/**
	 * Constructor position, kept to rotate which sub game a type-6 panel features.
	 */
	private final int lastTodayPanelPos;
	public OnlineModulePageAdapter(Context ctx, int pos){
		super(ctx,pos);
		this.ctx = ctx;
		lastTodayPanelPos = pos;
		listener = new UIDownLoadListener() {
			@Override
			public void onRefreshUI(String pn) {
				notifyDataSetChanged();
			}
		};
	}
	
	@Override
	public void setData(ArrayList<GameListItemBean> list) {
		super.setData(list);
	}


	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each branch below inflates on first use and stores its holder in the view tag; later
		// calls with a recycled convertView fetch the holder back instead of inflating again.
		// getViewTypeCount returning TYPE_COUNT keeps recycled views matched to the type they were
		// built for, which the casts from getTag rely on.
		int viewtype = getItemViewType(position);
		HomePageItem item = (HomePageItem) getItem(position);
		if (viewtype == TYPE_TITLE) {
			TitleHolder titleHolder = null;
			if (convertView == null) {
				titleHolder = new TitleHolder();
				titleHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.online_list_item_titlebar, null);
				titleHolder.root.setTag(titleHolder);
				convertView = titleHolder.root;
			} else {
				titleHolder = (TitleHolder) convertView.getTag();
			}
			titleHolder.setdata(item,position);
		} else if (viewtype == TYPE_GAME) {
			GameHolder gameHolder = null;
			if (convertView == null) {
				gameHolder = new GameHolder();
				gameHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_game, null);
				gameHolder.root.setTag(gameHolder);
				convertView = gameHolder.root;
			} else {
				gameHolder = (GameHolder) convertView.getTag();
			}
			gameHolder.setdata(item);
		} else if (viewtype == TYPE_GAME_FOUR) {
			GameThreeHolder gameThreeHolder = null;
			if (convertView == null) {
				gameThreeHolder = new GameThreeHolder();
				gameThreeHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_gamethree, null);
				gameThreeHolder.root.setTag(gameThreeHolder);
				convertView = gameThreeHolder.root;	
			} else {
				gameThreeHolder = (GameThreeHolder) convertView.getTag();
			}
			gameThreeHolder.setdata(item);
		} else if (viewtype == TYPE_TOPIC) {
			TopicHolder topicHolder = null;
			if (convertView == null) {
				topicHolder = new TopicHolder();
				topicHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.online_item_topic, null);
				topicHolder.root.setTag(topicHolder);
				convertView = topicHolder.root;
			} else {
				topicHolder = (TopicHolder) convertView.getTag();
			}
			topicHolder.setdata(item);
		} else if (viewtype == TYPE_DRIVER_GAME){
			if (convertView == null) {
				DriverHolder gameHolder = new DriverHolder();
				gameHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_driver_game, null);
				gameHolder.root.setTag(gameHolder);
				convertView = gameHolder.root;
			} else {
				DriverHolder holder = (DriverHolder) convertView.getTag();
			}
			
		} else if (viewtype == TYPE_DRIVER_PANEL){
			if (convertView == null) {
				DriverHolder gameHolder = new DriverHolder();
				gameHolder.root = LayoutInflater.from(ctx).inflate(
						R.layout.homenew_item_driver_panel, null);
				gameHolder.root.setTag(gameHolder);
				convertView = gameHolder.root;
			} else {
				DriverHolder holder = (DriverHolder) convertView.getTag();
			}
		}
		return convertView;
	}
	
	public int curBgId;
	public String preType;
	@Override
	public ArrayList<HomePageItem> convert(ArrayList<GameListItemBean> list) {
		ArrayList<HomePageItem> items = new ArrayList<HomePageItem>();
		if (list != null && list.size() != 0) {
			for (GameListItemBean bean : list) {
				byte displaytype = bean.subGamelistDisplayType;
				ArrayList<GameListItemBean> sublist = bean.subGameListItems;
				if (sublist != null && sublist.size() != 0) {
					if (displaytype == 6) {
						HomePageItem itemdriverpanel = new HomePageItem();
						itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
						items.add(itemdriverpanel);
						HomePageItem itemtitle = new HomePageItem();
						itemtitle.itemtype = TYPE_TITLE;
						itemtitle.itemBean = bean;
						items.add(itemtitle);
						HomePageItem itemgame = new HomePageItem();
						itemgame.itemtype = TYPE_GAME;
						// Rotates the featured game by position: for example, position 7 with 3
						// sub games gives 7 % 3 = 1, the second game.
						int pos = lastTodayPanelPos%sublist.size();
						itemgame.itemBean = sublist.get(pos);
						items.add(itemgame);
					} else if (displaytype == 3) {
						HomePageItem itemdriverpanel = new HomePageItem();
						itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
						items.add(itemdriverpanel);
						HomePageItem itemtitle = new HomePageItem();
						itemtitle.itemtype = TYPE_TITLE;
						itemtitle.itemBean = bean;
						items.add(itemtitle);
						HomePageItem itemgame = new HomePageItem();
						itemgame.itemtype = TYPE_GAME;
						// remove(0) takes the first game out of the bean's own sub list, so the
						// loop below sees only the rest; each of those gets a driver row and then
						// a game row.
						itemgame.itemBean = sublist.remove(0);
						items.add(itemgame);
						for (GameListItemBean subBean : sublist) {
							HomePageItem itemdrivergame = new HomePageItem();
							itemdrivergame.itemtype = TYPE_DRIVER_GAME;
							items.add(itemdrivergame);
							HomePageItem itemgame1 = new HomePageItem();
							itemgame1.itemtype = TYPE_GAME;
							itemgame1.itemBean = subBean;
							items.add(itemgame1);
						}
					} else if (displaytype == 7) {
						HomePageItem itemdriverpanel = new HomePageItem();
						itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
						items.add(itemdriverpanel);
						HomePageItem itemtopic = new HomePageItem();
						itemtopic.itemtype = TYPE_TOPIC;
						// A topic panel has no title row; the whole sub list goes to one row that
						// TopicHolder draws as a stack of images.
						itemtopic.itemBeans = sublist;
						items.add(itemtopic);
					} else if (displaytype == 5) {
						HomePageItem itemdriverpanel = new HomePageItem();
						itemdriverpanel.itemtype = TYPE_DRIVER_PANEL;
						items.add(itemdriverpanel);
						HomePageItem itemtitle = new HomePageItem();
						itemtitle.itemtype = TYPE_TITLE;
						itemtitle.itemBean = bean;
						items.add(itemtitle);

						// split the sub list into rows of GRID_COUNT games
						int subCount = sublist.size();
						// For example, 10 games give the ranges [0,4), [4,8) and [8,10); end is
						// clamped to subCount, so the last row may hold fewer than four games.
						for (int i = 0; i < subCount; i += GRID_COUNT) {
							HomePageItem itemgame = new HomePageItem();
							itemgame.itemtype = TYPE_GAME_FOUR;
							int start = i;
							int end = (i + GRID_COUNT < subCount) ? i+GRID_COUNT
									: subCount;
							itemgame.itemBeans
									.addAll(sublist.subList(start, end));
							items.add(itemgame);
						}
					}
				}
			}
		}
		return items;
	}
	
	
	
	
	
	
	/**
	 * Binds one grid row of up to four game cells, each cell opening its game on click and showing
	 * icon, name, size and a download button.
	 */
	private class GameThreeHolder {
		View root;
		
		public void setdata(HomePageItem item) {
			View gameone = root.findViewById(R.id.game_one);
			View gametwo = root.findViewById(R.id.game_two);
			View gamethree = root.findViewById(R.id.game_three);
			View gameFour = root.findViewById(R.id.game_four);
			ArrayList<GameListItemBean> list = item.itemBeans;
			// Cells beyond this row's games are hidden, so a recycled row that had more games than
			// this one does not keep showing the extra cells from its earlier binding.
			int size = list.size();
			if (size >= 1) {
				initGameThreeView(gameone, list.get(0));
				gameone.setVisibility(View.VISIBLE);
			} else {
				gameone.setVisibility(View.INVISIBLE);
			}
			if (size >= 2) {
				initGameThreeView(gametwo, list.get(1));
				gametwo.setVisibility(View.VISIBLE);
			} else {
				gametwo.setVisibility(View.INVISIBLE);
			}
			if (size >= 3) {
				initGameThreeView(gamethree, list.get(2));
				gamethree.setVisibility(View.VISIBLE);
			} else {
				gamethree.setVisibility(View.INVISIBLE);
			}
			if (size >= 4) {
				initGameThreeView(gameFour, list.get(3));
				gameFour.setVisibility(View.VISIBLE);
			} else {
				gameFour.setVisibility(View.INVISIBLE);
			}
			
		}
		
		/**
		 * Binds one cell: the click listener is set even when item.game is null, while the icon,
		 * name, size and button are filled only when it is not.
		 */
		private void initGameThreeView(View root, GameListItemBean item) {
			final GameBean game = item.game;
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.onClickGameListItem(item);
				}
			});
			ImageView iconIV = (ImageView) root.findViewById(R.id.game_icon_iv);
			TextView nameTV = (TextView) root.findViewById(R.id.game_name_tv);
			TextView sizeTV = (TextView) root.findViewById(R.id.game_size_tv);
			final ProgressButton btn = (ProgressButton) root
					.findViewById(R.id.game_download_btn);
			if (game != null) {
				if (game.gameIconSmall != null
						&& !game.gameIconSmall.isEmpty()) {
					Picasso.with(ctx)
							.load(game.gameIconSmall)
							.placeholder(R.drawable.default_icon1)
							.into(iconIV);
				}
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
	private class GameHolder {
		View root;
		/**
		 * Kept as a field so the click listener reads the type text at click time, after later
		 * bindings may have changed it.
		 */
		TextView gameTypeTV;
		
		/**
		 * Expects item.itemBean and its game to be non-null, since the game's fields are read
		 * directly below.
		 */
		public void setdata(final HomePageItem item) {
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIUtils.onClickGameListItem(item.itemBean);
				}
			});
			ImageView gameIcon = (ImageView) root.findViewById(R.id.game_iv);
			TextView gameName = (TextView) root.findViewById(R.id.game_name_tv);
			TextView gameSize = (TextView) root.findViewById(R.id.game_size_tv);
			final TextView downLoadCount = (TextView) root
					.findViewById(R.id.download_count_tv);
			final ProgressButton downloadBtn = (ProgressButton) root
					.findViewById(R.id.game_download_btn);
			ImageView gameCornerIcon = (ImageView) root
					.findViewById(R.id.game_image_tag);
			TextView gameComment = (TextView) root
					.findViewById(R.id.game_desc);
			TextView gameTagTV = (TextView) root.findViewById(R.id.game_tag_tv);
			gameTypeTV = (TextView) root.findViewById(R.id.game_type_tv);
			gameTypeTV.setPadding(2, 0, 13, 0);
			gameTypeTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Searches by whatever type text is shown when tapped, which is the gameClass
					// set at the end of setdata.
					String tag = gameTypeTV.getText().toString();
					UIUtils.gotoSearchTagActivity(tag);
				}
			});
			View dividerView2 = root
					.findViewById(R.id.divider_view2);
			
			downloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					downloadBtn.onClick();
				}
			});
			
			final GameBean gameBean = item.itemBean.game;
			downloadBtn.setGameInfo(gameBean);
			if (gameBean.gameIconSmall != null
					&& !gameBean.gameIconSmall.isEmpty()) {
				Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1)
						.into(gameIcon);
			}
			// A rich-text name, when present, is parsed as HTML so its markup styles the title;
			// otherwise the plain name is shown.
			if (gameBean.gameRTFGameName != null) {
				gameName.setText(Html.fromHtml(gameBean.gameRTFGameName));
			} else {
				gameName.setText(gameBean.gameName);
			}
			gameSize.setText(gameBean.gameSizeShow);
			if (gameBean.gameDownloadCountNick != null) {
				downLoadCount.setVisibility(View.VISIBLE);
				// The count nick is formatted into the game_list_download string resource.
				downLoadCount.setText(ctx.getString(
						R.string.game_list_download,
						gameBean.gameDownloadCountNick));
			} else {
				downLoadCount.setVisibility(View.GONE);
			}
			
			String cornerIcon = gameBean.itemCornerIcon;
			// Each optional field from here on sets its view both visible and gone, so a recycled
			// row never keeps a badge, comment, tag or type from a previous game.
			if (cornerIcon == null || TextUtils.isEmpty(cornerIcon)) {
				gameCornerIcon.setVisibility(View.GONE);
			} else {
				Picasso.with(ctx)
				.load(cornerIcon)
				.into(gameCornerIcon);
				gameCornerIcon.setVisibility(View.VISIBLE);
			}
			String comment = gameBean.itemComment;
			if (comment == null || TextUtils.isEmpty(comment)) {
				gameComment.setVisibility(View.GONE);
			} else {
				gameComment.setVisibility(View.VISIBLE);
				gameComment.setText(comment);
			}
			
			// The second divider is shown and hidden together with the service tag.
			if (!TextUtils.isEmpty(gameBean.gameServiceTag)) {
				gameTagTV.setVisibility(View.VISIBLE);
				dividerView2.setVisibility(View.VISIBLE);
				gameTagTV.setText(gameBean.gameServiceTag);
			} else {
				gameTagTV.setVisibility(View.GONE);
				dividerView2.setVisibility(View.GONE);
			}
			String type = gameBean.gameClass;
			if (TextUtils.isEmpty(type)) {
				gameTypeTV.setVisibility(View.GONE);
			} else{
				gameTypeTV.setVisibility(View.VISIBLE);
				gameTypeTV.setText(type);
			}
		}
	}
	private class TopicHolder {
		View root;

		/**
		 * Rebuilds the topic list on every bind: removeAllViews clears images left by an earlier
		 * binding of a recycled row, then one image view is inflated per sub game.
		 */
		public void setdata(HomePageItem item) {
			LinearLayout mTopicView = (LinearLayout) root
					.findViewById(R.id.topic_list);
			if (item.itemBeans != null&& item.itemBeans.size() != 0) {
				float density = ctx.getResources().getDisplayMetrics().density;
				int lwidth = ClientInfo.getInstance().screenWidth;
				// Each image is sized to the screen width by half that height; for example, 1080
				// wide gives 1080 by 540.
				int lheight = lwidth / 2;
				mTopicView.removeAllViews();
				for (GameListItemBean gameitem : item.itemBeans) {
					View view = LayoutInflater.from(ctx).inflate(
							R.layout.homenew_topicpanel_item, null);
					ImageView iv = (ImageView) view.findViewById(R.id.topic_iv);
					// The bean is stored on the image so the click handler can read it back from
					// the clicked view.
					iv.setTag(gameitem);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameListItemBean gameitem = (GameListItemBean) v
									.getTag();
							UIUtils.onClickGameListItem(gameitem);
						}
					});
					view.setLayoutParams(new LinearLayout.LayoutParams(lwidth,
							lheight));
					if (gameitem.itemImg != null && !gameitem.itemImg.isEmpty()) {
						Picasso.with(ctx).load(gameitem.itemImg)
								.into(iv);
					}
					mTopicView.addView(view);
				}
			}
		}
	}

	private class TitleHolder {
		View root;

		/**
		 * Tapping the title opens the subject list for a display-type-7 panel and the game list,
		 * with name and description, for any other type, both keyed by itemCode.
		 */
		public void setdata(final HomePageItem item, int position) {
			TextView title = (TextView) root.findViewById(R.id.panel_title_tv);
			title.setText(item.itemBean.itemNickName);
			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameListItemBean gameitem = item.itemBean;
					if (gameitem.subGamelistDisplayType == 7) {
						UIUtils.gotoSubjectsListActivity(gameitem.itemCode);
					} else {
						UIUtils.gotoGameListActivity(gameitem.itemCode,
								gameitem.itemNickName, gameitem.itemDesc);
					}
				}
			});
		}
	}


	
}
