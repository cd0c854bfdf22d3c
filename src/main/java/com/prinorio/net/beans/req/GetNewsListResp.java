/*
 * Response pairing paging info under tag 10021000 with a list of WapLink results under tag
 * 10020017, read and written through getters and setters on top of BaseResp.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.WapLink;

import java.util.ArrayList;

public class GetNewsListResp extends BaseResp{
	 /**
     * 分页信息
     * page
     */	
	@TLVAttribute(tag=10021000)
	private Page page;

	 /**
    * 结果列表
    * wapLinkList
    */	
	@TLVAttribute(tag=10020017)
	private ArrayList<WapLink> wapLinkList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * Hands back the ArrayList held here, not a copy, so changes made by the caller show through.
	 */
	public ArrayList<WapLink> getWapLinkList() {
		return wapLinkList;
	}

	public void setWapLinkList(ArrayList<WapLink> wapLinkList) {
		this.wapLinkList = wapLinkList;
	}
	
}
