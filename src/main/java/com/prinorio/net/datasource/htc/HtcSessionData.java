/*
 * Result holder for GetSessionNetSource, carrying only the session id returned by the server.
 */
package com.prinorio.net.datasource.htc;

import com.prinorio.net.AbstractNetData;

public class HtcSessionData extends AbstractNetData {
	/** session id,所有服务、网络请求的参数 */
	public String sessionid;
}
