/*
 * Holds the related games parsed from a relative-games response, in server order.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetRelativeGamesData extends AbstractNetData {
	public ArrayList<GameBean> relativegames = new ArrayList<>();
}
