/*
 * Fetches system messages page by page, keyed on the id of the last message received. getRequest
 * sends the fetch mode and the current last-item id. parseResp converts the reply, moves the
 * last-item id to the final message of the batch and records the server's last-page flag, so the
 * next request continues where this one ended.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.beans.Message;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetSysMessageReq;
import com.prinorio.net.beans.req.GetSysMessageResp;
import com.prinorio.net.datasource.base.AbsLastIdPageNetSource;

import java.util.ArrayList;

public class GetSysMessageNetSource extends AbsLastIdPageNetSource<GetSysMessageData, GetSysMessageReq, GetSysMessageResp>{
	/**
	 * Values for msgType, sent unchanged as the request's get type.
	 */
	public final static short GET_NEW_SYS_MSG = 0;
	public final static short GET_ALL_SYS_MSG = 1;
	private short msgType;

	
	public GetSysMessageNetSource(short msgType){
		this.msgType = msgType;
	}
	public GetSysMessageNetSource() {
		super();
		this.msgType = GET_ALL_SYS_MSG;
	}

	@Override
	protected GetSysMessageReq getRequest() {
		GetSysMessageReq getSysMsgReq = new GetSysMessageReq();
		
		getSysMsgReq.setGetType(msgType);
		getSysMsgReq.setLastItemId(getLastItemId());
		
		return getSysMsgReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetSysMessageResp.class;
	}

	@Override
	protected GetSysMessageData parseResp(GetSysMessageResp resp) {
		GetSysMessageData getSysMessageData = new GetSysMessageData();
		ArrayList<Message> netMessages = resp.getMessage();
		getSysMessageData.setMessages(netMessages);
		// An empty batch keeps the previous last-item id, so a repeated call asks for the same
		// position again.
		if(!netMessages.isEmpty()){
			// Takes the list's final element, not its largest id: for ids 40, 38, 35 the next
			// request starts after 35.
			setLastItemId(netMessages.get(netMessages.size()-1).getMessageId());
		}
		this.setIsLast(resp.getIsLast());
		return getSysMessageData;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/getsysmessage";
	}
	

}
