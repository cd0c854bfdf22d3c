/*
 * Supplies list code "301" to the SimpleGamePageNetSource base through its constructor.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class OnlineGamestNetSource extends SimpleGamePageNetSource {

	private static final String LISTCODE = "301";
	
	public OnlineGamestNetSource(){
		super(LISTCODE);
	}
}
