/*
 * Holds one page of game comments, built by GetGameCommentListNetSource.parseResp from a server
 * response.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameCommentBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetGameCommentListData extends AbstractNetData {
	public ArrayList<GameCommentBean> gameCommentList = new ArrayList<GameCommentBean>();
}
