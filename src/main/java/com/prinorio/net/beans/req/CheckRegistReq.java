package com.prinorio.net.beans.req;

/*
 * 检验用户是否注册请求
 */

public class CheckRegistReq extends BaseReq {

}
