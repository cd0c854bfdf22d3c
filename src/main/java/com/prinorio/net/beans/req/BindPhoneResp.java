/*
 * Response with no fields beyond those inherited from BaseResp.
 */
package com.prinorio.net.beans.req;

public class BindPhoneResp extends BaseResp {

}
