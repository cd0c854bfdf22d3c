/*
 * Serializable data holder for one WAP link entry that pairs each field with a numeric tag through
 * TLVAttribute, for tag-length-value encoding. The getters and setters only store and return
 * values, with no checks. Most string fields declare UTF-8 as their charset.
 */
package com.prinorio.net.beans;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class WapLink implements Serializable {
  
    /**
     * Fixed serial version, so Java serialization keeps accepting stored or sent instances after
     * compatible edits. Changing the number makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1383646067907317148L;

    /**
     * Boxed Byte, like the other boxed fields here, starts null until set, so an unset value stays
     * distinct from zero.
     */
    @TLVAttribute(tag = 10012200)
    private Byte wapType;

    @TLVAttribute(tag = 10012201, charset = "UTF-8")
    private String wapUrl;

    @TLVAttribute(tag = 10012202, charset = "UTF-8")
    private String wapTitle;

    /**
     * The only field with an initial value: a fresh instance carries 1 here, and setWapTarget can
     * still replace it with any value, including null.
     */
    @TLVAttribute(tag = 10012203)
    private Byte wapTarget = (byte)0x01; // 默认为1
                        
    @TLVAttribute(tag = 10012204, charset = "UTF-8")
    private String wapCode;

    /**
     * Tag 10011100 is the same tag the request beans use for their gameCode, so the game code
     * travels under one tag across these messages.
     */
    @TLVAttribute(tag = 10011100, charset = "UTF-8")
    private String gameCode;

    @TLVAttribute(tag = 10012205, charset = "UTF-8")
    private String wapContent;

    @TLVAttribute(tag = 10012206, charset = "UTF-8")
    private String wapIconUrl;

    @TLVAttribute(tag = 10012207, charset = "UTF-8")
    private String wapTime;

    @TLVAttribute(tag = 10012208)
    private Byte wapTopFlag;
    
    @TLVAttribute(tag = 10012010,charset = "UTF-8")
    private Integer itemCount;


    public Byte getWapType() {
        return wapType;
    }

    public void setWapType(Byte wapType) {
        this.wapType = wapType;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;

    }
    public String getWapTitle() {
        return wapTitle;
    }

    public void setWapTitle(String wapTitle) {
        this.wapTitle = wapTitle;
    }

    public Byte getWapTarget() {
        return wapTarget;
    }

    public void setWapTarget(Byte wapTarget) {
        this.wapTarget = wapTarget;
    }

    public String getWapCode() {
        return wapCode;
    }

    public void setWapCode(String wapCode) {
        this.wapCode = wapCode;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getWapContent() {
        return wapContent;
    }

    public void setWapContent(String wapContent) {
        this.wapContent = wapContent;
    }

    public String getWapIconUrl() {
        return wapIconUrl;
    }

    public void setWapIconUrl(String wapIconUrl) {
        this.wapIconUrl = wapIconUrl;
    }

    public String getWapTime() {
        return wapTime;
    }

    public void setWapTime(String wapTime) {
        this.wapTime = wapTime;
    }

    public Byte getWapTopFlag() {
        return wapTopFlag;
    }

    public void setWapTopFlag(Byte wapTopFlag) {
        this.wapTopFlag = wapTopFlag;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

}
