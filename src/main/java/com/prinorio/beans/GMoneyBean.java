/*
 * Network reply carrying a user code and currency, numeric and text.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

public class GMoneyBean extends AbstractNetData {

	public String usercode;//用户id
	public int GMoney;//用户当前存币
	public String gMoneyString;
	
}
