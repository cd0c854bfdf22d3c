/*
 * Response pairing paging info under tag 10021000, as in GetNewsListResp, with a list of Tactics
 * results under tag 10020009, exposed through getters and setters over BaseResp.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.Tactics;

import java.util.ArrayList;

public class GetTacticsListResp extends BaseResp{
	 /**
     * 分页信息
     * page
     */	
	@TLVAttribute(tag=10021000)
	private Page page;

	 /**
    * 结果列表
    * tacticsList
    */	
	@TLVAttribute(tag=10020009)
	private ArrayList<Tactics> tacticsList;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * Returns the held list itself, which is null until set.
	 */
	public ArrayList<Tactics> getTacticsList() {
		return tacticsList;
	}

	public void setTacticsList(ArrayList<Tactics> tacticsList) {
		this.tacticsList = tacticsList;
	}
	
}
