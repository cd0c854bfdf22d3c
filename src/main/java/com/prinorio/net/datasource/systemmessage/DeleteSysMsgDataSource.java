/*
 * Sends a request to delete a set of system messages and reports the ids back when the server
 * confirms. deleteSysMsgs keeps the ids in a field that both getRequest and parseResp read, then
 * starts the exchange through doRequest.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.DelSysMessageReq;
import com.prinorio.net.beans.req.DelSysMessageResp;

import java.util.ArrayList;

public class DeleteSysMsgDataSource extends AbstractNetSource<DeleteSysMsgData, 
	DelSysMessageReq, DelSysMessageResp>{
	private ArrayList<Integer> sysMsgIds;
	public DeleteSysMsgDataSource(NetSourceListener<DeleteSysMsgData> netSourceListener) {
		setListener(netSourceListener);
	}

	public void deleteSysMsgs(ArrayList<Integer> delSysMsgIds){
		// A null list sends nothing and leaves the previous ids in place.
		if(delSysMsgIds != null){
			this.sysMsgIds = delSysMsgIds;
			doRequest();
		}
	}
	@Override
	protected DelSysMessageReq getRequest() {
		DelSysMessageReq delSysMsgReq = new DelSysMessageReq();
		delSysMsgReq.setMessageId(sysMsgIds);
		return delSysMsgReq;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return DelSysMessageResp.class;
	}

	@Override
	protected DeleteSysMsgData parseResp(DelSysMessageResp resp) {
		DeleteSysMsgData delSysMsgData = new DeleteSysMsgData();
		// All-or-nothing: any positive count reports the whole requested list as deleted, while a
		// count of zero leaves the result list empty.
		if(resp.getMessageNum()>0){
			delSysMsgData.deleteMsgIds = sysMsgIds;
		}
		return delSysMsgData;
	}

	@Override
	public String getUrl() {
		return "http://gis.service.example/delsysmessage";
	}
	

	
}
