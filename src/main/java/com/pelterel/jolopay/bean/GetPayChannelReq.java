package com.pelterel.jolopay.bean;

import com.prinorio.net.beans.req.BaseReq;

/**
 * 获取支付渠道请求; only what BaseReq declares is encoded.
 */
public class GetPayChannelReq extends BaseReq {
}
