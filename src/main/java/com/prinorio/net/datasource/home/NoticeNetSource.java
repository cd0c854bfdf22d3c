/*
 * Fetches notices through SimpleGamePageNetSource. The only thing this subclass adds is list code
 * 111.
 */
package com.prinorio.net.datasource.home;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * 获取公告
 *
 */
public class NoticeNetSource extends SimpleGamePageNetSource {
	
	private static final String LISTCODE = "111";
	public NoticeNetSource(){
		super(LISTCODE);
	}
}
