/*
 * Net source for one user's profile. Call setUserCode first: getRequest copies it into a
 * GetUserReq, and getRespClass tells the base class to read the reply as a GetUserResp. parseResp
 * then turns that reply into GetUserInfoData.
 */
package com.pelterel.account.net.datasource.login;

import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.User;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetUserReq;
import com.prinorio.net.beans.req.GetUserResp;

/**
 * 获取用户资料
 * 
 */
public class GetUserInfoNetSource  extends AbstractNetSource<GetUserInfoData, GetUserReq, GetUserResp> {
	private String userCode = null;
	
    /**
     * @return the userCode
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * @param userCode the userCode to set
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public GetUserInfoNetSource(){}
    
	@Override
	protected GetUserReq getRequest() {
		GetUserReq req = new GetUserReq();
        // A null userCode is copied as it is, so set it before the request is issued.
        req.setUsercode(userCode);
        return req;
	}

	@Override
	protected GetUserInfoData parseResp(GetUserResp resp) {
		
		GetUserInfoData getUserInfoData = new GetUserInfoData();
        // Both a null response and a response without a user give data whose user is null, never
        // an exception.
        if (resp != null) {
            User netUser = resp.getUser();
            if( netUser != null ){
                // Turns the network User into the app's UserBean; the second argument is passed as
                // null.
                getUserInfoData.user = UserBean.convertUser(netUser, null);
            }
        }
        
        return getUserInfoData;
	}
	
	@Override
	public String getUrl() {
		return "https://pps.vendor.example/getUser";
	}

    /* (non-Javadoc)
     * @see com.prinorio.net.AbstractNetSource#getRespClass()
     */
    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetUserResp.class;
    }

}
