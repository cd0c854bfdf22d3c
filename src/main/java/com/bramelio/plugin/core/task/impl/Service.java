/*
 * Runs a task by id with string parameters, returning a TaskMessage.
 */
package com.bramelio.plugin.core.task.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

public interface Service
{
  public TaskMessage doWork(int taskId, String... params);
}
