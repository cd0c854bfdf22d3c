/*
 * Result of a subscription-list request; result starts as an empty list, which parsing keeps when
 * the server sends no list.
 */
package com.prinorio.net.datasource.preordain;

import com.prinorio.net.AbstractNetData;
import com.prinorio.net.beans.GameSubscribeItem;

import java.util.ArrayList;

public class PreordainData extends AbstractNetData {

	public ArrayList<GameSubscribeItem> result = new ArrayList<GameSubscribeItem>();

	@Override
	public String toString() {
		return "PreordainData [result=" + result + "]";
	}

}
