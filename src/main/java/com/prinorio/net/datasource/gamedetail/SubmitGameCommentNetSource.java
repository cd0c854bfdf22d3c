/*
 * Submits a user's comment and score for one game. getRequest reads the stored comment and score,
 * so call setComment before sending; otherwise the request carries a null comment and a score of
 * 0. parseResp keeps nothing from the response.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.SubmitGameCommentReq;
import com.prinorio.net.beans.req.SubmitGameCommentResp;

public class SubmitGameCommentNetSource
        extends AbstractNetSource<SubmitGameCommentData, SubmitGameCommentReq, SubmitGameCommentResp> {

    private String gameComment;
    private short gameScore;
    private short gameMark;

    /**
     * Overwrites the previous comment and score, so one instance can send several submissions in
     * turn.
     */
    public void setComment(String gameComment, short gameScore) {
        this.gameComment = gameComment;
        this.gameScore = gameScore;
    }

    private String gamecode;

    public SubmitGameCommentNetSource(String gamecode) {
        this.gamecode = gamecode;
    }

    @Override
    protected SubmitGameCommentReq getRequest() {
        SubmitGameCommentReq req = new SubmitGameCommentReq();
        req.setGameCode(gamecode);
        req.setGameComment(gameComment);
        req.setGameScore(gameScore);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return SubmitGameCommentResp.class;
    }

    @Override
    protected SubmitGameCommentData parseResp(SubmitGameCommentResp data) {
        SubmitGameCommentData commentData = new SubmitGameCommentData();
        return commentData;
    }

    @Override
    public String getUrl() {
        return "http://api.gamecenter.example/submitgamecomment";
    }

}
