/*
 * Request that adds nothing to BaseReq and carries only its fields.
 */
package com.prinorio.net.beans.req;

public class GetUseTermReq extends BaseReq{

	
	
}
