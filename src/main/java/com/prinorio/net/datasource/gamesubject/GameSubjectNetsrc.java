/*
 * Fetches pages of subject games through SimpleGamePageNetSource, using the list code the caller
 * passes in.
 */
package com.prinorio.net.datasource.gamesubject;

import com.prinorio.net.datasource.base.SimpleGamePageNetSource;

/**
 * 获取所有专题游戏数据接口
 *
 */
public class GameSubjectNetsrc extends SimpleGamePageNetSource {
	
	public GameSubjectNetsrc(String listcode) {
		super(listcode);
	}

}
