package com.prinorio.threads;

/**
 * A task for ImageThreadPool, whose queue runs the smallest priority first. Each task takes the
 * base current when it is made; decreaseBase (called when the user turns to another page) lowers
 * the base, so tasks made for the page now shown run before older ones still waiting.
 *
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
	private static int base = 0;
	private final int priority;

	public PriorityRunnable() {
		priority = base;
	}

	public static void decreaseBase() {
		base--;
	}

	@Override
	public int compareTo(PriorityRunnable another) {
		return priority < another.priority ? -1 : (priority == another.priority ? 0 : 1);
	}
}
