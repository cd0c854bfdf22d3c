/*
 * Holds system messages converted from their network form into MessageBean objects. setMessages
 * appends to the existing list rather than replacing it, so calling it twice on one instance keeps
 * both batches.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.beans.MessageBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Message;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class GetSysMessageData extends AbstractNetData{
	public ArrayList<MessageBean> messages;
	public GetSysMessageData(){
		messages = new ArrayList<MessageBean>();
	}
	public void setMessages(ArrayList<Message> netMessages){
		MessageBean messageBean;
		// A null argument throws here; an empty one leaves the list unchanged.
		for(Message netMessage : netMessages){
			messageBean = new MessageBean();
			// Boxed network fields are unwrapped through NumberUtils, while content and user code
			// are copied as they are.
			messageBean.createTime = NumberUtils.getLongValue(netMessage.getCreateTime());
			messageBean.messageId = NumberUtils.getIntegerValue(netMessage.getMessageId());
			messageBean.msgContent = netMessage.getMsgContent();
			messageBean.msgStatus = NumberUtils.getShortrValue(netMessage.getMsgStatus());
			messageBean.msgType = NumberUtils.getShortrValue(netMessage.getMsgType());
			messageBean.userCode = netMessage.getUserCode();
			messages.add(messageBean);
		}
	}
}
