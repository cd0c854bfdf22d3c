/*
 * Callback interface through which the plugin receives a finished task's TaskMessage.
 */
package com.bramelio.plugin.Presenter.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface Presenter {
    public void modelCallBack(TaskMessage message); // 插件接收处理结果

}
