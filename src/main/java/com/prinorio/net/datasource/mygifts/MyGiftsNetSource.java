package com.prinorio.net.datasource.mygifts;

import com.prinorio.beans.PageBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetGameGiftListResp;
import com.prinorio.net.beans.req.GetMyGameGiftReq;

/**
 * 我的礼包，giftsType为1时取有效礼包，为2时取失效礼包；每次请求取已收到页的下一页
 */
public class MyGiftsNetSource extends AbstractNetSource<MyGiftsData, GetMyGameGiftReq, GetGameGiftListResp> {

	private int giftsType;
	private PageBean pageBean = new PageBean();

	public MyGiftsNetSource(int giftsType) {
		this.giftsType = giftsType;
	}

	public boolean hasMoreGifts() {
		return pageBean.hasNext();
	}

	@Override
	protected GetMyGameGiftReq getRequest() {
		GetMyGameGiftReq req = new GetMyGameGiftReq();
		req.setReqType((byte) giftsType);
		Page netPage = PageBean.convertToNetPage(pageBean);
		netPage.setPageIndex(pageBean.pageIndex + 1);
		req.setPage(netPage);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetGameGiftListResp.class;
	}

	@Override
	protected MyGiftsData parseResp(GetGameGiftListResp resp) {
		MyGiftsData data = new MyGiftsData();
		data.addGifts(resp.getGameGiftList());
		pageBean.setPage(resp.getPage());
		return data;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/getmygamegift";
	}

}
