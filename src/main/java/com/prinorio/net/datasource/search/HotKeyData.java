/*
 * Holder for search hot-key entries; items starts as an empty list, never null.
 */
package com.prinorio.net.datasource.search;

import com.prinorio.beans.HotKeyBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class HotKeyData extends AbstractNetData
{
	public ArrayList<HotKeyBean> items = new ArrayList<HotKeyBean>();

}
