/*
 * Requests the newest start image and turns the response into a StartImageInfo by giving its
 * AbstractNetSource base an empty request, the response class to read and a fixed URL.
 */
package com.prinorio.net.datasource.startimage;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetNewStartImgReq;
import com.prinorio.net.beans.req.GetNewStartImgResp;

public class UpdateStartImageNet extends AbstractNetSource<StartImageInfo, GetNewStartImgReq, GetNewStartImgResp> {

    @Override
    protected GetNewStartImgReq getRequest() {
        // No fields are set, so the request carries no parameters of its own.
        GetNewStartImgReq request = new GetNewStartImgReq();

        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetNewStartImgResp.class;
    }

    @Override
    protected StartImageInfo parseResp(GetNewStartImgResp data) {
        StartImageInfo startImageInfo = null;
        // A response without an action URL yields null, as does a missing response, so callers get
        // null rather than a half-filled object.
        if (data != null && data.getActionUrl() != null) {
            startImageInfo = new StartImageInfo();
            startImageInfo.setActionUrl(data.getActionUrl());
            startImageInfo.setEndTime(data.getEndTime());
            startImageInfo.setMainImageDownloadUrl(data.getMainImageDownloadUrl());
        }
        return startImageInfo;
    }

    @Override
    public String getUrl() {
        return "http://gis.gamehub.example/getnewstartimg";
    }

}
