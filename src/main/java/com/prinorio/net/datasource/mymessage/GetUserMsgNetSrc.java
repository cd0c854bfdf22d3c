/*
 * Fetches a user's messages. getGameUserMsg stores a message id and request type in the fields
 * that getRequest copies into a GetUserMsgReq, then calls the inherited doRequest. parseResp
 * returns the response's messages in a UserMsgData, with each message marked unread.
 */
package com.prinorio.net.datasource.mymessage;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetUserMsgReq;
import com.prinorio.net.beans.resp.GetUserMsgResp;

public class GetUserMsgNetSrc extends
		AbstractNetSource<AbstractNetData, GetUserMsgReq, GetUserMsgResp> {

	private Long msgId;
	private Byte reqType;

	@Override
	protected GetUserMsgReq getRequest() {
		GetUserMsgReq req = new GetUserMsgReq();
		req.setMsgId(msgId);
		req.setReqType(reqType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserMsgResp.class;
	}

	@Override
	public String getUrl() {
		return "http://gis.gameportal.example/getusermsg";
	}

	@Override
	protected AbstractNetData parseResp(GetUserMsgResp resp) {
		UserMsgData data = new UserMsgData();
		data.msgList = resp.getUserMsgList();
		for (UserMsg msg : data.msgList) {
			msg.setRead(false);// 新增消息默认都是未读状态
		}
		return data;
	}

	public void getGameUserMsg(Long msgId, Byte reqType) {
		// Both fields are set before doRequest because getRequest reads them rather than taking
		// arguments.
		this.msgId = msgId;
		this.reqType = reqType;
		doRequest();
	}

}
