/*
 * Serializable client copy of a network WapLink that describes a guide or news link: its codes,
 * type, title, content, icon, time, pin flag, open mode and a result count. The converting
 * constructor copies strings straight across, prefixes the code with "wap", and turns numeric
 * fields into byte or int through NumberUtils helpers. A null WapLink leaves the defaults,
 * including wapTarget 1.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.WapLink;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

/**
 * 攻略或新闻， 二级显示， 点击一级， 显示二级， 点击二级进入三级
 */
public class WapLinkBean implements Serializable {

	/**
	 * 打开方式，取值0：wap内置浏览器；1：WebView浏览器控件；2：直接在手机默认浏览器中打开。
	 */
	public static final int WAP_TARGET_INNER = 1;
	public static final int WAP_TARGET_BROWSER = 2;
	/**
	 * 攻略或者新闻类型 <li>WAP_TYPE_OTHERS 其他</>
	 * <li>WAP_TYPE_TACTICS 攻略</>
	 * <li>WAP_TYPE_NEWS 新闻</>
	 * <li>WAP_TYPE_BBS 论坛</li>
	 * <li>WAP_TYPE_BIBLE 小百科</li>
	 */
	public static final int WAP_TYPE_OTHERS = 0;
	public static final int WAP_TYPE_TACTICS = 1;
	public static final int WAP_TYPE_NEWS = 2;
	public static final int WAP_TYPE_BBS = 3;
	public static final int WAP_TYPE_BIBLE = 4;
	private static final long serialVersionUID = 1L;
	/**
	 * 游戏代码
	 */
	public String gameCode;
	/**
	 * 攻略类型
	 */
	public byte wapType;
	/**
	 * 攻略编码
	 */
	public String wapCode;
	/**
	 * 攻略 url
	 */
	public String wapUrl;
	/**
	 * 攻略标题
	 */
	public String wapTitle;
	/**
	 * 攻略内容
	 */
	public String wapContent;
	/**
	 * 攻略icon地址
	 */
	public String wapIconUrl;
	/**
	 * 游戏攻略发布时间
	 */
	public String wapTime;
	/**
	 * 是否置顶，0：不置顶，1：置顶
	 */
	public byte wapTopFlag;
	/**
	 * 打开方式，取值0：wap内置浏览器；1：WebView浏览器控件；2：直接在手机默认浏览器中打开。
	 */
	public byte wapTarget = 1;

	/**
	 * 搜索返回数量
	 */
	public int itemCount;

	/**
	 * Leaves wapTarget at its initial 1, the value of WAP_TARGET_INNER.
	 */
	public WapLinkBean() {

	}

	public WapLinkBean(WapLink tcs) {
		if (tcs != null) {
			this.gameCode = tcs.getGameCode();
			// For example, a wap code of 12 becomes "wap12".
			this.wapCode = "wap" + tcs.getWapCode();
			// wapTarget, wapType and wapTopFlag all pass through getByteValue, so they fit the
			// byte fields.
			this.wapTarget = NumberUtils.getByteValue(tcs.getWapTarget());
			this.wapTitle = tcs.getWapTitle();
			this.wapType = NumberUtils.getByteValue(tcs.getWapType());
			this.wapUrl = tcs.getWapUrl();
			this.wapContent = tcs.getWapContent();
			this.wapIconUrl = tcs.getWapIconUrl();
			this.wapTime = tcs.getWapTime();
			this.wapTopFlag = NumberUtils.getByteValue(tcs.getWapTopFlag());
			// itemCount becomes a primitive int through getIntegerValue.
			this.itemCount = NumberUtils.getIntegerValue(tcs.getItemCount());
		}
	}

}
