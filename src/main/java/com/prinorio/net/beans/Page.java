package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * Paging state sent with list requests and returned with list replies. The index is
 * 1-based; the count fields are filled by the server.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 5274071990582704751L;

	// 每页条数
	@TLVAttribute(tag = 1010)
	private Integer pageSize;

	// 当前页码
	@TLVAttribute(tag = 1011)
	private Integer pageIndex;

	// 总页数
	@TLVAttribute(tag = 1012)
	private Integer pageCount;

	// 总条数，与GetGameCommentListResp同一tag
	@TLVAttribute(tag = 1013)
	private Integer pageItemCount;

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getPageItemCount() {
		return pageItemCount;
	}

	public void setPageItemCount(Integer pageItemCount) {
		this.pageItemCount = pageItemCount;
	}
}
