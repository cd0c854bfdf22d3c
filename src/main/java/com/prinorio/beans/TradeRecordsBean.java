/*
 * Builds a trade history list for display. convertNetBeanToClientBean turns one network
 * TradeRecord into a RecordElement and appends it, and appendRecords adds elements that are
 * already built. Both write to the single list created in the constructor. getTraceRecords returns
 * that same list, so repeated calls grow it in call order. Amount and real amount become strings
 * through NumberUtils.convertFenToYuan, while balance stays a raw int.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.TradeRecord;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class TradeRecordsBean extends AbstractNetData {
	private ArrayList<RecordElement> traceRecords;

	public TradeRecordsBean() {
		traceRecords = new ArrayList<TradeRecordsBean.RecordElement>();
	}

	/**
	 * RecordElement is a non-static inner class, so each instance needs an enclosing
	 * TradeRecordsBean. That is why new RecordElement() works inside the instance methods here.
	 */
	public class RecordElement {
		/**
		 * 支付类型的记录
		 */
		public static final byte RECORD_TYPE_PAY = 1;
		/**
		 * 充值的记录
		 */
		public static final byte RECORD_TYPE_RECHARGE = 2;
		/**
		 * 兑换记录
		 */
		public static final byte RECORD_TYPE_EXCHANGE = 3;

		public static final byte RECORD_TYPE_TICKET = 4;
		public static final long serialVersionUID = 1L;
		public String joloOrderId;// 订单编号
		public String payChannelName;
		public String gameCode;
		public String gameName;
		public String gameIconSmall;
		public String amount;
		public long orderDate;
		public byte orderStatus;
		public byte payResult;
		public String payResultInfo;//失败信息
		public byte recordType;
		/**
		 * 实际支付金额
		 */
		public String realAmount;
		/**
		 * 账户余额， 0表示暂时无余额
		 */
		public int balance;// 余额
	}

	/**
	 * traceBean must be non-null, because its getters are called directly. Each call appends
	 * exactly one element, with no check for an order id that is already present.
	 */
	public void convertNetBeanToClientBean(TradeRecord traceBean) {
		RecordElement reElement = new RecordElement();
		reElement.joloOrderId = traceBean.getJoloOrderId();
		reElement.recordType = traceBean.getRecordType();
		reElement.payChannelName = traceBean.getPayChannelName();
		reElement.gameCode = traceBean.getGameCode();
		reElement.gameName = traceBean.getGameName();
		reElement.gameIconSmall = traceBean.getGameIconSmall();
		reElement.orderDate = traceBean.getOrderDate();
		// Despite its name, this local holds the record's amount; the real balance is copied
		// separately below.
		int balance = traceBean.getAmount();
		reElement.amount = NumberUtils.convertFenToYuan(balance);

		reElement.realAmount = NumberUtils.convertFenToYuan(traceBean
				.getRealAmount());
		// Unlike amount and realAmount, balance is copied as-is without string conversion.
		reElement.balance = traceBean.getBalance();
		reElement.orderStatus = traceBean.getOrderStatus();
		reElement.payResult = traceBean.getPayResult();
		reElement.payResultInfo = traceBean.getPayResultInfo();
		traceRecords.add(reElement);
	}

	/**
	 * A null list is ignored. Otherwise all elements are appended after the existing ones,
	 * duplicates included.
	 */
	public void appendRecords(ArrayList<RecordElement> netBeans) {
		if (netBeans != null) {
			traceRecords.addAll(netBeans);
		}
	}

	public ArrayList<RecordElement> getTraceRecords() {
		return traceRecords;
	}

}
