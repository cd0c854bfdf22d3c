/*
 * Opens WeChatNotifyActivity from a caller's activity. As extras it passes either an error code
 * and message, or an order's appId, order number and payment voucher.
 */
package com.bramelio.plugin.manager.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.inner_plugin.wechat_plugin.activity.WeChatNotifyActivity;

public class InnerRooteManager
{
  public static void toWechatPlugin(Activity visitor, String error_code, String respMsg)
  {
    Intent car = new Intent(visitor, WeChatNotifyActivity.class);
    Bundle container = new Bundle();
    container.putString("errorCode", error_code);
    container.putString("respMsg", respMsg);
    
    car.putExtras(container);
    // Both overloads use request code 0, so the caller's onActivityResult cannot tell them apart
    // by code.
    visitor.startActivityForResult(car, 0);
  }
  
  public static void toWechatPlugin(Activity visitor, String appId, String mhtOrderNo, String payVoucher)
  {
    Intent car = new Intent(visitor, WeChatNotifyActivity.class);
    Bundle container = new Bundle();
    container.putString("appId", appId);
    container.putString("mhtOrderNo", mhtOrderNo);
    container.putString("payVoucher", payVoucher);
    
    car.putExtras(container);
    visitor.startActivityForResult(car, 0);
  }
}
