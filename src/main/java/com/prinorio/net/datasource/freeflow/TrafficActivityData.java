/*
 * Holds one traffic activity's code, title, image, description and type. CheckFreeFlowNetSrc fills
 * it one field at a time from the server's activity.
 */
package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetData;

public class TrafficActivityData extends AbstractNetData {

	private String trafficCode;
	
	private String trafficTitle;
	
	private String trafficImg;
	
	private String trafficDesc;
	
	/**
	 * Stays 0 unless it is set with a non-null value.
	 */
	private byte trafficType;

	public String getTrafficCode() {
		return trafficCode;
	}

	public void setTrafficCode(String trafficCode) {
		this.trafficCode = trafficCode;
	}

	public String getTrafficTitle() {
		return trafficTitle;
	}

	public void setTrafficTitle(String trafficTitle) {
		this.trafficTitle = trafficTitle;
	}

	public String getTrafficImg() {
		return trafficImg;
	}

	public void setTrafficImg(String trafficImg) {
		this.trafficImg = trafficImg;
	}

	public String getTrafficDesc() {
		return trafficDesc;
	}

	public void setTrafficDesc(String trafficDesc) {
		this.trafficDesc = trafficDesc;
	}

	public byte getTrafficType() {
		return trafficType;
	}

	/**
	 * Takes a boxed Byte so a missing type from the server can be passed straight in; null leaves
	 * the previous value, which is 0 on a new object.
	 */
	public void setTrafficType(Byte trafficType) {
		if (trafficType != null) {
			this.trafficType = trafficType;
		}
	}

}
