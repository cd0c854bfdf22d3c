/*
 * Carries the single game parsed from a detail response; null when none came back.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.GameBean;
import com.prinorio.net.AbstractNetData;

public class GetGameDetailData extends AbstractNetData {
	public GameBean gameItem;

}
