/*
 * Response carrying one PayAccount under tag 10029006 on top of BaseResp, with a getter and
 * setter; the field is null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.PayAccount;

public class GetPayAccountResp extends BaseResp {
	
	/**
     * 资金账户
     * payAccount
     */	
	@TLVAttribute(tag=10029006)
	private PayAccount payAccount;

	public PayAccount getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(PayAccount payAccount) {
		this.payAccount = payAccount;
	}
	
}
