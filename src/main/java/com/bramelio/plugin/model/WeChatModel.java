/*
 * Queries a WeChat order's status through the base model's MQ001 task and hands every task result
 * unchanged to the presenter.
 */
package com.bramelio.plugin.model;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.impl.Presenter;
import com.bramelio.plugin.core.task.dto.TaskMessage;

public class WeChatModel
  extends BaseModel
{
  public WeChatModel(Presenter visitor, ProgressDialog loading)
  {
    super(visitor, loading);
  }
  public void queryWeChatTradeStatus(String appId, String mhtOrderNo)
  {
    super.toMQ001(appId, mhtOrderNo);
  }
  @Override
  public void taskCallBack(TaskMessage message)
  {
    this.visitor.modelCallBack(message);
  }
}
