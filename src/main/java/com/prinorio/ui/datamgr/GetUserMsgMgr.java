/*
 * Keeps the current user's messages in a local database and pulls new ones from the network.
 * getLatestMsg sends the highest message ID stored for the user along with the request type. When
 * the reply arrives, its list is written to the database and WHAT_ADD_MESSAGE_SUCCESS is posted.
 * The other methods read lists and counts from the database or mark single messages as read or
 * deleted.
 */
package com.prinorio.ui.datamgr;

import android.content.Context;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.UserMsg;
import com.prinorio.net.datasource.mymessage.GetUserMsgNetSrc;
import com.prinorio.net.datasource.mymessage.MyMessageDao;
import com.prinorio.net.datasource.mymessage.UserMsgData;
import com.prinorio.util.AccountSPManager;

import java.util.List;

public class GetUserMsgMgr extends AbstractDataManager {

	private MyMessageDao dao;
	private GetUserMsgNetSrc getGameMsgNetSrc;
	
	private String tableName = "mymessage";//"mymessage"表名，根据业务需求而变更
	
	private String databaseName = "messagelist.db";//数据库名，根据业务需求而变更
	
	/**
	 * Read once when the manager is built, so every query and insert by this instance uses that
	 * user code.
	 */
	private String userCode = AccountSPManager.getUserCode();//当前用户的usercode
	
	public static final byte DEFAULT_REQ = 0x01;
	
	public static final byte ACTVATE_REQ = 0x02;
	/**
	 * 获得全部消息成功
	 */
	public static final int WHAT_GET_ALL_MESSAGE_SUCCESS = 2;
	
	/**
	 * 增添消息成功
	 */
	public static final int WHAT_ADD_MESSAGE_SUCCESS = 3;

	public GetUserMsgMgr(DataManagerCallBack callBack,Context mContext) {
		super(callBack);
		dao=new MyMessageDao(mContext, tableName, databaseName);
		if (getGameMsgNetSrc == null) {
			getGameMsgNetSrc = new GetUserMsgNetSrc();
			NetSourceListener<AbstractNetData> listener = new DataManagerListener<AbstractNetData>();
			getGameMsgNetSrc.setListener(listener);
		}
	}
	
	
	
	public String getTableName(){
		return tableName;
	}


	public String getDatabaseName(){
		return databaseName;
	}


	/**
	 * 获取最新消息
	 */
	public void getLatestMsg(Byte reqType) {
		long msgID = dao.getMaxMsgID(userCode);
		getGameMsgNetSrc.getGameUserMsg(msgID,reqType);
	}
	
	/**
	 * 获取消息数据库中的全部消息
	 */
	public List<UserMsg> getUserMsg(){
		List<UserMsg> msgs = dao.getAllMsgs(userCode);
		return msgs;
	}
	/**
	 * 获取未读消息数目
	 */
	public int getNewMsgCount()
	{
		return dao.getNewMsgsCount(userCode);
	}
	
	public void deleteMsg(UserMsg  msg)
	{
		// A deleted message is also marked read, both on the object and through the DAO.
		msg.setDelete(true);
		dao.deleteMsg(msg,userCode);
		readMsg(msg);			
	}
	
	public void readMsg(UserMsg msg)
	{
		msg.setRead(true);
		dao.readMsg(msg,userCode);		
	}


	@Override
	protected void handleMessage(int msgId, int p1, int p2, Object obj) {
		switch (msgId) {
		case 100:
			// A null reply, or one of any other type, is dropped with no database write and no
			// notification.
			if(obj!=null&&obj instanceof UserMsgData){
			UserMsgData data=(UserMsgData) obj;
			List<UserMsg> msgs=data.msgList;
			dao.addMsg2DB(msgs, userCode);
			sendEmptyMessage(WHAT_ADD_MESSAGE_SUCCESS);
			}
			break;
		}
	}

}
