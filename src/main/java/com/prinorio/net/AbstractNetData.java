/*
 * Data base class holding a response status code and message; code 200 means the request
 * succeeded.
 */
package com.prinorio.net;

public class AbstractNetData {

	// 请求成功
	public static final int RESPONSE_CODE_SUCCESS = 200;

	public static final int RESPONSE_CODE_ERROR_SESSION_OUT_DATE = 90030000;

	/** 请求状态码 */
	public int reponseCode;
	/** 请求返回信息 */
	public String responseMsg;
}
