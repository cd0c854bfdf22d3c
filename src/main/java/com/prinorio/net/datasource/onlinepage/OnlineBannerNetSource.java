/*
 * Supplies list code "116" to the SimpleGamePageNetSource base through its constructor.
 */
package com.prinorio.net.datasource.onlinepage;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

public class OnlineBannerNetSource extends SimpleGamePageNetSource {
	private static final String LISTCODE = "116";

	public OnlineBannerNetSource() {
		super(LISTCODE);
	}
}
