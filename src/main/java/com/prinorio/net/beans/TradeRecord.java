/*
 * Represents one entry of a mixed trade history: it joins the order, channel, amount, status and
 * result fields of the payment records with game code, name and small icon, a balance, and a
 * recordType byte for the trade type, all mapped to TLVAttribute tags and accessed through getters
 * and setters. The date is orderDate under its own tag, not the payDate tag of PayRecord and
 * RechargeRecord. String fields are null and numeric ones 0 until set.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 交易记录
 */
public class TradeRecord implements Serializable{

	private static final long serialVersionUID = 1L;
	
	// 交易订单
	@TLVAttribute(tag=20011009)
	private String joloOrderId;

	// 交易类型
	@TLVAttribute(tag = 20011025)
	private byte recordType;
	
	// 支付渠道
	@TLVAttribute(tag=20011020)
	private String payChannelName;
	
	// 游戏码
	@TLVAttribute(tag=10011100)
	private String gameCode;
	
	// 游戏小图标
	@TLVAttribute(tag=10011113)
	private String gameIconSmall;
	
	// 游戏名称
	@TLVAttribute(tag=10011109)
	private String gameName;
	
	// 交易日期
	@TLVAttribute(tag=20011024)
	private long orderDate;
	
	// 充值金额
	@TLVAttribute(tag=20011014)
	private int amount;
	
	// 支出金额
	@TLVAttribute(tag=20011017)
	private int realAmount;
	
	// 账户余额
	@TLVAttribute(tag=20011501)
	private int balance;
	
	// 订单状态
	@TLVAttribute(tag=20011021)
	private byte orderStatus;
	
	// 支付结果
	@TLVAttribute(tag=20011022)
	private byte payResult;
	
	// 支付结果描述
	@TLVAttribute(tag=20011023)
	private String payResultInfo;

	
	
	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getJoloOrderId()
	{
		return joloOrderId;
	}
	
	public void setJoloOrderId(String joloOrderId)
	{
		this.joloOrderId = joloOrderId;
	}
	
	public byte getRecordType()
	{
		return recordType;
	}
	
	public void setRecordType(byte recordType)
	{
		this.recordType = recordType;
	}
	
	public String getPayChannelName()
	{
		return payChannelName;
	}
	
	public void setPayChannelName(String payChannelName)
	{
		this.payChannelName = payChannelName;
	}
	
	public String getGameCode()
	{
		return gameCode;
	}
	
	public void setGameCode(String gameCode)
	{
		this.gameCode = gameCode;
	}
	
	public String getGameName()
	{
		return gameName;
	}
	
	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}
	
	public long getOrderDate()
	{
		return orderDate;
	}
	
	public void setOrderDate(long orderDate)
	{
		this.orderDate = orderDate;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	public int getRealAmount()
	{
		return realAmount;
	}
	
	public void setRealAmount(int realAmount)
	{
		this.realAmount = realAmount;
	}

	public int getBalance()
	{
		return balance;
	}
	
	public void setBalance(int balance)
	{
		this.balance = balance;
	}
	
	public byte getOrderStatus()
	{
		return orderStatus;
	}
	
	public void setOrderStatus(byte orderStatus)
	{
		this.orderStatus = orderStatus;
	}
	
	public byte getPayResult()
	{
		return payResult;
	}
	
	public void setPayResult(byte payResult)
	{
		this.payResult = payResult;
	}
	
	public String getPayResultInfo()
	{
		return payResultInfo;
	}
	
	public void setPayResultInfo(String payResultInfo)
	{
		this.payResultInfo = payResultInfo;
	}
}
