/*
 * Five distinct int codes, 0 through 4, each naming one kind of payment screen.
 */
package com.pelterel.jolopay;

public class JoloPayViewType {
	
	public static final int PayView = 0;	
	/** 支付通道选择*/
	public static final int SelectView = 1;	
	/** 充值卡支付View*/
	public static final int CardView = 2;
	/** 阿里支付View **/
	public static final int AlipayView = 3;
	/** visa/master支付View **/
	public static final int VISAVIEW = 4;
	
}
