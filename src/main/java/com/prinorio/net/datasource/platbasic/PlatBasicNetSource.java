/*
 * Builds the platform basic info request from two locally stored values and copies the response
 * into a new PlatBasicInfoData. getRequest sends the stored package-name file version and main
 * image update time. parseResp copies each field and passes the switch list to setSwitchs.
 */
package com.prinorio.net.datasource.platbasic;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetPlatBasicInfoReq;
import com.prinorio.net.beans.req.GetPlatBasicInfoResp;
import com.prinorio.util.DataStoreUtils;

public class PlatBasicNetSource extends AbstractNetSource<PlatBasicInfoData, GetPlatBasicInfoReq, GetPlatBasicInfoResp> {

    @Override
    protected GetPlatBasicInfoReq getRequest() {
        GetPlatBasicInfoReq req = new GetPlatBasicInfoReq();
        String localPkgVer = DataStoreUtils.readLocalInfo("b");
        int gamePkgNamesFileVer = 0;
        // A missing or non-numeric stored value makes valueOf throw and leaves 0; for example,
        // "12" sends 12, while "abc" or null sends 0.
        try{
            gamePkgNamesFileVer = Integer.valueOf(localPkgVer);
        }catch(Exception e){
        }
        req.setGamePkgNamesFileVer(gamePkgNamesFileVer);
        String localTime = DataStoreUtils.readLocalInfo("a");
        long time = 0;
        // The same rule holds for the time: any value that cannot be parsed sends 0.
        try {
            time = Long.valueOf(localTime);
        } catch (Exception e) {
        }
        req.setMainImageUpdateTime(time);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetPlatBasicInfoResp.class;
    }

    @Override
    protected PlatBasicInfoData parseResp(GetPlatBasicInfoResp resp) {
        if (resp == null) {
            // A missing response gives null rather than an empty data object.
            return null;
        } else {
        	PlatBasicInfoData data = new PlatBasicInfoData();
            data.gamePkgNamesFileUrl = resp.getGamePkgNamesFileUrl();
            data.gamePkgNamesFileVer = resp.getGamePkgNamesFileVer();
            data.mainImageDownloadUrl = resp.getMainImageDownloadUrl();
            data.mainImageUpdateTime = resp.getMainImageUpdateTime();
            data.bbsUrl = resp.getBbsUrl();
            data.weiboUrl = resp.getWeiboUrl();
            data.weixinUrl = resp.getWeixinUrl();
            data.terminalId = resp.getTerminalId();
            // setSwitchs appends to the new object's empty list, so the result holds only this
            // response's switches.
            data.setSwitchs(resp.getSwitchlist());
            return data;
        }
    }

    @Override
    public String getUrl() {
        return "http://gis.gameportal.example/getplatbasicinfo";
    }

}
