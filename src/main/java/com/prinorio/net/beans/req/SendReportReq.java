/*
 * Request bean that submits a report about a game: the game code plus a list of ReportSubmit
 * entries as reasons, each field bound to its wire tag.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;
import com.prinorio.net.beans.ReportSubmit;

import java.util.ArrayList;

public class SendReportReq extends BaseReq {

    @TLVAttribute(charset = "UTF-8", tag = 10011100)
    private String gameCode;

    @TLVAttribute(tag = 10120021)
    private ArrayList<ReportSubmit> reasonList;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public ArrayList<ReportSubmit> getReasonList() {
        return reasonList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list are seen through getReasonList.
     */
    public void setReasonList(ArrayList<ReportSubmit> reasonList) {
        this.reasonList = reasonList;
    }

}
