/*
 * Fetches pages of the notice list through SimpleGamePageNetSource with the fixed list code 300.
 */
package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class NoticeListNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "300";
	public NoticeListNetSource(){
		super(LISTCODE);
	}
}
