/*
 * Response carrying a list of TradeRecord entries under tag 10029006 and an isLast short under tag
 * 1016, over BaseResp.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.TradeRecord;

import java.util.ArrayList;

public class GetTradeRecordResp extends BaseResp {

	/**
     * 兑换记录
     * tradeRecord
     */
    @TLVAttribute(tag = 10029006)
    private ArrayList<TradeRecord> tradeRecord;
    /**
     * 是否最后一条
     * 0：表示不是最后一条
     * 1：表示最后一条
     */
    @TLVAttribute(tag = 1016)
    private short isLast=1;
	public ArrayList<TradeRecord> getTradeRecord() {
		return tradeRecord;
	}

	public void setTradeRecord(ArrayList<TradeRecord> tradeRecord) {
		this.tradeRecord = tradeRecord;
	}

	/**
	 * Starts at 1 from its initializer, so an instance whose flag is never set reports itself as
	 * the last one, not 0.
	 */
	public short getIsLast() {
		return isLast;
	}

	public void setIsLast(short isLast) {
		this.isLast = isLast;
	}
	
}
