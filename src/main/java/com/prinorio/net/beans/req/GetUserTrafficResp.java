/*
 * Response declaring no fields, so it holds only what BaseResp defines.
 */
package com.prinorio.net.beans.req;

public class GetUserTrafficResp extends BaseResp {
	
}
