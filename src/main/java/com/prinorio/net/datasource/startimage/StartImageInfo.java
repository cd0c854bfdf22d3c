/*
 * Holds the start image the server returns: where a tap leads, where to download the main image,
 * and an end time kept as a primitive long.
 */
package com.prinorio.net.datasource.startimage;

import com.prinorio.net.AbstractNetData;

public class StartImageInfo extends AbstractNetData{
	private String actionUrl;
	private String mainImageDownloadUrl;
	private long endTime;

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getMainImageDownloadUrl() {
		return mainImageDownloadUrl;
	}

	public void setMainImageDownloadUrl(String mainImageDownloadUrl) {
		this.mainImageDownloadUrl = mainImageDownloadUrl;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * A null argument leaves endTime as it was, so on a fresh object it stays 0; unboxing happens
	 * only after the null check.
	 */
	public void setEndTime(Long endTime) {
		try {
			if(endTime != null){
				this.endTime = endTime;
			}
		} catch (Exception e) {
		}
	}
	
}
