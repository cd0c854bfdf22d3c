/*
 * Lazily builds one shared download executor with two core threads over an unbounded
 * LinkedBlockingQueue, so extra tasks wait in the queue instead of growing the pool toward ten
 * threads.
 */
package com.prinorio.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池
 *
 */
public class DownloadThreadPool {
	
	private static LinkedBlockingQueue<Runnable> queue;
	
	private static ThreadPoolExecutor downloadExecutor;

	public static ThreadPoolExecutor getDownloadThreadExe() {
		if(downloadExecutor == null){
			queue = new LinkedBlockingQueue<Runnable>();
			downloadExecutor = new ThreadPoolExecutor(2, 10, 180L, TimeUnit.SECONDS, queue);
		}
		return downloadExecutor;
	}
	
	
}
