/*
 * Callback for network request results: sendMessage delivers a result type code (success, no data,
 * network error, not logged in or session expired) with a payload of type T.
 */
package com.prinorio.net;

/** http访问接口请求回调监听 */
public interface NetSourceListener<T> {
	/** session过期 */
	public int WHAT_SESSION_OUT_DATE = 90030007;
	/** jolo未登陆 */
	public int WHAT_NOT_LOGIN = 90030000;

	//comm
	/** 成功 */
	public int WHAT_SUCCESS = 100;

	/** 数据为空 */
	public int WHAT_NONE_DATA = 119;

	/** 网络错误 */
	public int WHAT_NETERR = 110;

	void sendMessage(int type, T obj);
}
