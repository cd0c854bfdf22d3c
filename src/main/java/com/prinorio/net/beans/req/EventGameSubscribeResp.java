package com.prinorio.net.beans.req;

/*
 * 游戏预约-申请预约返回包
 */
public class EventGameSubscribeResp  extends BaseResp{

}
