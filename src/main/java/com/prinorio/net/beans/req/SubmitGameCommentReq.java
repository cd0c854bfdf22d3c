/*
 * Request bean for posting a game review: the game code, a mark, comment text and a score, each
 * bound to a wire tag, with both text fields naming UTF-8 explicitly.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class SubmitGameCommentReq extends BaseReq {
    @TLVAttribute(charset = "UTF-8", tag = 10011100)
    private String gameCode; // 游戏code
    /**
     * Boxed Short, so this mark and the score below can stay null when not set, unlike a primitive
     * field, which defaults to 0.
     */
    @TLVAttribute(tag = 10011111)
    private Short gameMark; // 评论tag
    @TLVAttribute(charset = "UTF-8", tag = 10011145)
    private String gameComment; // 评价内容
    @TLVAttribute(tag = 10011215)
    private Short gameScore; // 游戏评分

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public Short getGameMark() {
        return gameMark;
    }

    public void setGameMark(Short gameMark) {
        this.gameMark = gameMark;
    }

    public String getGameComment() {
        return gameComment;
    }

    public void setGameComment(String gameComment) {
        this.gameComment = gameComment;
    }

    public Short getGameScore() {
        return gameScore;
    }

    public void setGameScore(Short gameScore) {
        this.gameScore = gameScore;
    }


}
