/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served).
 * The HtcAccountManager it creates keeps the accounts in the device's AccountManager; it does
 * the calls the app makes (list, add, get and invalidate a token) and refuses the others.
 */
package com.htc.lib1.cs.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.htc.lib1.cs.account.DataServiceFuture.DataServiceCallback;

public class HtcAccountManagerCreator {

    private static final HtcAccountManagerCreator sInstance = new HtcAccountManagerCreator();

    public static HtcAccountManagerCreator get() {
        return sInstance;
    }

    public HtcAccountManager create(Context context) {
        return new SystemAccountManager(AccountManager.get(context));
    }

    private static class SystemAccountManager extends HtcAccountManager {

        private final AccountManager accountManager;

        SystemAccountManager(AccountManager accountManager) {
            this.accountManager = accountManager;
        }

        @Override
        public Account[] getAccountsByType(String accountType) {
            return accountManager.getAccountsByType(accountType);
        }

        @Override
        public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options, Activity activity,
                AccountManagerCallback<Bundle> callback, Handler handler) {
            return accountManager.addAccount(accountType, authTokenType, requiredFeatures, options,
                    activity, callback, handler);
        }

        @Override
        public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
                Bundle options, Activity activity, AccountManagerCallback<Bundle> callback,
                Handler handler) {
            return accountManager.getAuthToken(account, authTokenType, options, activity, callback,
                    handler);
        }

        @Override
        public void invalidateAuthToken(String accountType, String authToken) {
            accountManager.invalidateAuthToken(accountType, authToken);
        }

        private static UnsupportedOperationException notInStandIn() {
            return new UnsupportedOperationException("not part of the stand-in");
        }

        @Override
        public String getType() {
            throw notInStandIn();
        }

        @Override
        public AccountManagerFuture<Boolean> removeAccount(Account account,
                AccountManagerCallback<Boolean> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public boolean addAccountExplicitly(Account account, String password, Bundle userData) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Boolean> asyncAddAccountExplicitly(Account account, String password,
                Bundle userData, DataServiceCallback<Boolean> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Void> asyncSetPassword(Account account, String password,
                DataServiceCallback<Void> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Void> asyncClearPassword(Account account,
                DataServiceCallback<Void> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Void> asyncSetUserData(Account account, String key, String value,
                DataServiceCallback<Void> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Void> asyncInvalidateAuthToken(String accountType, String authToken,
                DataServiceCallback<Void> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
                Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback,
                Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<String> asyncGetUserData(Account account, String key,
                DataServiceCallback<String> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<String> asyncGetPassword(Account account,
                DataServiceCallback<String> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<String> asyncPeekAuthToken(Account account, String authTokenType,
                DataServiceCallback<String> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Void> asyncSetAuthToken(Account account, String authTokenType,
                String authToken, DataServiceCallback<Void> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public DataServiceFuture<Account[]> asyncGetAccountsByType(String accountType,
                DataServiceCallback<Account[]> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public AccountManagerFuture<Bundle> confirmCredentials(Account account, Bundle options,
                Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            throw notInStandIn();
        }

        @Override
        public AccountManagerFuture<Bundle> updateCredentials(Account account, String authTokenType,
                Bundle options, Activity activity, AccountManagerCallback<Bundle> callback,
                Handler handler) {
            throw notInStandIn();
        }

        @Override
        public void setPassword(Account account, String password) {
            throw notInStandIn();
        }

        @Override
        public void clearPassword(Account account) {
            throw notInStandIn();
        }

        @Override
        public void setUserData(Account account, String key, String value) {
            throw notInStandIn();
        }

        @Override
        public String getPassword(Account account) {
            throw notInStandIn();
        }

        @Override
        public String getUserData(Account account, String key) {
            throw notInStandIn();
        }

        @Override
        public void setAuthToken(Account account, String authTokenType, String authToken) {
            throw notInStandIn();
        }

        @Override
        public String peekAuthToken(Account account, String authTokenType) {
            throw notInStandIn();
        }

        @Override
        public void registerReceiver(BroadcastReceiver receiver) {
            throw notInStandIn();
        }
    }
}
