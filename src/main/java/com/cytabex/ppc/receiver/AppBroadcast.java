/*
 * Reacts to package install, removal and replacement broadcasts by keeping the local "my games"
 * store in step with what is on the device. Installs and replacements go through installedGame.
 * That method either completes a tracked download by storing it, optionally deleting its apk and
 * logging a statistics event, or adopts a game installed from elsewhere when the memory cache
 * lists its package. Removals delete the stored row, and for games flagged as pirate may install
 * an already downloaded apk. Every broadcast ends by asking NotificationService to show game
 * update notices immediately.
 */
package com.cytabex.ppc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinorio.beans.GameBean;
import com.prinorio.download.AppManagerCenter;
import com.prinorio.download.DownloadTaskMgr;
import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.ui.datamgr.LocalAllAppsManagerUtil;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.StatisticsUtils;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.cytabex.ppc.service.NotificationService;

import java.util.HashSet;

/**
 * 广播接收，安装、卸载游戏
 */
public class AppBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The data URI has the form "package:<name>", so the trimmed text after the first colon is
		// the package name; for example "package:com.a.b" gives "com.a.b".
		String data = intent.getData().toString();// package:com.example.testproject
		String pkg = data.substring(data.indexOf(":") + 1).trim();
		
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			//安装
			installedGame(pkg);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			//卸载
			//盗版游戏被卸载后，从本地数据库中删除，并根据状态安装游戏apk
			if(MyGamesDataSource.getInstance().isPirateGame(pkg)){
				// The game is read before the delete on the next line because its row is gone
				// afterwards, and its fields are still needed for the state check and install.
				GameBean game = MyGamesDataSource.getInstance().getGameByPkgName(pkg);
				MyGamesDataSource.getInstance().deleteGameByPkgName(pkg);

				// The state is checked after the database row is gone; only APP_STATE_DOWNLOADED
				// triggers installing the downloaded apk.
				int installState = AppManagerCenter.getGameAppState(game.gamePkgName, game.gameCode, game.gameVersionCode);
				if (installState == AppManagerCenter.APP_STATE_DOWNLOADED) {
					AppManagerCenter.installGameApk(game, false);					
				}
			}else{
				MyGamesDataSource.getInstance().deleteGameByPkgName(pkg);
			}
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			//覆盖安装
			installedGame(pkg);
		}
		
		// Runs for every broadcast, including removals skipped because EXTRA_REPLACING is set;
		// startNotification does nothing while curActivityContext is null.
		NotificationService.startNotification(MainApplication.curActivityContext, NotificationService.ACT_NOTIFY_GAMES_INFO_AT_ONCE);
	}
	
	//安装游戏后的动作
	private void installedGame(String pkgName){
		// A non-null result means the package came from one of this app's own download tasks
		// rather than another source.
		GameBean game = DownloadTaskMgr.getInstance().getDownloadGameByPkgname(pkgName);
		if (game != null) {
			MyGamesDataSource.getInstance().addGame(game);
			DownloadTaskMgr.getInstance().installedGame(pkgName);

			// Only the exact stored value "on" enables deletion; any other or missing value keeps
			// the apk file and its task.
			String del = DataStoreUtils.readLocalInfo("del_apk");// 检测设置是否需要删除已安装游戏的*.apk文件
			if ("on".equals(del)) {
				FileUtils.deleteDownloadAPK(game.gameCode);
				DownloadTaskMgr.getInstance().deleteDownloadTask(game);
				ToastUtils.showToast(R.string.delete_apk_done);
			}
			
			// Both branches log the same event type and differ only in the source constant chosen
			// by fromOtherSource.
			if (game.fromOtherSource) {
				StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 13, game.gameCode, pkgName, StatisticsGameEvent.GAMEEVENT_FROM_THIRD_APP_MARKET, game.listcode));
			}else{
				StatisticsUtils.addGameEvent(new StatisticsGameEvent((short) 13, game.gameCode, pkgName, StatisticsGameEvent.GAMEEVENT_FROM_SELF, game.listcode));
			}
			
		} else {
			// 非本地安装的游戏APP，其他渠道安装
			HashSet<String> gameMaps = MainApplication.getMemeryCache().getGames();
			// Packages missing from the cached game set are treated as non-games and return early,
			// which also skips the version sync below.
			if (!gameMaps.contains(pkgName))
				return;

			if (!MyGamesDataSource.getInstance().mygamesContain(pkgName)) {
				addToMyGame(pkgName);//加入我的游戏
			}
			
		}

		// Reached for tracked downloads and for cached games, but never for packages that returned
		// early above.
		MyGamesDataSource.getInstance().sychronizeOneGameVersionInfo(pkgName);
	}
	
	//其他渠道安装游戏APP后，加入到我的游戏的逻辑
	private GameBean addToMyGame(String pkgName){
		
		//先检查本地数据库，避免重复加入
		GameBean game = MyGamesDataSource.getInstance().getGameByPkgName(pkgName);
		// Checking the store first returns an already stored game as is, so a game is not added
		// twice.
		if(game == null){
			game = LocalAllAppsManagerUtil.createGameBeanByPkgName(pkgName);
			MyGamesDataSource.getInstance().addGame(game);			
		}
		
		return game;
	}
	
}
