/*
 * Starts a TaskThread that hands the given messages to the stored TaskHandler, and returns that
 * thread as the caller's handle. Subclasses can override createTask to supply a different thread.
 */
package com.elvotia.gametools.comm.core;

import com.renveno.game.task.TaskHandle;
import com.renveno.game.task.TaskHandler;
import com.renveno.game.task.TaskThread;

/**
 * @description 请求执行器
 */
public class AsyncTaskRunner<Message> {

	protected static final String TAG = AsyncTaskRunner.class.getSimpleName();

	protected TaskHandler<Message> listener;

	public AsyncTaskRunner() {
	}

	public AsyncTaskRunner(TaskHandler<Message> listener) {
		this.listener = listener;
	}

	/**
	 * 执行请求
	 * 
	 * @param messages
	 * @return
	 */
	public TaskHandle execute(Message... messages) {
		TaskThread<Message> task = createTask(messages);
		task.start();
		return task;
	}

	/**
	 * 创建任务
	 * 
	 * @param messages
	 * @return
	 */
	protected TaskThread<Message> createTask(Message... messages) {
		// With the no-argument constructor the listener is still null and is passed on as null.
		return new TaskThread<Message>(this.listener, messages);
	}
}
