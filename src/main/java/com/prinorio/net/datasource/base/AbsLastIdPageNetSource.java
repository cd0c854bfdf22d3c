package com.prinorio.net.datasource.base;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseReq;
import com.prinorio.net.beans.req.BaseResp;

/**
 * 以上一页最后一条的id分页：子类请求时带上lastItemId，收到返回后更新它和是否最后一页
 */
public abstract class AbsLastIdPageNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp>
		extends AbstractNetSource<T, V, Q> {

	private int lastItemId = 0;
	/**
	 * 0：不是最后一页 1：最后一页
	 */
	private short isLast = 0;

	public int getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(int lastItemId) {
		this.lastItemId = lastItemId;
	}

	public void setIsLast(short isLast) {
		this.isLast = isLast;
	}
}
