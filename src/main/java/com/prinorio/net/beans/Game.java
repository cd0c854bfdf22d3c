package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One game as the server sends it. Also sent back, with only package name, version code
 * and signer hash set, to ask for upgrades.
 */
public class Game implements Serializable {

	private static final long serialVersionUID = -2815415436379042360L;

	// 游戏代码
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	// 游戏包名
	@TLVAttribute(tag = 10011105, charset = "UTF-8")
	private String gamePkgName;

	// 游戏名称
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;

	// 富文本游戏名称
	@TLVAttribute(tag = 10011119, charset = "UTF-8")
	private String gameRTFGameName;

	// 游戏图标
	@TLVAttribute(tag = 10011113, charset = "UTF-8")
	private String gameIconSmall;

	// 版本名称
	@TLVAttribute(tag = 10011110, charset = "UTF-8")
	private String gameVer;

	// 版本号
	@TLVAttribute(tag = 10011114)
	private Integer gameVerInt;

	// 签名hash
	@TLVAttribute(tag = 10011115)
	private Integer gameHashcode;

	// 安装包大小
	@TLVAttribute(tag = 10011108)
	private Long gameSize;

	// 安装包大小（显示用）
	@TLVAttribute(tag = 10011107, charset = "UTF-8")
	private String gameSizeShow;

	// 下载地址
	@TLVAttribute(tag = 10011112, charset = "UTF-8")
	private String gameDownloadUrl;

	// 安装包校验码，与ApkUpgrade.checkKey同一tag
	@TLVAttribute(tag = 10011190, charset = "UTF-8")
	private String gameCheckKey;

	// 下载次数（显示用）
	@TLVAttribute(tag = 10011117, charset = "UTF-8")
	private String gameDownloadCountNick;

	// 启动类名
	@TLVAttribute(tag = 10011106, charset = "UTF-8")
	private String gameActivity;

	// 游戏类型：单机、联网
	@TLVAttribute(tag = 10011104)
	private Byte gameType;

	// 游戏分类
	@TLVAttribute(tag = 10011101, charset = "UTF-8")
	private String gameClass;

	// 开发商
	@TLVAttribute(tag = 10011102, charset = "UTF-8")
	private String gameCp;

	// 游戏简介
	@TLVAttribute(tag = 10011116, charset = "UTF-8")
	private String gameDesc;

	// 游戏标签
	@TLVAttribute(tag = 10011103, charset = "UTF-8")
	private String gameTag;

	// 服务标签
	@TLVAttribute(tag = 10011131, charset = "UTF-8")
	private String gameServiceTag;

	// 更新时间（显示用）
	@TLVAttribute(tag = 10011118, charset = "UTF-8")
	private String gameUpdatetimeNick;

	// 新闻
	@TLVAttribute(tag = 10011133, charset = "UTF-8")
	private String gameNewsUrl;

	// 攻略
	@TLVAttribute(tag = 10011134, charset = "UTF-8")
	private String gameTacticsUrl;

	// 论坛
	@TLVAttribute(tag = 10011135, charset = "UTF-8")
	private String gameBbsUrl;

	// 小百科
	@TLVAttribute(tag = 10011136, charset = "UTF-8")
	private String gameBibleUrl;

	// 新闻更新时间
	@TLVAttribute(tag = 10011137)
	private Long gameNewsUpdatetime;

	// 开服表
	@TLVAttribute(tag = 10011138, charset = "UTF-8")
	private String gameServerListUrl;

	// 安全检测详情
	@TLVAttribute(tag = 10011152, charset = "UTF-8")
	private String gameSecurityDetail;

	// 安全检测标签
	@TLVAttribute(tag = 10011153, charset = "UTF-8")
	private String gameSecurityTags;

	// 游戏截图
	@TLVAttribute(tag = 10020006)
	private ArrayList<GameScreenshot> screenshots;

	// 截图展示方式
	@TLVAttribute(tag = 10011132)
	private Byte gameImgDisplayType;

	// 游戏评分，与GameComment同一tag
	@TLVAttribute(tag = 10011215)
	private Short gameScore;

	// 评论数
	@TLVAttribute(tag = 10011212)
	private Integer gameCommentsNum;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGamePkgName() {
		return gamePkgName;
	}

	public void setGamePkgName(String gamePkgName) {
		this.gamePkgName = gamePkgName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameRTFGameName() {
		return gameRTFGameName;
	}

	public void setGameRTFGameName(String gameRTFGameName) {
		this.gameRTFGameName = gameRTFGameName;
	}

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getGameVer() {
		return gameVer;
	}

	public void setGameVer(String gameVer) {
		this.gameVer = gameVer;
	}

	public Integer getGameVerInt() {
		return gameVerInt;
	}

	public void setGameVerInt(Integer gameVerInt) {
		this.gameVerInt = gameVerInt;
	}

	public Integer getGameHashcode() {
		return gameHashcode;
	}

	public void setGameHashcode(Integer gameHashcode) {
		this.gameHashcode = gameHashcode;
	}

	public Long getGameSize() {
		return gameSize;
	}

	public void setGameSize(Long gameSize) {
		this.gameSize = gameSize;
	}

	public String getGameSizeShow() {
		return gameSizeShow;
	}

	public void setGameSizeShow(String gameSizeShow) {
		this.gameSizeShow = gameSizeShow;
	}

	public String getGameDownloadUrl() {
		return gameDownloadUrl;
	}

	public void setGameDownloadUrl(String gameDownloadUrl) {
		this.gameDownloadUrl = gameDownloadUrl;
	}

	public String getGameCheckKey() {
		return gameCheckKey;
	}

	public void setGameCheckKey(String gameCheckKey) {
		this.gameCheckKey = gameCheckKey;
	}

	public String getGameDownloadCountNick() {
		return gameDownloadCountNick;
	}

	public void setGameDownloadCountNick(String gameDownloadCountNick) {
		this.gameDownloadCountNick = gameDownloadCountNick;
	}

	public String getGameActivity() {
		return gameActivity;
	}

	public void setGameActivity(String gameActivity) {
		this.gameActivity = gameActivity;
	}

	public Byte getGameType() {
		return gameType;
	}

	public void setGameType(Byte gameType) {
		this.gameType = gameType;
	}

	public String getGameClass() {
		return gameClass;
	}

	public void setGameClass(String gameClass) {
		this.gameClass = gameClass;
	}

	public String getGameCp() {
		return gameCp;
	}

	public void setGameCp(String gameCp) {
		this.gameCp = gameCp;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getGameTag() {
		return gameTag;
	}

	public void setGameTag(String gameTag) {
		this.gameTag = gameTag;
	}

	public String getGameServiceTag() {
		return gameServiceTag;
	}

	public void setGameServiceTag(String gameServiceTag) {
		this.gameServiceTag = gameServiceTag;
	}

	public String getGameUpdatetimeNick() {
		return gameUpdatetimeNick;
	}

	public void setGameUpdatetimeNick(String gameUpdatetimeNick) {
		this.gameUpdatetimeNick = gameUpdatetimeNick;
	}

	public String getGameNewsUrl() {
		return gameNewsUrl;
	}

	public void setGameNewsUrl(String gameNewsUrl) {
		this.gameNewsUrl = gameNewsUrl;
	}

	public String getGameTacticsUrl() {
		return gameTacticsUrl;
	}

	public void setGameTacticsUrl(String gameTacticsUrl) {
		this.gameTacticsUrl = gameTacticsUrl;
	}

	public String getGameBbsUrl() {
		return gameBbsUrl;
	}

	public void setGameBbsUrl(String gameBbsUrl) {
		this.gameBbsUrl = gameBbsUrl;
	}

	public String getGameBibleUrl() {
		return gameBibleUrl;
	}

	public void setGameBibleUrl(String gameBibleUrl) {
		this.gameBibleUrl = gameBibleUrl;
	}

	public Long getGameNewsUpdatetime() {
		return gameNewsUpdatetime;
	}

	public void setGameNewsUpdatetime(Long gameNewsUpdatetime) {
		this.gameNewsUpdatetime = gameNewsUpdatetime;
	}

	public String getGameServerListUrl() {
		return gameServerListUrl;
	}

	public void setGameServerListUrl(String gameServerListUrl) {
		this.gameServerListUrl = gameServerListUrl;
	}

	public String getGameSecurityDetail() {
		return gameSecurityDetail;
	}

	public void setGameSecurityDetail(String gameSecurityDetail) {
		this.gameSecurityDetail = gameSecurityDetail;
	}

	public String getGameSecurityTags() {
		return gameSecurityTags;
	}

	public void setGameSecurityTags(String gameSecurityTags) {
		this.gameSecurityTags = gameSecurityTags;
	}

	public ArrayList<GameScreenshot> getScreenshots() {
		return screenshots;
	}

	public void setScreenshots(ArrayList<GameScreenshot> screenshots) {
		this.screenshots = screenshots;
	}

	public Byte getGameImgDisplayType() {
		return gameImgDisplayType;
	}

	public void setGameImgDisplayType(Byte gameImgDisplayType) {
		this.gameImgDisplayType = gameImgDisplayType;
	}

	public Short getGameScore() {
		return gameScore;
	}

	public void setGameScore(Short gameScore) {
		this.gameScore = gameScore;
	}

	public Integer getGameCommentsNum() {
		return gameCommentsNum;
	}

	public void setGameCommentsNum(Integer gameCommentsNum) {
		this.gameCommentsNum = gameCommentsNum;
	}
}
