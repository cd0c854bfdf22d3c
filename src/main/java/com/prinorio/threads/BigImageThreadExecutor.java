/*
 * Lazily creates one shared executor with a single background-priority thread and a one-slot
 * queue, so at most one big-image task runs and one waits; a newer task arriving while both are
 * taken makes DiscardOldestPolicy drop the waiting one.
 */
package com.prinorio.threads;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 大图片线程池
 *
 */
public class BigImageThreadExecutor {
	private static BigImageThreadExecutor instance = null;
	private ThreadPoolExecutor executor = null;
	private BigImageThreadExecutor(){

	}

	public static BigImageThreadExecutor getInstance() {
			if(instance == null){
			    // 设置优先级
				PriorityThreadFactory factory = new PriorityThreadFactory(
		                "Big-Image-thread",
		                android.os.Process.THREAD_PRIORITY_BACKGROUND);
				instance = new BigImageThreadExecutor();
				instance.executor = new ThreadPoolExecutor(1,1,0L, TimeUnit.SECONDS,
		                new ArrayBlockingQueue<Runnable>(1),factory,new ThreadPoolExecutor.DiscardOldestPolicy());
			}
		return instance;
	}

	
	public void submit(Runnable runnable) {
		instance.executor.execute(runnable);
	}

}
