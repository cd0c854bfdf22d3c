/*
 * Carries the outcome of a personal-info change as a single integer flag.
 */
package com.prinorio.net.datasource.modifypersonalinfo;

import com.prinorio.net.AbstractNetData;

public class ModifyPersonalInfoData extends AbstractNetData {
	/**
	 * 0表示失败 1表示修改成功
	 */
	public int result;
}
