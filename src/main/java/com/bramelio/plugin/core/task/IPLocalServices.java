/*
 * Local implementation of Service that holds a new TaskMessage and the task, while its doWork
 * returns null for every funcode.
 */
package com.bramelio.plugin.core.task;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.impl.Service;

public class IPLocalServices implements Service {

    private TaskMessage message = null;
    private BramelioPluginTask task = null;//业务执行引擎

    public IPLocalServices(BramelioPluginTask task) {
        this.message = new TaskMessage();
        this.task = task;
    }

    @Override
    public TaskMessage doWork(int funcode, String... params) {
        return null;
    }
}
