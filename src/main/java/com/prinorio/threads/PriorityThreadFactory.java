/*
 * Creates threads named by the given prefix, a dash and a counter starting at 0 (such as
 * "image-thread-0"), each of which sets its Android priority when it starts running.
 */
package com.prinorio.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程优先级
 *
 */
public class PriorityThreadFactory implements ThreadFactory {

	private final int mPriority;
	private final AtomicInteger mNumber = new AtomicInteger();
	private final String mName;

	// 初始化值
	public PriorityThreadFactory(String name, int priority) {
		mName = name;
		mPriority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, mName + '-' + mNumber.getAndIncrement()) {
			@Override
			public void run() {
				// setThreadPriority acts on the calling thread, so it must run inside the new
				// thread rather than in newThread.
				android.os.Process.setThreadPriority(mPriority);
				super.run();
			}
		};
	}
};
