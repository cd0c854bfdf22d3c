package com.prinorio.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单线程池: one background thread runs the tasks one after another, in the order they were given.
 *
 */
public class SingleThreadExecutor {
	private static SingleThreadExecutor instance = null;
	private ThreadPoolExecutor executor = null;

	protected SingleThreadExecutor(String threadName) {
		PriorityThreadFactory factory = new PriorityThreadFactory(threadName,
				android.os.Process.THREAD_PRIORITY_BACKGROUND);
		executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), factory);
	}

	public static SingleThreadExecutor getInstance() {
		synchronized (SingleThreadExecutor.class) {
			if (instance == null) {
				instance = new SingleThreadExecutor("single-thread");
			}
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
