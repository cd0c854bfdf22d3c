package com.prinorio.threads;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 工作线程池: each task starts at once on an idle or new thread; threads idle for 60 seconds end.
 *
 */
public class WorkThreadExecutor {
	private static WorkThreadExecutor instance = null;
	private ThreadPoolExecutor executor = null;

	private WorkThreadExecutor() {
	}

	public static WorkThreadExecutor getInstance() {
		synchronized (WorkThreadExecutor.class) {
			if (instance == null) {
				PriorityThreadFactory factory = new PriorityThreadFactory("work-thread",
						android.os.Process.THREAD_PRIORITY_BACKGROUND);
				instance = new WorkThreadExecutor();
				instance.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
						TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), factory);
			}
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
