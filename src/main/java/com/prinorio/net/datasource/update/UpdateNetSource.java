/*
 * Supplies the hooks AbstractNetSource uses for the APK upgrade check: a request tagged with a
 * random UUID, the response class, the endpoint URL, and conversion of the reply into UpdateData.
 */
package com.prinorio.net.datasource.update;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.GetApkUpgradeReq;
import com.prinorio.net.beans.req.GetApkUpgradeResp;

import java.util.UUID;

public class UpdateNetSource extends AbstractNetSource<UpdateData, GetApkUpgradeReq, GetApkUpgradeResp> {

    @Override
    protected GetApkUpgradeReq getRequest() {
        GetApkUpgradeReq req = new GetApkUpgradeReq();
        // A new random UUID is generated on each getRequest call.
        req.setIdentification(UUID.randomUUID());
        return req;
    }

    @Override
    protected UpdateData parseResp(GetApkUpgradeResp resp) {
        UpdateData updateData = new UpdateData();
        ApkUpgrade netUpgrade = resp.getApkUpgrade();
        // Without an upgrade entry the returned UpdateData keeps upgrade null.
        if (netUpgrade != null) {
            updateData.setUpgrade(netUpgrade);
        }
        return updateData;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetApkUpgradeResp.class;
    }

    @Override
    public String getUrl() {
        return "http://gis.appstore.example/getapkupgrade";
    }
}
