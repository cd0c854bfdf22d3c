/*
 * Serializable ticket record. Its private fields are bound to numeric tags through TLVAttribute
 * annotations, and the text fields declare UTF-8. Each field has a getter and a setter that return
 * or store the value as given, with no checks. Every numeric field is a boxed type, so it is null
 * until set and must be checked before unboxing into a primitive.
 */
package com.prinorio.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicket implements Serializable {
    /**
     * 代金券号
     */
    @TLVAttribute(tag = 20111040,charset ="UTF-8")
    private String  ticketCode;

    /**
     * 代金券名称
     */
    @TLVAttribute(tag = 20111043,charset ="UTF-8")
    private String  ticketName;

    /**
     * 代金券到期时间
     */
    @TLVAttribute(tag = 20111046)
    private Long    ticketEndTime;

    /**
     * 代金券到期时间描述
     */
    @TLVAttribute(tag = 20111052,charset ="UTF-8")
    private String  ticketEndTimeDesc;

    /**
     * 代金券类型
     */
    @TLVAttribute(tag = 20111047)
    private Byte    ticketType;

    /**
     * 拥有代金券面值
     */
    @TLVAttribute(tag = 20111041)
    private Integer ticketNum;

    /**
     * 代金券剩余面值
     */
    @TLVAttribute(tag = 20111042)
    private Integer ticketNumRemain;

    /**
     * 游戏code
     */
    @TLVAttribute(tag = 10011100,charset ="UTF-8")
    private String  gameCode;

    /**
     * 代金券售价
     */
    @TLVAttribute(tag = 20111044)
    private Integer saleAmount;

    /**
     * 代金券实际价值
     */
    @TLVAttribute(tag = 20111045)
    private Integer realAmount;

    /**
     * 游戏名称
     */
    @TLVAttribute(tag = 10011109,charset ="UTF-8")
    private String  gameName;
    
    /**
     * 游戏图标 小
     */
    @TLVAttribute(tag = 10011113,charset = "UTF-8")
    private String gameIconSmall;

    /**
     * 用户拥有本游戏代金券的个数
     */
    @TLVAttribute(tag = 20111054)
    private Integer userChanceNum;

    public String getTicketCode() {
        return ticketCode;
    }

    /**
     * Setters accept any value, null included; nothing checks format or length.
     */
    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * Null when no end time was set; unboxing it into a long would then throw
     * NullPointerException.
     */
    public Long getTicketEndTime() {
        return ticketEndTime;
    }

    public void setTicketEndTime(Long ticketEndTime) {
        this.ticketEndTime = ticketEndTime;
    }

    public String getTicketEndTimeDesc() {
        return ticketEndTimeDesc;
    }

    public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
        this.ticketEndTimeDesc = ticketEndTimeDesc;
    }

    /**
     * Boxed Byte: compare with equals, or check for null before calling byteValue.
     */
    public Byte getTicketType() {
        return ticketType;
    }

    public void setTicketType(Byte ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * ticketNum and ticketNumRemain are separate fields; setting one neither changes nor bounds
     * the other.
     */
    public Integer getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public Integer getTicketNumRemain() {
        return ticketNumRemain;
    }

    public void setTicketNumRemain(Integer ticketNumRemain) {
        this.ticketNumRemain = ticketNumRemain;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    /**
     * saleAmount and realAmount are independent, and nothing here relates the two.
     */
    public Integer getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(Integer saleAmount) {
        this.saleAmount = saleAmount;
    }

    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Null when never set, like every boxed field here.
     */
    public Integer getUserChanceNum() {
        return userChanceNum;
    }

    public void setUserChanceNum(Integer userChanceNum) {
        this.userChanceNum = userChanceNum;
    }

    public String getGameIconSmall() {
        return gameIconSmall;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setGameIconSmall(String gameIconSmall) {
        this.gameIconSmall = gameIconSmall;
    }
}
