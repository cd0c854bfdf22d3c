/*
 * Checks for a newer app build and keeps the answer in local storage. The network listener saves
 * the upgrade details under keys x1 to x5 plus update_check, and sets x to "1" when the policy is
 * non-zero or clears it otherwise. checkUpdate always sends a request. With isNeedWait, the
 * response is delivered as WHAT_SUCESS_UPDATE or WHAT_FAiLED_UPDATE. Without it, the stored result
 * of an earlier check is rebuilt and handled at once, so the caller need not wait for the network.
 */
package com.prinorio.ui.datamgr;

import android.os.Message;

import com.prinorio.beans.UpgradeBean;
import com.prinorio.net.datasource.update.UpdateData;
import com.prinorio.net.datasource.update.UpdateNetSource;
import com.prinorio.util.DataStoreUtils;

/**
 * 更新外网App管理
 *
 */
public class UpdateDataManager extends AbstractDataManager {
    public static final int WHAT_SUCESS_UPDATE = 1;
    public static final int WHAT_FAiLED_UPDATE = 2;
    private UpdateNetSource updateNetSource = null;
    private byte policy;
    /**
     * Read when the response arrives, so the value from the latest checkUpdate call decides
     * whether that response is delivered.
     */
    private boolean isNeedWait;
    private AbstractDataManager.DataManagerListener<UpdateData> listener = new AbstractDataManager.DataManagerListener<UpdateData>() {

        @Override
        protected Message onSuccess(int what, UpdateData data) {
            UpgradeBean upgrade = data.upgrade;
            if (upgrade != null) {
                policy = upgrade.upgradePolicy;
                // A policy of 0 clears x, which makes later non-waiting checks report policy 0
                // without reading the other keys.
                if (policy != 0) {
                    String apkDownloadUrl = upgrade.apkDownloadUrl;
                    String apkNewVer = upgrade.apkNewVer;
                    int apkNewVerInt = upgrade.apkNewVerInt;
                    String upgradeTooltip = upgrade.upgradeTooltip;
                    DataStoreUtils.saveLocalInfo("x", "1");
                    DataStoreUtils.saveLocalInfo("x1",
                            apkDownloadUrl);
                    DataStoreUtils.saveLocalInfo("update_check", upgrade.checkKey);
                    DataStoreUtils.saveLocalInfo("x2",
                            apkNewVer);
                    DataStoreUtils.saveLocalInfo("x3",
                            String.valueOf(apkNewVerInt));
                    DataStoreUtils.saveLocalInfo("x4", String.valueOf(policy));
                    DataStoreUtils.saveLocalInfo("x5", upgradeTooltip);
                } else {
                    DataStoreUtils.saveLocalInfo("x", "");
                }
            }
            // Without waiting, the response only refreshes storage, and null is returned instead
            // of a message.
            if (isNeedWait) {
                return super.onSuccess(WHAT_SUCESS_UPDATE, data);
            }
            return null;
        }

        @Override
        protected Message onFailed(int what) {
            if (isNeedWait) {
                return super.onFailed(WHAT_FAiLED_UPDATE);
            }
            return null;
        }

    };

    public UpdateDataManager(DataManagerCallBack callback) {
        super(callback);
        updateNetSource = new UpdateNetSource();
        updateNetSource.setListener(listener);
    }

    public void checkUpdate(boolean isNeedWait) {
        this.isNeedWait = isNeedWait;
        updateNetSource.doRequest();
        // Uses what an earlier response stored, not the result of the request just sent.
        if (!isNeedWait) {
            UpdateData data = new UpdateData();
            UpgradeBean upgrade = new UpgradeBean();
            data.upgrade = upgrade;
            String s = DataStoreUtils.readLocalInfo("x");
            if ("1".equals(s)) {
                upgrade.apkDownloadUrl = DataStoreUtils.readLocalInfo("x1");
                upgrade.apkNewVer = DataStoreUtils.readLocalInfo("x2");
                upgrade.checkKey = DataStoreUtils.readLocalInfo("update_check");
                // Both numbers are parsed inside one try, so an unparsable x3 also leaves
                // upgradePolicy unread and at its default.
                try {
                    upgrade.apkNewVerInt = Integer.valueOf(DataStoreUtils
                            .readLocalInfo("x3"));
                    upgrade.upgradePolicy = Byte.valueOf(DataStoreUtils
                            .readLocalInfo("x4"));
                } catch (Exception e) {
                }
                upgrade.upgradeTooltip = DataStoreUtils.readLocalInfo("x5");
            } else {
                upgrade.upgradePolicy = 0;
            }
            Message msg = Message.obtain();
            // 1 equals WHAT_SUCESS_UPDATE, so the rebuilt data takes the same path as a delivered
            // network success.
            msg.what = 1;
            msg.obj = data;
            // Called directly, so the handling finishes before checkUpdate returns.
            handleMessage(msg);
        }
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
    }
}
