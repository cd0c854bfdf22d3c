package com.pelterel.jolopay.bean;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.req.BaseResp;

import java.util.ArrayList;

/**
 * The pay channels the user may recharge by, as JoloPayChannel names them (e.g. "2_ALIPAY").
 */
public class GetPayChannelResp extends BaseResp {

	@TLVAttribute(description = "支付渠道", tag = 20011020)
	private ArrayList<String> payChannels;

	public ArrayList<String> getPayChannels() {
		return payChannels;
	}

	public void setPayChannels(ArrayList<String> payChannels) {
		this.payChannels = payChannels;
	}
}
