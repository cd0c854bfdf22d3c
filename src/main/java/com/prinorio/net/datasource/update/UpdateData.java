/*
 * Copies an ApkUpgrade reply object into an UpgradeBean held in the public upgrade field; numeric
 * fields pass through NumberUtils conversions and string fields are assigned as they are.
 */
package com.prinorio.net.datasource.update;

import com.prinorio.beans.UpgradeBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.ApkUpgrade;
import com.prinorio.util.NumberUtils;

public class UpdateData extends AbstractNetData {

    /**
     * Stays null until setUpgrade gets a non-null value, so readers must check it before use.
     */
    public UpgradeBean upgrade = null;

    public void setUpgrade(ApkUpgrade netUpgrade) {
        if (netUpgrade != null) {
            upgrade = new UpgradeBean();
            upgrade.apkDownloadUrl = netUpgrade.getApkDownloadUrl();
            upgrade.apkNewVer = netUpgrade.getApkNewVer();
            upgrade.apkNewVerInt = NumberUtils.getIntegerValue(netUpgrade.getApkNewVerInt());
            upgrade.upgradePolicy = NumberUtils.getByteValue(netUpgrade.getUpgradePolicy());
            upgrade.upgradeTooltip = netUpgrade.getUpgradeTooltip();
            upgrade.checkKey = netUpgrade.getCheckKey();
        }
    }
}
