/*
 * Network reply holding one integer result.
 */
package com.prinorio.beans;

import com.prinorio.net.AbstractNetData;

public class BindingPhoneBean extends AbstractNetData {
	public int result;
}
