/*
 * Keeps a one-based page cursor for paged network sources. The constructor starts it on page 1,
 * and isFirstPage compares against that same value. nextPage advances the cursor only while it is
 * below the page count held in the same Page object.
 */
package com.prinorio.net.datasource.base;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.Page;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;

public abstract class AbsPageNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp>
        extends AbstractNetSource<T, V, Q> {
    /**
     * 首页序列号
     */
    private static final int FRIST_PAGE_NO=1;
    protected Page page = null;
    public AbsPageNetSource() {
        super();
        page = new Page();
        page.setPageIndex(FRIST_PAGE_NO);
    }

    /**
     * 判断是否是第一页
     */
    public boolean isFirstPage() {
        return page.getPageIndex().intValue() == FRIST_PAGE_NO;
    }

    /**
     * 获取下一页flag=true
     */
    public boolean nextPage() {
        boolean flag = false;
        int pageIndex = page.getPageIndex().intValue();
        // The page count must be set before this is called. For example, index 2 with count 3
        // moves to 3 and returns true; at 3 the index stays put and the method returns false.
        if (pageIndex < page.getPageCount().intValue()) {
            page.setPageIndex(++pageIndex);
            flag = true;
        }
        return flag;
    }
}
