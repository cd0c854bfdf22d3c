/*
 * Serializable holder for an order's result string, its signature and an integer gbao value. All
 * three are set once in the constructor and are only read through getters.
 */
package com.pelterel.jolopay;

import java.io.Serializable;

public class JoloOrderResult implements Serializable
{
	private static final long	serialVersionUID	= 6816115113019595795L;
	private String				mOrderResult		= null;
	private String				mOrderResultSign	= null;
	private int					mGBao				= 0;

	public JoloOrderResult(String orderResult, String orderResultSign, int gbao)
	{
		mOrderResult = orderResult;
		mOrderResultSign = orderResultSign;
		mGBao = gbao;
	}

	public String getOrderResult()
	{
		return mOrderResult;
	}

	public String getOrderRusultSign()
	{
		return mOrderResultSign;
	}

	public int getGBao()
	{
		return mGBao;
	}
}
