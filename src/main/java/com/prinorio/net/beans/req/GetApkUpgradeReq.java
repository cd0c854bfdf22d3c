/*
 * Request with no fields of its own beyond those from BaseReq.
 */
package com.prinorio.net.beans.req;

public class GetApkUpgradeReq extends BaseReq {

}
