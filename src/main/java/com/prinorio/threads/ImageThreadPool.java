/*
 * Holds one shared pool of three background-priority threads; its PriorityBlockingQueue hands
 * waiting tasks out by their natural ordering, not by arrival. getInstance builds the pool under a
 * class lock on first use, and execute accepts only PriorityRunnable.
 */
package com.prinorio.threads;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片缓存线程池
 *
 */
public class ImageThreadPool {
	private static ImageThreadPool instance = null;
	private ThreadPoolExecutor executor = null;
	private ImageThreadPool(){

	}

	public static ImageThreadPool getInstance() {
		synchronized (ImageThreadPool.class) {
			if(instance == null){
				// 设置优先级
				PriorityThreadFactory factory =new PriorityThreadFactory(
						"image-thread",
						android.os.Process.THREAD_PRIORITY_BACKGROUND);
				instance = new ImageThreadPool();
				instance.executor = new ThreadPoolExecutor(3,3,0L,TimeUnit.SECONDS,
						new PriorityBlockingQueue<Runnable>(),factory);
			}
		}
		return instance;
	}

	public void execute(PriorityRunnable runnable) {
		instance.executor.execute(runnable);
	}


}
