/*
 * Request stating how to fetch system messages and which last item id to continue from, sent as a
 * short under tag 20012002 and an int under tag 1014.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetSysMessageReq extends BaseReq {
	
	/**
     * 获取类型
     * 1、从lastItemId开始获取条数
     */
    @TLVAttribute(tag = 20012002)
    private short getType;

    /**
     * 最后一条记录id
     */
    @TLVAttribute(tag = 1014)
    private int lastItemId;

	public short getGetType() {
		return getType;
	}




	public void setGetType(short getType) {
		this.getType = getType;
	}




	/**
	 * Primitive int, so it is 0 until set.
	 */
	public int getLastItemId() {
		return lastItemId;
	}




	public void setLastItemId(int lastItemId) {
		this.lastItemId = lastItemId;
	}
    
}
