/*
 * Performs the remote payment steps chosen in doWork: order initialization, voucher request and
 * trade-status query, each posting to bramelio_url and unpacking the reply with IPPackDataManager.
 * A successful initialization merges server and merchant fields and chains straight into the
 * voucher request, so one B001 call sends two requests. Results are built by IPRSUtil, created
 * with this instance's TaskMessage, and each step updates the task's loading text.
 * call_bramelio_progress is per-instance state shared by the query's network retries and its
 * pending-status re-query.
 */
package com.bramelio.plugin.core.task;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.EnvScanner;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.impl.Service;
import com.bramelio.plugin.core.task.utils.IPRSUtil;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtil;
import com.bramelio.plugin.utils.L;
import com.bramelio.plugin.utils.PluginTools;

import java.util.Date;
import java.util.HashMap;

public class IPRemoteServices implements Service {

    private TaskMessage message = null;
    private BramelioPluginTask task = null;
    private IPRSUtil util = null;//工具

    public IPRemoteServices(BramelioPluginTask task) {
        this.message = new TaskMessage();
        this.util = new IPRSUtil(message);
        this.task = task;
        // Starts the retry counter at zero; only toMQ001 changes it and nothing resets it, so it
        // carries over between queries on the same instance.
        call_bramelio_progress = 0;
    }

    @Override
    public TaskMessage doWork(int funcode, String... params) {
        // An unknown funcode, such as funcode_null, leaves this null.
        TaskMessage message = null;
        switch (funcode) {
            case PluginConfig.remote_funcode.B001:
                //初始化
                message = toB001(params);
                break;
            case PluginConfig.remote_funcode.B002:
                //下单
                message = toB002(params);
                break;
            case PluginConfig.remote_funcode.MQ001:
                //查询结果
                message = toMQ001(params);
                break;
        }
        return message;
    }

    private TaskMessage toB001(String... params) {
        task.setLoadingMessage("订单初始化中...");
        String req = params[0];
        // The raw request is parsed into order_msg for checks and also sent unchanged to the
        // server.
        HashMap<String, String> order_msg = PluginTools.parseQString(req, false);
        if (!EnvScanner.isLegalPayChannelType(order_msg)) {
            return util.callPluginErrorMsg("PE001", "插件不支持该渠道交易");
        }
        String resp = sendBramelioServer(PluginConfig.net_config.bramelio_url, req);
        if (resp == null) {
            return util.callNetTimeOut();
        }

        HashMap<String, String> resp_params = IPPackDataManager.unpackBramelioResp(resp);
        String resp_code = resp_params.get("responseCode");
        // Any response code other than A001 is returned as an error.
        if (!resp_code.equals(PluginConfig.status_code.bramelio_success_status)) {
            return util.callBramelioErrorMsg(resp_code, resp_params);
        }

        HashMap<String, String> success_params = new HashMap<String, String>();
        // Filtering runs before the copies, so whatever it changes in the maps is what
        // success_params receives.
        util.b001ParamsFilter(order_msg, resp_params);//B001参数过滤
        success_params.putAll(resp_params);

        // Copied last, so a merchant value overrides a server value with the same key.
        success_params.putAll(order_msg);//把商户传过来的参数也放进去
        return initInnerPlugin(success_params);
    }

    private TaskMessage initInnerPlugin(HashMap<String, String> b001_success_params) {
        String channel_type = b001_success_params.get(
                "payChannelType");
        String appId = b001_success_params.get(
                "appId");
        String nowPayOrderNo = b001_success_params.get(
                "nowPayOrderNo");
        String orderSysReserveSign = b001_success_params.get(
                "orderSysReserveSign");
        String req_content = IPPackDataManager.packToB002GetVoucher(appId, nowPayOrderNo, orderSysReserveSign, channel_type);

        // Passed as two varargs, request then channel; callers reaching toB002 through doWork must
        // likewise supply both.
        return toB002(req_content, channel_type);
    }

    private TaskMessage toB002(String... params) {
        String req = params[0];
        String channel_type = params[1];
        task.setLoadingMessage("支付安全扫描");
        String resp = sendBramelioServer(PluginConfig.net_config.bramelio_url, req);
        if (resp == null) {
            return util.callNetTimeOut();
        }
        HashMap<String, String> resp_params = IPPackDataManager.unpackBramelioResp(resp);
        // Added before the code check so that error results also carry the channel.
        resp_params.put("payChannelType", channel_type);

        String resp_code = resp_params.get("responseCode");
        if (!resp_code.equals(PluginConfig.status_code.bramelio_success_status)) {
            return util.callBramelioErrorMsg(resp_code, resp_params);
        }

        HashMap<String, String> success_params = new HashMap<String, String>();
        util.b002ParamsFilter(resp_params);
        success_params.putAll(resp_params);

        //填充成功信息
        message.service_code = PluginConfig.service_code.remote_service;
        message.funcode = PluginConfig.remote_funcode.B002;

        return util.callBramelioSuccessMsg(resp_code, success_params);
    }

    private int call_bramelio_progress;

    private TaskMessage toMQ001(String... params) {
        task.setLoadingMessage("查询交易结果...");
        String req = params[0];
        String resp = sendBramelioServer(PluginConfig.net_config.bramelio_url, req);

        if (resp == null) {
            // With no response the query retries after 100 ms with the counter at 1, then after
            // 200 ms at 2; a further null at 2 returns the timeout message.
            if (call_bramelio_progress >= 2) {
                return util.callNetTimeOut();
            } else {
                delayTime(
                        100 * (++call_bramelio_progress));
                toMQ001(req);
                return message;
            }
        }
        HashMap<String, String> resp_params = IPPackDataManager.unpackBramelioResp(resp);
        String resp_code = resp_params.get("responseCode");
        // Only A002 is an error here; every other code goes on to the transStatus check.
        if (resp_code.equals(PluginConfig.status_code.bramelio_fail_status)) {
            return util.callBramelioErrorMsg(resp_code, resp_params);
        }
        HashMap<String, String> success_params = new HashMap<String, String>();
        util.mq001ParamsFilter(resp_params);
        success_params.putAll(resp_params);//查询成功，保存参数

        String trans_status = resp_params.get("transStatus");
        // A003 or A004 gets one re-query after 200 ms while the counter is 0; once any retry has
        // raised it, the status is returned as is.
        if (trans_status.equals("A003") || trans_status.equals("A004")) {
            if (call_bramelio_progress >= 1) {
                return util.callBramelioSuccessMsg(trans_status, success_params);
            } else {
                delayTime(200);
                call_bramelio_progress++;
                return toMQ001(req);
            }
        }
        return util.callBramelioSuccessMsg(trans_status, success_params);
    }

    /**
     * 发送网络请求
     */
    private String sendBramelioServer(String url, String data) {

        //当前时间
        Date curDate = new Date(System.currentTimeMillis());

        String resp = HttpUtil.post(url, data);

        //结束时间
        Date endDate = new Date(System.currentTimeMillis());
        L.i("通讯消耗时长:" + String.valueOf((endDate.getTime() - curDate.getTime())) + "ms");
        // The fixed failure text from HttpUtil is treated the same as no response.
        if (resp == null || resp.equals("中小开发者HTTPS服务通讯失败")) {
            return null;
        }
        return resp.trim();
    }

    private void delayTime(int time) {

        // An interrupt is logged and cuts the delay short.
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            L.e("延时超时异常");
            return;
        }
    }
}
