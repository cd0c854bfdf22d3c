package com.prinorio.beans;

import com.prinorio.net.beans.Page;
import com.prinorio.util.NumberUtils;

/**
 * Paging state kept between requests: the last page received and the server's counts. A new or
 * reset bean has index 0, so the next request asks for page 1.
 */
public class PageBean {
	// 首页序列号
	public static final int FIRST_PAGE = 1;
	// 当前页码
	public int pageIndex;
	// 总页数
	public int pageCount;
	// 总条数
	public int pageItemCount;

	public boolean hasNext() {
		return pageIndex < pageCount;
	}

	public void reset() {
		pageIndex = 0;
		pageCount = 0;
		pageItemCount = 0;
	}

	/**
	 * Takes the paging state of a reply; a null page leaves the state as it is.
	 */
	public void setPage(Page page) {
		if (page != null) {
			pageIndex = NumberUtils.getIntegerValue(page.getPageIndex());
			pageCount = NumberUtils.getIntegerValue(page.getPageCount());
			pageItemCount = NumberUtils.getIntegerValue(page.getPageItemCount());
		}
	}

	public static Page convertToNetPage(PageBean pageBean) {
		Page page = new Page();
		page.setPageIndex(pageBean.pageIndex);
		page.setPageCount(pageBean.pageCount);
		page.setPageItemCount(pageBean.pageItemCount);
		return page;
	}
}
