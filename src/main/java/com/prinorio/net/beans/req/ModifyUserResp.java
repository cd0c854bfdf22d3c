package com.prinorio.net.beans.req;

/*
 * 修改个人信息返回包
 */
public class ModifyUserResp extends BaseResp {

}
