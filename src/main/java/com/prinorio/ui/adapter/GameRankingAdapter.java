/*
 * List adapter for a ranked list of games that binds each GameBean to a row showing its rank
 * number, icon, size, download count and a progress button. The constructor registers a download
 * listener with AppManagerCenter that redraws the whole list whenever any download refreshes, and
 * resetDownLoadHandler unregisters that same listener. A long press looks up the game's current
 * app state and opens the matching popup menu. The choices in that menu call AppManagerCenter to
 * cancel, delete, uninstall or start the game.
 */
package com.prinorio.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.UIDownLoadListener;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.dialog.PopmenuDialog;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.UIUtils;
import com.prinorio.ui.widget.ProgressButton;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

import java.util.ArrayList;

public class GameRankingAdapter extends GameListBaseAdapter {
	
	/**
	 * Backing list; setData replaces the reference rather than copying the list, so later changes
	 * to the passed list show up here after the next notify.
	 */
	public ArrayList<GameBean> items = new ArrayList<GameBean>();
	private Activity activity;
	/**
	 * Caches a row's child views on the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView gameIcon;
		TextView gameNumber; 
		TextView gameName; 
		TextView gameSize; 
		TextView downLoadCount;
		ProgressButton downLoadBtn; 
	}
	
	public GameRankingAdapter(RootActivity activity){
		super();
		this.activity = activity;
		// The listener must be assigned before setDownlaodRefreshHandle runs, because registration
		// passes the field's current value.
		listener = new UIDownLoadListener() {
			
			@Override
			public void onRefreshUI(String id) {
				notifyDataSetChanged();
			}
		};
		setDownlaodRefreshHandle();
	}
	
	public void clearAll() {
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Null input keeps the current list but still triggers a redraw.
	 */
	public void setData(ArrayList<GameBean> data) {
		if (data != null) {
			items = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GameBean getItem(int position) {
		// Throws on an index outside items, as ArrayList.get does.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_game_ranking_item, null);
			holder = new ViewHolder();
			holder.gameIcon = (ImageView) convertView.findViewById(R.id.game_iv);
			holder.gameNumber = (TextView) convertView.findViewById(R.id.game_number_tv);
			holder.gameName = (TextView) convertView.findViewById(R.id.game_name_tv);
			holder.gameSize = (TextView) convertView.findViewById(R.id.game_size_tv);
			holder.downLoadCount = (TextView) convertView.findViewById(R.id.download_count_tv);
			holder.downLoadBtn = (ProgressButton) convertView.findViewById(R.id.game_download_btn);
			holder.downLoadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The captured holder stays with this row view, and each bind gives its button
					// the current game through setGameInfo, so a click acts on whatever game the
					// row shows now.
					holder.downLoadBtn.onClick();
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GameBean gameBean = items.get(position);
		holder.downLoadBtn.setGameInfo(gameBean);
		BitmapMgr.loadBitmap(holder.gameIcon, gameBean.gameIconSmall, R.drawable.default_icon);
		holder.gameName.setText(gameBean.gameName);
		holder.gameSize.setText(gameBean.gameSizeShow);
		holder.downLoadCount.setText(activity.getString(R.string.game_list_download, gameBean.gameDownloadCountNick));
		
		// Rank is one-based: position 0 shows "1.".
		holder.gameNumber.setText(position + 1 + ".");
		return convertView;
	}
	private void downloadCancel(GameBean item) {
		AppManagerCenter.cancelDownload(item);
	}
	public void onItemLongClick(final int position) {
		// Out-of-range positions are ignored.
		if (position < 0 || position >= items.size())
			return;
		final GameBean item = items.get(position);
		// The state is looked up from the package name, game code and version code, and it decides
		// which dialog is shown.
		int state = AppManagerCenter.getGameAppState(item.gamePkgName, item.gameCode, item.gameVersionCode);
		switch (state) {
		case AppManagerCenter.APP_STATE_DOWNLOADING:
			PopmenuDialog.OnClickListener itemsListener = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int StringId) {
					if (R.string.dlg_cancel_download == StringId) {
						downloadCancel(item);
					}
				}
			};
			// This dialog's listener acts only on the cancel-download entry.
			DialogUtils.createCancleDlg(activity, itemsListener);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
			PopmenuDialog.OnClickListener posListener = new PopmenuDialog.OnClickListener() {

				@Override
				public void onClick(int StringId) {
						// In the paused state, any choice from this dialog cancels the download.
						downloadCancel(item);
				}
			};
			DialogUtils.createCancleDlg(activity, posListener);
			break;
		case AppManagerCenter.APP_STATE_DOWNLOADED:
			PopmenuDialog.OnClickListener startListener = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int pos) {
					if (R.string.dlg_delete_pkg == pos) {
						AppManagerCenter.deleteDownloadGameApk(item);
						return;
					}
				}
			};
			DialogUtils.createDeleteDlg(activity, startListener);
			break;
		case AppManagerCenter.APP_STATE_INSTALLED:
			PopmenuDialog.OnClickListener uninstallListener = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int pos) {
					if (R.string.dlg_uninstall_game == pos) {
						String packageName = item.gamePkgName;
						AppManagerCenter.uninstallGameApp(packageName);
						return;
					}
				}
			};
			DialogUtils.createUninstallDlg(activity, uninstallListener);
			break;
		case AppManagerCenter.APP_STATE_UPDATE:
			PopmenuDialog.OnClickListener installedListener = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int pos) {
					if (R.string.dlg_start_game == pos) {
						// Online games need a signed-in user; without one, the login dialog is
						// shown instead of starting the game.
						if(MainApplication.getCurUser() == null && item.gameType == GameBean.GameType.ONLINE_GAME)
	    				{
	    					DialogUtils.showLoginDialog();
	    					return;
	    				}
						UIUtils.startGame(item);
					} else if (R.string.dlg_uninstall_game == pos) {
						String packagename = item.gamePkgName;
						AppManagerCenter.uninstallGameApp(packagename);
					}
				}
			};
			DialogUtils.createMultiDlg(activity, installedListener);
			break;
		case AppManagerCenter.APP_STATE_WAIT:
			PopmenuDialog.OnClickListener mListener = new PopmenuDialog.OnClickListener() {
				@Override
				public void onClick(int pos) {
					if (R.string.dlg_cancel_download == pos) {
						AppManagerCenter.cancelDownload(item);
					}
				}
			};
			DialogUtils.createCancleDlg(activity, mListener);
			break;
		// Other states show no menu.
		default:
			break;
		
	}
	}
	
	private UIDownLoadListener listener;
	/**
	 * Unregisters the listener added in the constructor; after this, download refreshes no longer
	 * redraw this list.
	 */
	public void resetDownLoadHandler(){
		AppManagerCenter.removeDownloadRefreshHandle(listener);	
	}
	
	 /**设置下载刷新监听*/
    public void setDownlaodRefreshHandle(){
    	AppManagerCenter.setDownloadRefreshHandle(listener);
    }
	
}
