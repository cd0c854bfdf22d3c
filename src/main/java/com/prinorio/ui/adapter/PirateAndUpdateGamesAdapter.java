/*
 * Shows at most four of the user's games, each row built by the base adapter with the game name
 * hidden, and turns a tap into a pause, download or install. A tap on a pirate game that is
 * installed or has an update first shows a replacement dialog, unless a stored preference skips
 * it. The dialog's positive button then downloads the game held in selectItem. onItemClick must
 * set selectItem before that callback runs, since both read it.
 */
package com.prinorio.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.ui.dialog.ReplaceGameDialog;
import com.prinorio.util.DataStoreUtils;
import com.cytabex.ppc.R;
import com.cytabex.ppc.activity.RootActivity;

public class PirateAndUpdateGamesAdapter extends MygamesBaseAdapter {
	private static final String ALERT_PIRATE_GAME_DLG ="alert_replace_dlg";
	
	public PirateAndUpdateGamesAdapter(RootActivity inContext, String pageTag) {
		super(inContext, pageTag);
	}

	@Override
	public int getCount() {
		// Caps the rows at four; for example, six games show only the first four.
		int size = myGamesList.size();
		if (size > 4)
			size = 4;
		return size;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mygameNameTV.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onItemClick(int position) {
		// Bounds are checked against the full list, not the capped count.
		if (position >= 0 && position < myGamesList.size()) {
			selectItem = myGamesList.get(position);
			GameBean game = selectItem.myGame;
			int state = getMygameState(game);

			// For a pirate game in APP_STATE_INSTALLED or APP_STATE_UPDATE, the user confirms the
			// replacement before any download starts.
			if(MyGamesDataSource.getInstance().isPirateGame(game.gamePkgName) && (AppManagerCenter.APP_STATE_INSTALLED==state || AppManagerCenter.APP_STATE_UPDATE==state)){
				alertReplaceApp();
			}else{
				// Downloading or waiting pauses; paused or update starts the download; downloaded
				// installs; any other state, such as installed, does nothing.
				switch (state) {
				case AppManagerCenter.APP_STATE_DOWNLOADING:
				case AppManagerCenter.APP_STATE_WAIT:
					AppManagerCenter.pauseDownload(game, true);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOAD_PAUSE:
					downloadGame(game);
					break;
				case AppManagerCenter.APP_STATE_DOWNLOADED:
					AppManagerCenter.installGameApk(game);
					break;
				case AppManagerCenter.APP_STATE_UPDATE:
					downloadGame(game);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void alertReplaceApp(){
		// A stored value of "on" skips the dialog and downloads right away.
		String checkVal = DataStoreUtils.readLocalInfo("not_show_replace");
		if("on".equals(checkVal)){
			if (selectItem != null) {
				GameBean game = selectItem.myGame;
				downloadGame(game);
			}
		}else{
			String title = activity.getString(R.string.pirate_game);
			String positive = activity.getString(R.string.replace);
			String negative = activity.getString(R.string.cancel);
			ReplaceGameDialog updateGameDlg = ReplaceGameDialog.newInstance(title, positive,negative );
			activity.showDialog(updateGameDlg, ALERT_PIRATE_GAME_DLG);
		}
	}
	
	@Override
	public void doNegativeClick(String tag) {}
	
	
	@Override
	public void doPositiveClick(String tag, Object objects) {
		// Only the replacement dialog's tag triggers the download.
		if(ALERT_PIRATE_GAME_DLG.equals(tag)){
			if (selectItem != null) {
				GameBean game = selectItem.myGame;
				downloadGame(game);
			}
		}
	}
}
