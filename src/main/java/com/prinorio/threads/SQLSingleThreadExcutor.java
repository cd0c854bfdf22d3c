package com.prinorio.threads;

/**
 * 数据库单线程池: database work gets its own single thread, apart from SingleThreadExecutor, so
 * reads and writes of the tables never run at the same time.
 *
 */
public class SQLSingleThreadExcutor extends SingleThreadExecutor {
	private static SQLSingleThreadExcutor instance = null;

	private SQLSingleThreadExcutor() {
		super("sql-thread");
	}

	public static SQLSingleThreadExcutor getInstance() {
		synchronized (SQLSingleThreadExcutor.class) {
			if (instance == null) {
				instance = new SQLSingleThreadExcutor();
			}
		}
		return instance;
	}
}
