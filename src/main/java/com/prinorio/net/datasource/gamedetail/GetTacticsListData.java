/*
 * Holds the tactics entries parsed from one page of a tactics list response.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.beans.TacticsBean;
import com.prinorio.net.AbstractNetData;

import java.util.ArrayList;

public class GetTacticsListData extends AbstractNetData {
    public ArrayList<TacticsBean> taclist = new ArrayList<>();
}
