/*
 * Response carrying one Tooltip under tag 10120005 over BaseResp, exposed by a getter and setter
 * and null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.Tooltip;

public class GetTooltipResp extends BaseResp {

	
	/**
     * persontooltip
     * 提示数据
     */
    @TLVAttribute(tag = 10120005)
    private Tooltip tooltip;

	public Tooltip getTooltip() {
		return tooltip;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}
	
	


    
}
