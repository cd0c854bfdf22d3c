/*
 * Wraps the single subscription item of a detail response; item may be null, which toString prints
 * as null.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;

public class PreorderGameItem extends AbstractNetData {

	public GameSubscribeItem item;

	@Override
	public String toString() {
		return "PreorderGameItem [item=" + item + "]";
	}
	
	
}
