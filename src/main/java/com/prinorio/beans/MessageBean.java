/*
 * Public-field holder for one user message: its id, the owning user code, the content, the type,
 * the read state and the creation time.
 */
package com.prinorio.beans;

/**
 * 消息
 */
public class MessageBean {
	/**
	 * 普通类型，系统默认消息类
	 */
	public static final short TYPE_NORMAL = 1;
	/**
	 * 奖励类型，接收到这种类型的消息后，可调用MESSAGES_AWARDS_QRY接口查看详细的奖励具体
	 */
	public static final short TYPE_AWARD = 2;
	/**
	 * This adds a third type value beyond the two listed in msgType's comment.
	 */
	public static final short TYPE_IMPORTANT = 3;
	/**
	 * 消息已读
	 */
	public static final short STATE_READED = 1;
	/**
	 * 消息未读
	 */
	public static final short STATE_UNREAD = 2;
	/**
	 * 消息Id
	 */
	public int messageId;
	/**
	 * 用户编码
	 */
	public String userCode;
	/**
	 * 消息内容
	 */
	public String msgContent;
	/**
	 * 消息类型，1：普通类型，系统默认消息类；2：奖励类型，接收到这种类型的消息后，可调用MESSAGES_AWARDS_QRY接口查看详细的奖励具体
	 */
	public short msgType;
	/**
	 * 消息状态，1：已读，2：未读
	 */
	public short msgStatus;
	/**
	 * 创建消息时间，经过javascript脚本解析为yyyy-MM-dd hh:mi:ss格式时间
	 */
	public long createTime;
}
