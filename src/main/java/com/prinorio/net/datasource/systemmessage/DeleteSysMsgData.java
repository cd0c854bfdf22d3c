/*
 * Carries the ids of deleted system messages; the list starts empty, not null.
 */
package com.prinorio.net.datasource.systemmessage;

import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class DeleteSysMsgData extends AbstractNetData{
	public ArrayList<Integer> deleteMsgIds;
	public DeleteSysMsgData(){
		deleteMsgIds = new ArrayList<Integer>();
	}
}
