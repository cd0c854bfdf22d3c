/*
 * Names the message table and its columns for MyMessageDao. The raw SQL in getNewMsgsCount spells
 * out the same table and column names, so renaming one here means changing that string too.
 */
package com.prinorio.net.datasource.mymessage;

public interface MyMessageDBInfo {
	public static final String TABLE_NAME_ALL = "mymessage";
	public static final String COLUMN_MSG_ID = "msgId";
	public static final String COLUMN_MSG_TITLE = "msgTitle";
	public static final String COLUMN_MSG_CONTENT = "msgContent";
	public static final String COLUMN_MSG_TIME_NICK = "msgTimeNick";
	public static final String COLUMN_MSG_IS_READ = "isRead";
	public static final String COLUMN_MSG_IS_DELETE = "isDelete";
	public static final String COLUMN_USER_CODE = "userCode";

	public static final int START_VERSION = 1;

}
