/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served).
 * Instead of asking the sign-in service, it answers from the device's accounts of type
 * "com.htc.cs": a token is valid while one of them holds it as its "default" auth token, and the
 * profile is that account's user data "accountId" and "emailAddress".
 */
package com.htc.lib1.cs.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;

import com.htc.lib1.cs.account.restobj.HtcAccountProfile;
import com.htc.lib1.cs.account.restobj.TokenInfo;
import com.htc.lib1.cs.httpclient.HttpConnectionCallback;
import com.htc.lib1.cs.httpclient.HttpConnectionFuture;

import java.io.IOException;

public class HtcAccountResource {

    private final AccountManager accountManager;

    public HtcAccountResource(Context context) {
        accountManager = AccountManager.get(context);
    }

    public void verifyToken(String token, HttpConnectionCallback<TokenInfo> callback, Handler handler) {
        Account account = findAccount(token);
        TokenInfo tokenInfo = null;
        if (account != null) {
            tokenInfo = new TokenInfo();
            tokenInfo.accountName = account.name;
        }
        deliver(callback, new HttpConnectionFuture<TokenInfo>(tokenInfo,
                account == null ? new IOException("invalid token") : null), handler);
    }

    public void getAccountProfile(String token, HttpConnectionCallback<HtcAccountProfile> callback,
            Handler handler) {
        Account account = findAccount(token);
        HtcAccountProfile profile = null;
        if (account != null) {
            profile = new HtcAccountProfile();
            profile.accountId = accountManager.getUserData(account, "accountId");
            profile.emailAddress = accountManager.getUserData(account, "emailAddress");
        }
        deliver(callback, new HttpConnectionFuture<HtcAccountProfile>(profile,
                account == null ? new IOException("invalid token") : null), handler);
    }

    private Account findAccount(String token) {
        for (Account account : accountManager.getAccountsByType("com.htc.cs")) {
            if (token.equals(accountManager.peekAuthToken(account, "default"))) {
                return account;
            }
        }
        return null;
    }

    /** On the handler when one is given, else at once. */
    private static <T> void deliver(final HttpConnectionCallback<T> callback,
            final HttpConnectionFuture<T> future, Handler handler) {
        if (handler == null) {
            callback.run(future);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.run(future);
                }
            });
        }
    }
}
