package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * Describes one exchange order: order id, game code and name, pay date, amount, balance, order
 * status and payment result, each bound to a TLV tag. All numeric fields are primitives, so a
 * record that was never filled in reads 0. That 0 for orderStatus and payResult matches the first
 * listed state of each (pending payment, unknown result), so an unset record cannot be told apart
 * from those states. None of the string fields set a charset.
 */
public class ExchangeRecord implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized records compatible across builds.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * joloOrderId
	 * */
	@TLVAttribute(tag = 20011009)
	private String joloOrderId;
	/**
	 * 充值平台的游戏编码
	 * */
	@TLVAttribute(tag = 10011100)
	private String gameCode;
	/**
	 * 充值平台的游戏名称
	 * */
	@TLVAttribute(tag = 10011109)
	private String gameName;
	/**
	 * 用户兑换时间(时间戳)
	 * */
	@TLVAttribute(tag = 20011015)
	private long payDate;
	/**
	 * prinoRioB数量
	 * */
	@TLVAttribute(tag = 20011016)
	private int pbaoAmount;
	/**
	 * 结余
	 * */
	@TLVAttribute(tag = 20011501)
	private int balance;
	/**
	 * 订单状态
	 * (0待支付1已支付2完成 3已失效)
	 * */
	@TLVAttribute(tag = 20011021)
	private byte orderStatus;
	/**
	 * 支付结果码
	 * (0未知 1成功 2失败)
	 * */
	@TLVAttribute(tag = 20011022)
	private byte payResult;
	/**
	 * 支付结果描述
	 * */
	@TLVAttribute(tag = 20011023)
	private String payResultInfo;

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Returns the timestamp exactly as stored, with no unit conversion.
	 */
	public long getPayDate() {
		return payDate;
	}

	public void setPayDate(long payDate) {
		this.payDate = payDate;
	}

	public int getPbaoAmount() {
		return pbaoAmount;
	}

	public void setPbaoAmount(int pbaoAmount) {
		this.pbaoAmount = pbaoAmount;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	/**
	 * Returns the raw status byte; the meaning of each value is given on the field.
	 */
	public byte getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(byte orderStatus) {
		this.orderStatus = orderStatus;
	}

	public byte getPayResult() {
		return payResult;
	}

	public void setPayResult(byte payResult) {
		this.payResult = payResult;
	}

	public String getPayResultInfo() {
		return payResultInfo;
	}

	public void setPayResultInfo(String payResultInfo) {
		this.payResultInfo = payResultInfo;
	}

}
