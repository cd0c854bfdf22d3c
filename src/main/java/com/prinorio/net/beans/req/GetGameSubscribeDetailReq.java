/*
 * Request naming a game by package name (UTF-8, tag 10011105), with a toString that dumps it
 * together with the inherited fields.
 */
package com.prinorio.net.beans.req;

import com.pelterel.foundation.codec.bean.tlv.annotation.TLVAttribute;

/*
 * 游戏详情
 */

public class GetGameSubscribeDetailReq extends BaseReq {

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
        // Joins the class's own field, the BaseReq getters, hashCode, getProperties, getClass and
        // BaseReq's own toString. It uses super.toString() so the call does not recurse back into
        // this method.
        return "GetGameSubscribeDetailReq [gamePkgName=" + gamePkgName + ", getGamePkgName()=" + getGamePkgName()
                + ", getUserAgent()=" + getUserAgent() + ", getUsercode()=" + getUsercode() + ", getSessionid()="
                + getSessionid() + ", getIdentification()=" + getIdentification() + ", getSourceId()=" + getSourceId()
                + ", hashCode()=" + hashCode() + ", getProperties()=" + getProperties() + ", getClass()=" + getClass()
                + ", toString()=" + super.toString() + "]";
    }

}
