/*
 * Response carrying a game signature string under tag 10011149 and a signature type byte under tag
 * 10011150, both null until set.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

public class GetGameSignatureResp extends BaseResp {
    
    /**
     * The type byte is only stored here; nothing in this class ties its value to the signature
     * string.
     */
    @TLVAttribute(tag = 10011150)
    private Byte gameSignatureType;
    
    
    //get game Signature
    @TLVAttribute(tag = 10011149,charset = "utf-8") // 标签-游戏签名，UTF-8
    private String gameSignature;

    public Byte getGameSignatureType() {
        return gameSignatureType;
    }

    public void setGameSignatureType(Byte gameSignatureType) {
        this.gameSignatureType = gameSignatureType;
    }

    public String getGameSignature() {
        return gameSignature;
    }

    public void setGameSignature(String gameSignature) {
        this.gameSignature = gameSignature;
    }

}
