/*
 * Logout response; it adds nothing to the fields of BaseResp.
 */
package com.pelterel.account.net.beans.req;

import com.prinorio.net.beans.req.BaseResp;

public class AccountLogoutResp extends BaseResp {
}
