/*
 * Static checks on the host app and device: declared permissions, an allowed pay channel, network
 * state, the phone number and whether the caller is on the main thread. Two static lists, filled
 * once, hold the required permissions and the accepted channel codes, which contain only the
 * wechat code. The methods are independent and need no call order.
 */
package com.bramelio.plugin.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class EnvScanner {
    private static ArrayList<String> mustPermissions = new ArrayList<String>();
    private static ArrayList<String> legalPayChannelType = new ArrayList<String>();

    static {
        mustPermissions.add(Manifest.permission.INTERNET);
        mustPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        mustPermissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
        mustPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mustPermissions.add(Manifest.permission.READ_PHONE_STATE);
        mustPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);

        // Only the wechat code is accepted, so any other explicit channel is rejected.
        legalPayChannelType.add(PluginConfig.trans_type.wechat);
    }


    /**
     * 检查当前应用是否声明了所需的全部权限
     */
    public static boolean checkPermissionOfApp(Activity activity) {
        boolean result = false;
        try {
            //获取当前交易环境下的权限列表
            PackageManager pm = activity.getPackageManager();
            PackageInfo packageInfo =
                    pm.getPackageInfo(
                            activity.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            String[] appPermissions = packageInfo.requestedPermissions;
            // The break counts each required permission at most once, and true needs all six, so
            // five matches give false. Any exception, including a missing package or a null
            // permission array when the app declares none, ends in false.
            int count = 0;
            for (String must_permission : mustPermissions) {
                for (String mer_permission : appPermissions) {
                    if (mer_permission.equalsIgnoreCase(must_permission)) {
                        count++;
                        break;
                    }
                }
            }

            if (count == mustPermissions.size()) {
                return true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean isLegalPayChannelType(HashMap<String, String> order_msg) {
        boolean result = true;
        // A missing payChannelType is allowed; a present one, even with a null value, must be in
        // the list.
        if (order_msg.containsKey("payChannelType")) {
            String payChannelType = order_msg.get("payChannelType");
            if (!legalPayChannelType.contains(payChannelType)) {
                result = false;
            }
        }
        return result;
    }


    public static String getNativePhoneNumber(Context context) {
        // 取得相关系统服务
        TelephonyManager telephoneManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number can return null or an empty string when no number is available, and needs
        // phone-state permission.
        return telephoneManager.getLine1Number();
    }

    /**
     * 判断现网是否正常
     *
     * @param context 上下文
     * @return true 正常， false 不正常
     */
    public static boolean checkNetStatus(Context context) {
        ConnectivityManager netManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the service is absent or no network is active; otherwise the connected state
        // of the active network, fetched twice.
        return (netManager != null) ?
                ((netManager.getActiveNetworkInfo() != null) ?
                        (netManager.getActiveNetworkInfo().isConnected()) : (false)) : (false);
    }

    /**
     * 判断当前是否是主线程流程
     */
    public static boolean checkThreadType() {//返回true，表示是主线程，返回false，表示不是主线程
        // Judges by thread name alone, so any thread named main in any letter case counts.
        return Thread.currentThread().getName().equalsIgnoreCase("main");
    }



}
