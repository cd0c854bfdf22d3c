package com.prinorio.net.datasource.search;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.SearchKeyword;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetSearchKeywordsReq;
import com.prinorio.net.beans.req.GetSearchKeywordsResp;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

/**
 * 获取搜索热词，按服务器顺序返回
 */
public class GetHotKeyNetSource extends AbstractNetSource<HotKeyData, GetSearchKeywordsReq, GetSearchKeywordsResp> {

	@Override
	protected GetSearchKeywordsReq getRequest() {
		return new GetSearchKeywordsReq();
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSearchKeywordsResp.class;
	}

	@Override
	protected HotKeyData parseResp(GetSearchKeywordsResp resp) {
		HotKeyData data = new HotKeyData();
		ArrayList<SearchKeyword> keywords = resp.getKeywords();
		if (keywords != null) {
			for (SearchKeyword keyword : keywords) {
				HotKeyBean hotKey = new HotKeyBean();
				hotKey.keyword = keyword.getKeyword();
				hotKey.font = NumberUtils.getShortrValue(keyword.getFont());
				hotKey.color = NumberUtils.getIntegerValue(keyword.getColor());
				data.items.add(hotKey);
			}
		}
		return data;
	}

	@Override
	public String getUrl() {
		return "http://api.example/getsearchkeywords";
	}

}
