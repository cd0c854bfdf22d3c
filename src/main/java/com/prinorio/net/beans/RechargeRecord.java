/*
 * Represents one recharge record as a Serializable bean of TLVAttribute-tagged fields reached
 * through getters and setters. It carries the same order, channel, date, amount, status and result
 * tags as PayRecord but has no game fields and adds balance. Primitive fields read back 0 when
 * absent, and no value is checked or derived from another, so balance is whatever was supplied,
 * not amount added to an earlier total.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 充值记录
 */
public class RechargeRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 订单号
	@TLVAttribute(tag=20011009)
	private String joloOrderId;
	
	// 支付渠道
	@TLVAttribute(tag=20011020)
	private String payChannelName;
	
	// 支付日期
	@TLVAttribute(tag=20011015)
	private long payDate;
	
	// 充值金额
	@TLVAttribute(tag=20011014)
	private int amount;
	
	// 实付金额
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
	
	// 支付结果说明
	@TLVAttribute(tag=20011023)
	private String payResultInfo;
	
	public String getJoloOrderId()
	{
		return joloOrderId;
	}
	
	public void setJoloOrderId(String joloOrderId)
	{
		this.joloOrderId = joloOrderId;
	}
	
	public String getPayChannelName()
	{
		return payChannelName;
	}
	
	public void setPayChannelName(String payChannelName)
	{
		this.payChannelName = payChannelName;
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

	public long getPayDate() {
		return payDate;
	}

	public void setPayDate(long payDate) {
		this.payDate = payDate;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(int realAmount) {
		this.realAmount = realAmount;
	}
}
