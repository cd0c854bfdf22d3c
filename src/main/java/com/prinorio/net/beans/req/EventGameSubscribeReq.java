/*
 * Request carrying a game package name as UTF-8 under tag 10011105, plus the BaseReq fields, with
 * a debugging toString.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 *  游戏预约-申请预约请求
 */
public class EventGameSubscribeReq extends BaseReq {
    // 游戏包名
    @TLVAttribute(tag = 10011105,charset = "UTF-8")
    private String gamePkgName;

    public String getGamePkgName() {
        return gamePkgName;
    }

    public void setGamePkgName(String gamePkgName) {
        this.gamePkgName = gamePkgName;
    }

    @Override
    public String toString() {
        // Builds the text from the class's own field, the inherited getters, hashCode,
        // getProperties, getClass and BaseReq's toString. It calls super.toString() rather than
        // toString(), which avoids endless recursion into this method.
        return "EventGameSubscribeReq [gamePkgName=" + gamePkgName + ", getGamePkgName()=" + getGamePkgName()
                + ", getUserAgent()=" + getUserAgent() + ", getUsercode()=" + getUsercode() + ", getSessionid()="
                + getSessionid() + ", getIdentification()=" + getIdentification() + ", getSourceId()=" + getSourceId()
                + ", hashCode()=" + hashCode() + ", getProperties()=" + getProperties() + ", getClass()=" + getClass()
                + ", toString()=" + super.toString() + "]";
    }

}
