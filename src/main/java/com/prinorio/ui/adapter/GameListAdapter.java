/*
 * Binds a list of games to rows with an icon, name, size, download count, corner badge,
 * description, category and service tag, plus a download button that shows progress. Every bound
 * row adds its package name to a set. A download listener registered through
 * setDownlaodRefreshHandle redraws the list only for packages in that set, and
 * removeDownLoadHandler unregisters it again. Tapping a row opens the game's detail or market
 * page. A long press offers cancel, delete, uninstall or start options, chosen from the game's
 * current local download or install state.
 */
package com.prinorio.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 游戏列表的Adapter
 * 
 * 
 */
public class GameListAdapter extends GameListBaseAdapter {

	protected ArrayList<GameBean> items;
	protected Context ctx;
	private UIDownLoadListener listener = null;
	private boolean isShowIndex = false;
	/**
	 * Grows with each bound row and is never cleared here, so it holds every package shown since
	 * the adapter was built.
	 */
	private HashSet<String> pkgs = new HashSet<String>();
	private boolean isShowClass = true;
	/**
	 * Number given to the first row when index numbers are shown.
	 */
	private int startId = 0;

	static class ViewHolder {
		ImageView gameIcon;
		TextView gameName;
		ProgressButton downloadBtn;
		TextView gameTypeTV;
		TextView gameTagTV;
		TextView gameSize;
		TextView downLoadCount;// 下载量
		ImageView gameCornerIcon;
		TextView gameComment;// 游戏简介
		TextView gameNumberTitle;// 序号
		RelativeLayout baseInfoLL;
		View dividerView2;

		/**
		 * Even flags get the green tag background and odd ones the blue, for example 3 gives blue.
		 */
		public void setTypeTextBg(int flag) {
			int curBgId = R.drawable.tag_green_bg;
			if (flag % 2 == 0)
				curBgId = R.drawable.tag_green_bg;
			else
				curBgId = R.drawable.tag_blue_bg;
			gameTypeTV.setBackgroundResource(curBgId);
			// Padding is set again after the background, because a background drawable can change
			// a view's padding.
			gameTypeTV.setPadding(2, 0, 16, 0);
		}
	}

	public GameListAdapter(Context ctx) {
		this(ctx, false, 0);
	}

	/**
	 * isShowID turns on the index number beside each name, counted from startId.
	 */
	public GameListAdapter(Context ctx, boolean isShowID, int startId) {

		items = new ArrayList<GameBean>();
		this.ctx = ctx;
		initAdapter();
		this.isShowIndex = isShowID;
		this.startId = startId;
	}

	private void initAdapter() {

		// Download events come for any package; only those shown in this list cause a redraw.
		listener = new UIDownLoadListener() {
			@Override
			public void onRefreshUI(String pkgName) {
				if (pkgs.contains(pkgName)) {
					GameListAdapter.this.notifyDataSetChanged();
				}

			}
		};
	}

	public void setIsShowClass(boolean isShowClass) {
		this.isShowClass = isShowClass;
	}

	public void setData(ArrayList<GameBean> data) {
		if (data != null) {
			// The passed list becomes the adapter's list itself, so later addData calls append
			// into the caller's list. A null argument keeps the current items but still refreshes.
			items = data;
		}
		notifyDataSetChanged();
	}

	public void addData(ArrayList<GameBean> data) {
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void clearAll() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GameBean getItem(int position) {
		// Returns null for any position outside the list, so callers such as getView and
		// onItemClick can check for null instead of bounds.
		return position < 0 || items.isEmpty() || position >= items.size() ? null
				: items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.activity_game_listview_item, null);
			holder.gameIcon = (ImageView) convertView
					.findViewById(R.id.game_iv);
			holder.gameName = (TextView) convertView
					.findViewById(R.id.game_name_tv);
			holder.gameSize = (TextView) convertView
					.findViewById(R.id.game_size_tv);
			holder.downLoadCount = (TextView) convertView
					.findViewById(R.id.download_count_tv);
			holder.gameCornerIcon = (ImageView) convertView
					.findViewById(R.id.game_image_tag);
			holder.gameComment = (TextView) convertView
					.findViewById(R.id.game_desc);
			holder.gameTagTV = (TextView) convertView
					.findViewById(R.id.game_tag_tv);
			holder.gameTypeTV = (TextView) convertView
					.findViewById(R.id.game_type_tv);

			holder.gameTypeTV.setPadding(2, 0, 16, 0);
			holder.gameNumberTitle = (TextView) convertView
					.findViewById(R.id.item_title_number_tv);
			// The listeners are attached once per inflated row but outlive rebinding. They read
			// the holder's views at click time, so they act on whatever game is bound now.
			final ViewHolder finalHolder = holder;
			holder.gameTypeTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Searches with the category text shown at the moment of the click; the byte
					// argument selects the kind of search.
					UIUtils.gotoSearchKeyWordActivity(finalHolder.gameTypeTV
							.getText().toString(), (byte) 1);
				}
			});
			holder.dividerView2 = convertView.findViewById(R.id.divider_view2);
			holder.downloadBtn = (ProgressButton) convertView
					.findViewById(R.id.game_download_btn);
			holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The button acts on the game set through setGameInfo. The list is then
					// redrawn so every row's button reflects the new state.
					finalHolder.downloadBtn.onClick();
					notifyDataSetChanged();
				}
			});
			holder.baseInfoLL = (RelativeLayout) convertView
					.findViewById(R.id.game_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GameBean gameBean = getItem(position);
		// Leaves the view as it was, unbound, when there is no item at this position.
		if (gameBean == null) {
			return convertView;
		}
		// Registered here so download events for this package redraw the list.
		pkgs.add(gameBean.gamePkgName);

		holder.downloadBtn.setGameInfo(gameBean);

		// 设置游戏名
		if (gameBean.gameRTFGameName != null) {
			holder.gameName.setText(Html.fromHtml(gameBean.gameRTFGameName));
		} else if (isShowIndex) {
			holder.gameNumberTitle.setVisibility(View.VISIBLE);
			// For example, startId 1 with position 0 shows "1", and position 4 shows "5".
			holder.gameNumberTitle.setText(String.valueOf(startId + position));
			holder.gameName.setText(gameBean.gameName);
		} else {
			holder.gameName.setText(gameBean.gameName);
			holder.gameNumberTitle.setVisibility(View.GONE);// 序号隐藏
		}
		holder.gameSize.setText(gameBean.gameSizeShow);

		// 下载量
		if (gameBean.gameDownloadCountNick != null) {
			holder.downLoadCount.setVisibility(View.VISIBLE);
			holder.downLoadCount.setText(ctx.getString(
					R.string.game_list_download, gameBean.gameDownloadCountNick));
		} else {
			holder.downLoadCount.setVisibility(View.GONE);
		}

		// Only loads when a small icon URL is present; otherwise the recycled ImageView keeps its
		// previous image.
		if (gameBean.gameIconSmall != null
				&& !gameBean.gameIconSmall.isEmpty()) {
			// 游戏图标的URL
			Picasso.with(ctx).load(gameBean.gameIconSmall).placeholder(R.drawable.default_icon1).into(holder.gameIcon);
		}
		String cornerIcon = gameBean.itemCornerIcon;
		// Uses fit() so the badge is scaled to the size of its ImageView.
		if (cornerIcon != null && !TextUtils.isEmpty(cornerIcon)) {
			Picasso.with(ctx).load(cornerIcon).fit().into(holder.gameCornerIcon);
			holder.gameCornerIcon.setVisibility(View.VISIBLE);
		} else {
			holder.gameCornerIcon.setVisibility(View.GONE);
		}
		// 详细描述
		String comment = gameBean.itemComment;
		if (comment != null && !TextUtils.isEmpty(comment)) {
			holder.gameComment.setVisibility(View.VISIBLE);
			holder.gameComment.setText(comment);
		} else {
			holder.gameComment.setVisibility(View.GONE);
		}
		// 类型
		if (isShowClass) {
			String type = gameBean.gameClass;
			if (TextUtils.isEmpty(type)) {
				holder.gameTypeTV.setVisibility(View.GONE);
			} else {
				holder.gameTypeTV.setVisibility(View.VISIBLE);
				holder.gameTypeTV.setText(type);
			}
		} else {
			holder.gameTypeTV.setVisibility(View.GONE);
		}

		// tag
		if (TextUtils.isEmpty(gameBean.gameServiceTag)) {
			holder.gameTagTV.setVisibility(View.GONE);
			holder.dividerView2.setVisibility(View.GONE);
		} else {
			holder.gameTagTV.setVisibility(View.VISIBLE);
			holder.dividerView2.setVisibility(View.VISIBLE);
			holder.gameTagTV.setText(gameBean.gameServiceTag);
		}
		return convertView;
	}

	private void downloadCancel(GameBean item) {
		AppManagerCenter.cancelDownload(item);
	}

	public void onItemClick(int position, boolean isFrom3rdApp) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		GameBean item = getItem(position);
		if (item == null) {
			return;
		}
		// Item type 4 goes to the market page by package and code; every other type opens the
		// in-app detail page.
		if (item.itemType == 4) {// 外链
			UIUtils.gotoMarket(item.gamePkgName, item.gameCode);
		} else {
			UIUtils.gotoGameDetail(item.gameCode, item.gamePkgName, item.gameName, isFrom3rdApp, item.listcode);
		}
	}

	public void onItemLongClick(RootActivity activity, int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		GameBean item = getItem(position);
		// The local state comes from the package name, game code and version code. It picks which
		// dialog to show, and states with no case show nothing.
		int localAppstate = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
		switch (localAppstate) {
		case AppManagerCenter.APP_STATE_DOWNLOADING:

			PopmenuDialog.OnClickListener listener = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int stringId) {
					if (R.string.dlg_cancel_download == stringId) {
						downloadCancel(item);
					}
				}
			};
			// Only the cancel-download option acts; other choices in the dialog are ignored.
			DialogUtils.createCancleDlg((RootActivity) activity, listener);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			PopmenuDialog.OnClickListener listenerAdd = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int stringId) {
					downloadCancel(item);

				}
			};
			DialogUtils.createCancleDlg((RootActivity) activity, listenerAdd);
			break;
		case AppManagerCenter.APP_STATE_WAIT:
			PopmenuDialog.OnClickListener listenerCancel = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int StringId) {
					if (R.string.dlg_cancel_download == StringId) {
						AppManagerCenter.cancelDownload(item);
					}
				}
			};
			DialogUtils.createCancleDlg((RootActivity) activity, listenerCancel);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			PopmenuDialog.OnClickListener listenerDelete = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int stringId) {
					if (R.string.dlg_delete_pkg == stringId) {
						// Removes the downloaded package file for this game.
						AppManagerCenter.deleteDownloadGameApk(item);
					}
				}
			};
			DialogUtils.createDeleteDlg((RootActivity) activity, listenerDelete);
			break;
		case AppManagerCenter.APP_STATE_INSTALLED:
			PopmenuDialog.OnClickListener listener1 = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int stringId) {
					if (R.string.dlg_uninstall_game == stringId) {
						String packageName = item.gamePkgName;
						AppManagerCenter.uninstallGameApp(packageName);
					}

				}
			};
			DialogUtils.createUninstallDlg((RootActivity) activity, listener1);
			break;
		case AppManagerCenter.APP_STATE_UPDATE:
			PopmenuDialog.OnClickListener listener2 = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int stringId) {
					if (R.string.dlg_start_game == stringId) {
						// Online games need a signed-in user; without one the login dialog is
						// shown and the game is not started.
						if (MainApplication.getCurUser() == null
								&& item.gameType == GameBean.GameType.ONLINE_GAME) {
							DialogUtils.showLoginDialog();
							return;
						}
						UIUtils.startGame(item);
					} else if (R.string.dlg_uninstall_game == stringId) {
						String packagename = item.gamePkgName;
						AppManagerCenter.uninstallGameApp(packagename);
					}
				}
			};

			DialogUtils.createMultiDlg((RootActivity) activity, listener2);
			break;

		default:
			break;
		}
	}

	/**
	 * Call this when the list stops being shown, to pair with setDownlaodRefreshHandle so the
	 * listener stops receiving events.
	 */
	public void removeDownLoadHandler() {
		AppManagerCenter.removeDownloadRefreshHandle(listener);
	}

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
