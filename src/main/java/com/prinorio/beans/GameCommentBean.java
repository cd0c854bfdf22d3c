/*
 * Copies one GameComment into a flat Serializable bean of public fields, turning boxed values into
 * primitives. toString prints every field.
 */
package com.prinorio.beans;

import com.prinorio.net.beans.GameComment;
import com.prinorio.util.NumberUtils;

import java.io.Serializable;

public class GameCommentBean implements Serializable
{
	private static final long serialVersionUID = 1L;
//	[游戏编号]
	public String gameCode;
	//用户编号
	public String usercode;
	//用户昵称
	public String nickname;
	//手机类型，用于显示手机品牌与型号
	public String hstype;
	//游戏点赞次数
	public short goodComments;
	//游戏帖子greate点赞
	public short gameMark;
	//[游戏打分]
	public short gameScore;
	//[游戏评论]
	public String gameComment;
	//游戏评论时间
	public long gameCommentTime;
	//[评论ID，即索引ID]
	public int gameCommentId;
	//[客户头像]
	public String headImg;
	
	public GameCommentBean(GameComment data)
	{
		gameCode = data.getGameCode();
		usercode = data.getUsercode();
		nickname = data.getNickname();
		// hstype, goodComments and gameScore are copied only when non-null, so a missing value
		// leaves null or 0; unboxing a null Short directly would throw. The constructor never sets
		// gameMark, so it stays 0.
		if(data.getHstype() != null) 	hstype = data.getHstype();
		if(data.getGoodComments() != null)	goodComments = data.getGoodComments();
		if(data.getGameScore() != null) gameScore = data.getGameScore();
		gameComment = data.getGameComment();
		// Both boxed values are passed to NumberUtils as they are, so a missing comment time or
		// comment id takes the helper's default.
		Long longValue = data.getGameCommentTime();
		gameCommentTime = NumberUtils.getLongValue(longValue);
		Integer integerValue = data.getGameCommentId();
		gameCommentId = NumberUtils.getIntegerValue(integerValue);
		headImg = data.getHeadImg();
	}
	
	@Override
	public String toString()
	{
		return "GameCommentBean [gameCode=" + gameCode + ", usercode="
				+ usercode + ", nickname=" + nickname + ", hstype=" + hstype
				+ ", goodComments=" + goodComments + ", gameMark=" + gameMark
				+ ", gameScore=" + gameScore + ", gameComment=" + gameComment
				+ ", gameCommentTime=" + gameCommentTime + ", gameCommentId="
				+ gameCommentId + ", headImg=" + headImg + "]";
	}
}
