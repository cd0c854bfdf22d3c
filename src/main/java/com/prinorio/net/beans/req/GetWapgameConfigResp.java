/*
 * Response carrying ten UTF-8 URL strings: five image URLs, three link URLs, and second copies of
 * the news and gift image URLs. Each field has its own tag in the 10012105 to 10012125 range and a
 * plain getter and setter over BaseResp. All fields are String, so any field that is never set
 * stays null.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetWapgameConfigResp extends BaseResp {

	/**
	 * newsImgUrl
	 * 
	 * @see 新闻图片url
	 */
	@TLVAttribute(tag = 10012105, charset = "UTF-8")
    private String newsImgUrl;
	/**
	 * giftImgUrl
	 * 
	 * @see 礼品图片url
	 */
	@TLVAttribute(tag = 10012106, charset = "UTF-8")
    private String giftImgUrl;
	/**
	 * serverListImgUrl
	 * 
	 * @see 开服列表图片url
	 */
	@TLVAttribute(tag = 10012107, charset = "UTF-8")
    private String serverListImgUrl;
	/**
	 * judgeImgUrl
	 * 
	 * @see 评测图片url
	 */
	@TLVAttribute(tag = 10012108, charset = "UTF-8")
    private String judgeImgUrl;
	/**
	 * activityImgUrl
	 * 
	 * @see 活动图片url
	 */
	@TLVAttribute(tag = 10012109, charset = "UTF-8")
    private String activityImgUrl;
	/**
	 * serverListUrl
	 * 
	 * @see 开服列表URL
	 */
	@TLVAttribute(tag = 10012121, charset = "UTF-8")
    private String serverListUrl;
	/**
	 * judgeUrl
	 * 
	 * @see 评测URL
	 */
	@TLVAttribute(tag = 10012122, charset = "UTF-8")
    private String judgeUrl;
	/**
	 * activityUrl
	 * 
	 * @see 活动URL
	 */
	@TLVAttribute(tag = 10012123, charset = "UTF-8")
    private String activityUrl;
	
	/**
	 * newsImgUrl2
	 * 
	 * @see 新闻图片url
	 */
	@TLVAttribute(tag = 10012124, charset = "UTF-8")
    private String newsImgUrl2;
	/**
	 * giftImgUrl2
	 * 
	 * @see 礼品图片url
	 */
	@TLVAttribute(tag = 10012125, charset = "UTF-8")
    private String giftImgUrl2;
	
	/**
	 * Tag 10012105; the image URL tags run from 10012105 to 10012109 in the order news, gift,
	 * server list, judge, activity.
	 */
	public String getNewsImgUrl() {
		return newsImgUrl;
	}
	public void setNewsImgUrl(String newsImgUrl) {
		this.newsImgUrl = newsImgUrl;
	}
	public String getGiftImgUrl() {
		return giftImgUrl;
	}
	public void setGiftImgUrl(String giftImgUrl) {
		this.giftImgUrl = giftImgUrl;
	}
	public String getServerListImgUrl() {
		return serverListImgUrl;
	}
	public void setServerListImgUrl(String serverListImgUrl) {
		this.serverListImgUrl = serverListImgUrl;
	}
	public String getJudgeImgUrl() {
		return judgeImgUrl;
	}
	public void setJudgeImgUrl(String judgeImgUrl) {
		this.judgeImgUrl = judgeImgUrl;
	}
	public String getActivityImgUrl() {
		return activityImgUrl;
	}
	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}
	/**
	 * The link URLs use tags 10012121 to 10012123 and pair by name with the server list, judge and
	 * activity image URLs above.
	 */
	public String getServerListUrl() {
		return serverListUrl;
	}
	public void setServerListUrl(String serverListUrl) {
		this.serverListUrl = serverListUrl;
	}
	public String getJudgeUrl() {
		return judgeUrl;
	}
	public void setJudgeUrl(String judgeUrl) {
		this.judgeUrl = judgeUrl;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	/**
	 * Second news image URL under tag 10012124, held apart from newsImgUrl so that both can be
	 * carried in one response.
	 */
	public String getNewsImgUrl2() {
		return newsImgUrl2;
	}
	public void setNewsImgUrl2(String newsImgUrl2) {
		this.newsImgUrl2 = newsImgUrl2;
	}
	/**
	 * Second gift image URL under tag 10012125, separate from giftImgUrl at tag 10012106.
	 */
	public String getGiftImgUrl2() {
		return giftImgUrl2;
	}
	public void setGiftImgUrl2(String giftImgUrl2) {
		this.giftImgUrl2 = giftImgUrl2;
	}
	
}
