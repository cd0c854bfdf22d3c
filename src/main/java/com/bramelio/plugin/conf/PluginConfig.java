/*
 * Holds the plugin's static configuration: debug flags, generated view ids, colors, pixel sizes,
 * status and function codes, payment channel codes, and constants read through PluginTools. Each
 * nested class is initialized on its own first access, so ScreenUtils, SdkCompatibleTools and
 * PluginTools run at that moment rather than when PluginConfig loads. init records only the debug
 * flag. The screen size is read when dimens first loads and can be refreshed later with
 * initScreanWH.
 */
package com.bramelio.plugin.conf;

import android.content.Context;
import android.graphics.Color;

import com.bramelio.plugin.utils.PluginTools;
import com.bramelio.plugin.utils.ScreenUtils;
import com.bramelio.plugin.utils.SdkCompatibleTools;

import java.util.ArrayList;

public class PluginConfig {
    //app的上下文保存
    private static Context app_context = null;
    /*First Normal Fields*/
    public static ArrayList<String> optional_params = new ArrayList<String>();

    static {
        optional_params.add("mhtOrderTimeOut");
        optional_params.add("payChannelType");
        optional_params.add("mhtReserved");
        optional_params.add("consumerId");
        optional_params.add("consumerName");
    }

    /**
     * sdk初始化函数
     */
	public static void init(Context context, boolean isDebug) {

        /* Init Environment Type */
        {
            // Sets flag.isDebug, which stays false until init runs.
            flag.isDebug = isDebug;
        }

    }

    /**
     * Re-reads the screen size into dimens for use after it changes; the first touch of dimens
     * here already runs that class's own static read before the overwrite.
     */
    public static void initScreanWH() {
        int[] width_height = ScreenUtils.getScreenWH();
        PluginConfig.dimens.screen_width = width_height[0];
        PluginConfig.dimens.screen_height = width_height[1];
    }

    public static Context getApplicationContext() {
        return PluginConfig.app_context;
    }

    /*For View Tools*/
    public static final class drawable {
    }

    /**
     * Plain mutable statics, shared by every caller in the process.
     */
    public static final class flag {
        public static boolean isDebug = false;
        public static boolean ENV_TYPE = true;
    }

    public static final class id {
        /**
         * Each id is generated once, when this class is first touched, and stays fixed for the
         * rest of the process.
         */
        public static final int header_title_id = SdkCompatibleTools.generateViewId();
        public static final int root_body_scroll_id = SdkCompatibleTools.generateViewId();
        public static final int base_template_body_top_id = SdkCompatibleTools.generateViewId();
        public static final int body_content_title_id = SdkCompatibleTools.generateViewId();
    }

    public static final class style {
        public static final int loading_style = 3;
    }

    public static final class string {
    }

    public static final class color {
        public static final int thin_blue = Color.parseColor("#00A5DD");
        public static final int black = Color.parseColor("#2E3A4B");
        public static final int white = Color.parseColor("#F5F7F9");
        public static final int gray = Color.parseColor("#D8D8D8");
    }

    public static final class dimens {
        public static int screen_width;
        public static int screen_height;
        /**
         * dip2px returns an int per call, and the derived sizes below reuse those ints, so dp10 is
         * exactly 2 * dp5 and dp100 exactly 10 * dp10 rather than a direct conversion of 10 or
         * 100.
         */
        public static final int dp4 = ScreenUtils.dip2px(4);
        public static final int dp5 = ScreenUtils.dip2px(5);
        public static final int dp8 = ScreenUtils.dip2px(8);
        public static final int dp10 = dp5 * 2;
        public static final int dp12 = ScreenUtils.dip2px(12);
        public static final int dp15 = dp5 + dp10;
        public static final int dp20 = dp10 * 2;
        public static final int dp24 = dp4 + dp20;
        public static final int dp30 = dp10 * 3;
        /**
         * px and sp entries are raw numbers with no dip2px conversion.
         */
        public static final int px25 = 25;
        public static final int dp35 = ScreenUtils.dip2px(35);
        public static final int dp56 = ScreenUtils.dip2px(56);
        public static final int dp60 = dp30 * 2;
        public static final int px18 = 18;
        public static final int sp15 = 15;
        public static final int sp22 = 22;
        public static final int dp100 = dp10 * 10;

        static {
            // Runs before any field of dimens is read, so screen_width and screen_height are
            // filled on first access instead of holding their default 0.
            int[] width_height = ScreenUtils.getScreenWH();
            PluginConfig.dimens.screen_width = width_height[0];
            PluginConfig.dimens.screen_height = width_height[1];
        }

    }

    /*For Common Config*/
    public static final class status_code {
        /**
         * The call_mht, bramelio and handle groups reuse the same short strings with different
         * meanings, so compare a code only against its own group.
         */
        public static final String call_mht_success_status = "00";
        public static final String call_mht_fail_status = "01";
        public static final String call_mht_cancel_status = "02";
        public static final String call_mht_unknown_status = "03";

        /**
         * IPRemoteServices treats A001 as success for the order and voucher calls, and only A002
         * as failure for the status query.
         */
        public static final String bramelio_success_status = "A001";
        public static final String bramelio_fail_status = "A002";

        public static final String handle_success = "00";
        public static final String handle_time_out = "01";
        public static final String handle_error = "02";

    }

    public static final class service_code {
        /**
         * Passed to ServiceFactory.getServiceManager, whose literal cases 0 and 1 match these
         * values.
         */
        public static final int local_service = 0;
        public static final int remote_service = 1;
    }

    public static final class remote_funcode {
        /**
         * Integer codes dispatched by IPRemoteServices.doWork; funcode_null matches no case there,
         * so doWork returns null for it.
         */
        public static final int funcode_null = 0;
        public static final int B001 = 1;
        public static final int B002 = 2;
        public static final int MQ001 = 3;
    }

    public static final class local_funcode {
    }

    public static final class constant {
        /**
         * String forms of the function codes, plus B003, which has no entry in remote_funcode.
         */
        public static final String deviceType = "01";
        public static final String plugin_ini_funcode = "B001";
        public static final String order_push_funcode = "B002";
        public static final String prepay_ini_funcode = "B003";
        public static final String query_trade_status = "MQ001";
    }

    public static final class trans_type {
        /**
         * Of these, only wechat is accepted by EnvScanner.isLegalPayChannelType.
         */
        public static final String alipay = "12";
        public static final String wechat = "13";
        public static final String upmp = "11";
        public static final String dotcard = "16";
        public static final String rechargecard = "19";
    }

    public static final class keys {
        /**
         * Assigned once from PluginTools.getConstant when keys first loads; an exception there
         * fails the initialization of this class.
         */
        public static final String md5_key;

        static {
            md5_key = PluginTools.getConstant("MK");
        }
    }

    public static final class net_config {
        /**
         * Both values are read once on first access to net_config; IPRemoteServices posts only to
         * bramelio_url.
         */
        public static final String bramelio_url =
                PluginTools.getConstant("IU");
        public static final String bramelio_test_url =
                PluginTools.getConstant("ITU");
    }

    public static final class mht_flag {
        /**
         * Mutable switch, true unless a caller changes it.
         */
        public static boolean showConfirmDialog = true;
    }
}
