/*
 * Response holding one nested ApkUpgrade bean under tag 10021007, which stays null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ApkUpgrade;

public class GetApkUpgradeResp extends BaseResp {

    @TLVAttribute(tag = 10021007)
    private ApkUpgrade apkUpgrade;

    public ApkUpgrade getApkUpgrade() {
        return apkUpgrade;
    }

    public void setApkUpgrade(ApkUpgrade apkUpgrade) {
        this.apkUpgrade = apkUpgrade;
    }

}
