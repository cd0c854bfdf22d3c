/*
 * Carries platform basic info as public fields that PlatBasicNetSource.parseResp fills. setSwitchs
 * converts the response's Switch list into SwitchBean entries in switchlist.
 */
package com.prinorio.net.datasource.platbasic;

import com.prinorio.beans.SwitchBean;
import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.Switch;
import com.prinorio.util.NumberUtils;

import java.util.ArrayList;

public class PlatBasicInfoData extends AbstractNetData{

    public long mainImageUpdateTime;
    public int gamePkgNamesFileVer;
    public String mainImageDownloadUrl;
    public String gamePkgNamesFileUrl;
    public String bbsUrl;
    public String weixinUrl;
    public String weiboUrl;
    public String terminalId;
    public ArrayList<SwitchBean> switchlist= new ArrayList<SwitchBean>();

    /**
     * Appends rather than replaces, so a second call duplicates entries; a null list leaves
     * switchlist unchanged.
     */
    public void setSwitchs(ArrayList<Switch> netSwitchs) {
        if (netSwitchs != null) {
            for (Switch netSwitch : netSwitchs) {
                SwitchBean switchBean = new SwitchBean();
                switchBean.switchCode = NumberUtils.getIntegerValue(netSwitch.getSwitchCode());
                switchBean.switchStatus = NumberUtils.getByteValue(Byte.valueOf(netSwitch.getSwitchStatus()));
                switchBean.timeInterval = NumberUtils.getLongValue(netSwitch.getTimeInterval());
                switchlist.add(switchBean);
                
                // The bean is already in the list, and because the list holds this same object,
                // the link still shows there.
                switchBean.setLinkUri(netSwitch.getLinkUri());
                
            }
        }
    }
}
