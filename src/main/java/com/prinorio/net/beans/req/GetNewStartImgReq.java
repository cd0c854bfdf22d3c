/*
 * Request type with no fields beyond those inherited from BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetNewStartImgReq extends BaseReq {

    // 请求启动图列表封装为一个BaseReq实例
}
