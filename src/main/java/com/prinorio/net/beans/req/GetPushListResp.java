/*
 * Response wrapping a list of PlatPushMsg entries under tag 10120004 over BaseResp; the list is
 * null until set, and the getter hands back the held instance.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.PlatPushMsg;

import java.util.ArrayList;

public class GetPushListResp extends BaseResp {
	
	/**
     * 游戏推送信息
     * list
     */	
	@TLVAttribute(tag=10120004)
	private ArrayList<PlatPushMsg> list;

	public ArrayList<PlatPushMsg> getList() {
		return list;
	}

	public void setList(ArrayList<PlatPushMsg> list) {
		this.list = list;
	}
	
}
