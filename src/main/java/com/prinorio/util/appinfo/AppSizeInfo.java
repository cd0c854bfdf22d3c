package com.prinorio.util.appinfo;

/**
 * 应用占用空间: the sizes of one installed package, in bytes.
 *
 */
public class AppSizeInfo {
	private String pkg;
	private long cacheSize;
	private long dataSize;
	private long codeSize;
	private long totalSize;

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setDataSize(long dataSize) {
		this.dataSize = dataSize;
	}

	public void setCodeSize(long codeSize) {
		this.codeSize = codeSize;
	}

	// 总大小 = 缓存 + 数据 + 程序
	public void countTotalSize() {
		totalSize = cacheSize + dataSize + codeSize;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
