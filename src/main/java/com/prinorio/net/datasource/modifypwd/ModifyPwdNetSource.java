/*
 * Builds and sends a password change for the current user. The old and new passwords come from the
 * constructor or from setOldAndNewPwd, and gameCode stays null unless setGameCode is called before
 * the request is built.
 */
package com.prinorio.net.datasource.modifypwd;

import com.prinorio.BaseApplication;
import com.prinorio.beans.UserBean;
import com.prinorio.net.AbstractNetSource;
import com.prinorio.net.beans.req.BaseResp;
import com.prinorio.net.beans.req.ModifyPasswordReq;
import com.prinorio.net.beans.req.ModifyPasswordResp;
import com.prinorio.util.EncryptAes;
import com.prinorio.util.SHA256Util;

import java.util.UUID;

public class ModifyPwdNetSource extends AbstractNetSource<ModifyPwdData, ModifyPasswordReq, ModifyPasswordResp>{
    private String oldPwd = null;
    private String newPwd = null;
    private String gameCode = null;
    
    public ModifyPwdNetSource(){
        
    }
    
    public ModifyPwdNetSource(String oldPwd, String newPwd){
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
    
    public void setOldAndNewPwd(String oldPwd, String newPwd){
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
    

    @Override
    protected ModifyPasswordReq getRequest() {
        ModifyPasswordReq req = new ModifyPasswordReq();
        // The username is set only when a current user exists; otherwise it is left unset.
        UserBean user = BaseApplication.getCurUser();
        if (user != null) {
            req.setUsername(user.userName);
        }
        
        // The old password goes out twice: hashed once without a salt here, and AES-encrypted
        // below as password_text.
        req.setPassword(SHA256Util.sha_password_once(oldPwd));
        // A fresh random UUID salts the new password hash on every request and is sent alongside
        // it as the salt.
        String temp = UUID.randomUUID().toString();
        req.setNewPassword(SHA256Util.sha_password_text_by_salt(newPwd, temp));
        req.setSalt(temp);
        req.setPassword_text(EncryptAes.encryptPassword(oldPwd));
        req.setGameCode(gameCode);
        return req;
    }

    @Override
    protected ModifyPwdData parseResp(ModifyPasswordResp resp) {
        ModifyPwdData data = new ModifyPwdData();

        data.password = resp.getPassword();
        return data;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ModifyPasswordResp.class;
    }

    @Override
    public String getUrl() {
        
        return "https://pps.vendor.example/modifyPassword";
    }

    public void setGameCode(String inGameCode) {
        gameCode = inGameCode;
        
    }
}
