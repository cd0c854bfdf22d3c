/*
 * Holds the message list that GetUserMsgNetSrc fills from its response.
 */
package com.prinorio.net.datasource.mymessage;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.UserMsg;

import java.util.List;

public class UserMsgData extends AbstractNetData {

	public List<UserMsg> msgList;

}
