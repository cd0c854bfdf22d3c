package com.prinorio.beans;

import com.prinorio.net.beans.Game;
import com.prinorio.net.beans.GameScreenshot;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏信息
 * Filled from a server Game, from the local database or from an installed package.
 */
public class GameBean implements Serializable {

	/**
	 * Values of gameType.
	 */
	public static class GameType {
		// 联网游戏
		public static final byte ONLINE_GAME = 2;
	}

	private static final long serialVersionUID = 1L;
	// 游戏代码
	public String gameCode;
	// 游戏包名
	public String gamePkgName;
	// 游戏名称
	public String gameName;
	// 富文本游戏名称
	public String gameRTFGameName;
	// 游戏图标
	public String gameIconSmall;
	// 版本名称
	public String gameVer;
	// 版本号
	public int gameVersionCode;
	// 签名hash
	public int gameHashcode;
	// 安装包大小
	public long gameSize;
	public String gameSizeShow;
	public String gameDownloadUrl;
	// 安装包校验码
	public String gameCheckKey;
	public String gameDownloadCountNick;
	// 启动类名
	public String gameActivity;
	// 游戏类型，见GameType
	public byte gameType;
	// 游戏分类
	public String gameClass;
	// 开发商
	public String gameCp;
	public String gameDesc;
	public String gameTag;
	public String gameServiceTag;
	public String gameUpdatetimeNick;
	public String gameNewsUrl;
	public String gameTacticsUrl;
	public String gameBbsUrl;
	public String gameBibleUrl;
	public long gameNewsUpdatetime;
	// 开服表
	public String gameServerListUrl;
	public String gameSecurityDetail;
	public String gameSecurityTags;
	public ArrayList<GameScreenshotBean> screenshots;
	public byte gameImgDisplayType;
	// 评分，十分制乘以10
	public short gameScore;
	public int gameCommentsNum;

	// 来源列表
	public String listcode;
	// 列表项类型，4为外链
	public byte itemType;
	// 点评
	public String itemComment;
	// 角标
	public String itemCornerIcon;
	// 是否来自第三方市场
	public boolean fromOtherSource;

	public GameBean() {

	}

	/**
	 * Copies the server game; listcode names the list the game was shown in.
	 */
	public GameBean(Game game, String listcode) {
		this.listcode = listcode;
		this.gameCode = game.getGameCode();
		this.gamePkgName = game.getGamePkgName();
		this.gameName = game.getGameName();
		this.gameRTFGameName = game.getGameRTFGameName();
		this.gameIconSmall = game.getGameIconSmall();
		this.gameVer = game.getGameVer();
		// Numeric fields go through NumberUtils, so a missing value becomes 0.
		this.gameVersionCode = NumberUtils.getIntegerValue(game.getGameVerInt());
		this.gameHashcode = NumberUtils.getIntegerValue(game.getGameHashcode());
		this.gameSize = NumberUtils.getLongValue(game.getGameSize());
		this.gameSizeShow = game.getGameSizeShow();
		this.gameDownloadUrl = game.getGameDownloadUrl();
		this.gameCheckKey = game.getGameCheckKey();
		this.gameDownloadCountNick = game.getGameDownloadCountNick();
		this.gameActivity = game.getGameActivity();
		this.gameType = NumberUtils.getByteValue(game.getGameType());
		this.gameClass = game.getGameClass();
		this.gameCp = game.getGameCp();
		this.gameDesc = game.getGameDesc();
		this.gameTag = game.getGameTag();
		this.gameServiceTag = game.getGameServiceTag();
		this.gameUpdatetimeNick = game.getGameUpdatetimeNick();
		this.gameNewsUrl = game.getGameNewsUrl();
		this.gameTacticsUrl = game.getGameTacticsUrl();
		this.gameBbsUrl = game.getGameBbsUrl();
		this.gameBibleUrl = game.getGameBibleUrl();
		this.gameNewsUpdatetime = NumberUtils.getLongValue(game.getGameNewsUpdatetime());
		this.gameServerListUrl = game.getGameServerListUrl();
		this.gameSecurityDetail = game.getGameSecurityDetail();
		this.gameSecurityTags = game.getGameSecurityTags();
		this.gameImgDisplayType = NumberUtils.getByteValue(game.getGameImgDisplayType());
		this.gameScore = NumberUtils.getShortrValue(game.getGameScore());
		this.gameCommentsNum = NumberUtils.getIntegerValue(game.getGameCommentsNum());
		if (game.getScreenshots() != null) {
			screenshots = new ArrayList<GameScreenshotBean>();
			for (GameScreenshot shot : game.getScreenshots()) {
				GameScreenshotBean screenshot = new GameScreenshotBean();
				screenshot.gameImgSmall = shot.getGameImgSmall();
				screenshot.gameImgBig = shot.getGameImgBig();
				screenshot.isVideo = NumberUtils.getShortrValue(shot.getVideo());
				screenshots.add(screenshot);
			}
		}
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public short getGameScore() {
		return gameScore;
	}

	public int getGameCommentsNum() {
		return gameCommentsNum;
	}
}
