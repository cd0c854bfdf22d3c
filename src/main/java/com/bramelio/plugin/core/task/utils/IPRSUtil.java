/*
 * Fills in one TaskMessage, given to the constructor, as a timeout, plugin error, remote error or
 * success result. Each call method overwrites that message's fields and returns the same object.
 * Remote errors take their code and text from a responseMsg of the form code#text. The
 * ParamsFilter methods remove fixed keys in place from the caller's maps, so they also change any
 * message whose mask already holds that map.
 */
package com.bramelio.plugin.core.task.utils;

import com.bramelio.plugin.core.task.dto.TaskMessage;

import java.util.HashMap;

public class IPRSUtil
{
  /**
   * All call methods share this message, so it must not be null or each of them throws
   * NullPointerException.
   */
  private TaskMessage message = null;
  
  public IPRSUtil(TaskMessage message)
  {
    this.message = message;
  }
  
  public TaskMessage callNetTimeOut()
  {
    // Status "01" is set only here for the timeout. Both error methods set "02", and success sets
    // "00".
    this.message.status = "01";
    this.message.respCode = "01";
    this.message.errorCode = "PE002";
    this.message.respMsg = "网络通讯超时";
    return this.message;
  }
  
  public TaskMessage callPluginErrorMsg(String error_code, String errorMsg)
  {
    this.message.status = "02";
    this.message.respCode = "02";
    this.message.errorCode = error_code;
    this.message.respMsg = errorMsg;
    return this.message;
  }
  
  public TaskMessage callBramelioErrorMsg(String resp_code, HashMap<String, String> resp_params)
  {
    String[] error_msg = getBramelioErrorMsg(resp_code, resp_params);
    this.message.status = "02";
    this.message.respCode = resp_code;
    this.message.errorCode = error_msg[0];
    this.message.respMsg = error_msg[1];
    // The response map itself, not a copy, becomes the mask.
    this.message.mask = resp_params;
    return this.message;
  }
  
  public TaskMessage callBramelioSuccessMsg(String resp_code, HashMap<String, String> success_params)
  {
    this.message.status = "00";
    this.message.respCode = resp_code;
    this.message.mask = success_params;
    return this.message;
  }
  
  private String[] getBramelioErrorMsg(String resp_code, HashMap<String, String> resp_params)
  {
    // resp_code must be non-null. resp_params is read only when the code is A002, so any other
    // code gives the generic pair without touching the map.
    if ((resp_code.equals("A002")) && (resp_params.containsKey("responseMsg"))) {
      return parseErrorMsg(resp_params.get("responseMsg"));
    }
    return new String[] { "A002", "未知错误" };
  }
  
  /**
   * Splits on "#" into code and text; with no text after "#" the generic A002 code is paired
   * with the whole message.
   */
  private String[] parseErrorMsg(String errorMsg)
  {
    String[] temp = errorMsg.split("#");
    if (temp.length < 2) {
      return new String[] { "A002", errorMsg };
    }
    // "E100#Bad sign" gives {"E100", "Bad sign"}. "E100#" splits to one part because trailing
    // empty strings are dropped, so it takes the branch above. Callers use only the first two
    // parts.
    return temp;
  }
  
  public void b001ParamsFilter(HashMap<String, String> req_params, HashMap<String, String> resp_params)
  {
    req_params.remove("mhtOrderType");
    req_params.remove("mhtCurrencyType");
    req_params.remove("mhtOrderDetail");
    req_params.remove("mhtOrderTimeOut");
    req_params.remove("mhtOrderStartTime");
    req_params.remove("notifyUrl");
    req_params.remove("mhtCharset");
    req_params.remove("mhtReserved");
    req_params.remove("mhtSignType");
    req_params.remove("mhtSignature");
    resp_params.remove("funcode");
    resp_params.remove("responseMsg");
    resp_params.remove("responseTime");
  }
  
  public void b002ParamsFilter(HashMap<String, String> resp_params)
  {
    resp_params.remove("funcode");
    resp_params.remove("responseTime");
    resp_params.remove("responseMsg");
  }
  
  public void b003ParamsFilter(HashMap<String, String> resp_params)
  {
    b002ParamsFilter(resp_params);
  }
  
  public void mq001ParamsFilter(HashMap<String, String> resp_params)
  {
    resp_params.remove("appId");
    resp_params.remove("mhtOrderNo");
    resp_params.remove("mhtOrderName");
    resp_params.remove("mhtOrderType");
    resp_params.remove("mhtCurrencyType");
    resp_params.remove("mhtOrderAmt");
    resp_params.remove("mhtOrderTimeOut");
    resp_params.remove("mhtOrderStartTime");
    resp_params.remove("mhtCharset");
    resp_params.remove("deviceType");
    resp_params.remove("payChannelType");
    resp_params.remove("settleAmt");
    resp_params.remove("responseTime");
    resp_params.remove("signType");
    resp_params.remove("signature");
  }
}
