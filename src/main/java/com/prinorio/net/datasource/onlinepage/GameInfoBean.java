package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.AbstractNetData;

/**
 * 网游页的礼包、开服、测评、活动入口的图片和链接
 */
public class GameInfoBean extends AbstractNetData {

	private String giftsImgUrl;
	private String newsImgUrl;
	private String activityImgUrl;
	private String activityUrl;
	private String judgeImgUrl;
	private String judgeUrl;
	private String serverListImgUrl;
	private String serverListUrl;

	public String getGiftsImgUrl() {
		return giftsImgUrl;
	}

	public void setGiftsImgUrl(String giftsImgUrl) {
		this.giftsImgUrl = giftsImgUrl;
	}

	public void setNewsImgUrl(String newsImgUrl) {
		this.newsImgUrl = newsImgUrl;
	}

	public String getActivityImgUrl() {
		return activityImgUrl;
	}

	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getJudgeImgUrl() {
		return judgeImgUrl;
	}

	public void setJudgeImgUrl(String judgeImgUrl) {
		this.judgeImgUrl = judgeImgUrl;
	}

	public String getJudgeUrl() {
		return judgeUrl;
	}

	public void setJudgeUrl(String judgeUrl) {
		this.judgeUrl = judgeUrl;
	}

	public String getServerListImgUrl() {
		return serverListImgUrl;
	}

	public void setServerListImgUrl(String serverListImgUrl) {
		this.serverListImgUrl = serverListImgUrl;
	}

	public String getServerListUrl() {
		return serverListUrl;
	}

	public void setServerListUrl(String serverListUrl) {
		this.serverListUrl = serverListUrl;
	}
}
