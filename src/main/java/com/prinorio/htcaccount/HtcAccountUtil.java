/*
 * Runs a singleton account login as a chain of steps, each posted as a message to one Handler,
 * usually after a 100 ms delay. The public loginHTCAccount either signs in or goes straight to
 * fetching a token for the first "com.htc.cs" device account. It then verifies the token with the
 * server, invalidating and refetching it once on rejection, reads the account profile, and sends
 * everything to the app backend. Success, failure and cancel results arrive as messages too, and
 * all three end in loginDone. Token, account id, name and email are filled field by field as the
 * steps run, and a non-null activity marks a flow in progress.
 */
package com.prinorio.htcaccount;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.htc.lib1.cs.account.HtcAccountManager;
import com.htc.lib1.cs.account.HtcAccountManagerCreator;
import com.htc.lib1.cs.account.HtcAccountResource;
import com.htc.lib1.cs.account.restobj.HtcAccountProfile;
import com.htc.lib1.cs.account.restobj.TokenInfo;
import com.htc.lib1.cs.httpclient.HttpConnectionCallback;
import com.htc.lib1.cs.httpclient.HttpConnectionFuture;
import com.pelterel.account.JoloAccoutUtil;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.htc.HTCAccountLoginNetSrc;
import com.prinorio.net.datasource.login.LoginData;
import com.prinorio.ui.util.DialogUtils;
import com.prinorio.ui.util.ToastUtils;
import com.prinorio.util.AccountSPManager;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.JLog;
import com.prinorio.util.permission.PermissionUtil;
import com.cytabex.ppc.MainApplication;
import com.cytabex.ppc.R;
import com.umeng.analytics.MobclickAgent;

public class HtcAccountUtil {
    /** HTC account util  */
    private static HtcAccountUtil instance;
    /**
     * Progress dialog shown for user-started logins, or when a repeat call arrives mid-flow;
     * loginDone cancels it and drops the reference.
     */
    private Dialog waitingDialog;

    private HtcAccountManager mAccountManager;
    private HtcAccountResource mAccountResource;
    /**
     * Non-null from the start of a flow until loginDone or logOffHTCAccount. While set, the public
     * login starts no second flow, and handleLoginSuccess only acts while it is set.
     */
    private Activity activity;

    /**
     * Step codes, kept apart from the result codes 1 to 3 below so one switch in the handler can
     * dispatch both.
     */
    private static final int MSG_HTC_GET_TOKEN = 100;
    private static final int MSG_HTC_VERIFY_TOKEN = 101;
    private static final int MSG_HTC_INVALIDATE_TOKEN = 102;
    private static final int MSG_HTC_RETRIEVE_ACCOUNT_PROFILE = 103;

    private static final int MSG_LOGIN_CANCELED = 3;
    private static final int MSG_LOGIN_FAILED = 2;
    private static final int MSG_LOGIN_SUCCESS = 1;

    /**
     * Set by the token step and cleared by invalidateToken and logOffHTCAccount; the verify and
     * profile steps need it non-null.
     */
    private String mToken;
    private String accountId;
    private String accountName;
    private String accountEmail;
    /**
     * Assigned only when a flow starts. True means a background login: no waiting dialog, no
     * toasts, and a repeat call mid-flow shows nothing.
     */
    private boolean isAutoLogin = false;
    /**
     * Only ever set to true here (by logOffHTCAccount), so after a logoff every automatic login
     * returns at once.
     */
    private boolean isLogout = false;
    /**
     * Reset at the start of each flow so invalidateToken allows exactly one refetch of the token.
     */
    private boolean tokenRetried = false;

    /**
     * Delay in milliseconds before each posted step.
     */
    protected static final long LOGIN_DELAY_MILLS = 100;

    private HtcAccountUtil(Context ctx) {
        // The manager handles device accounts, sign-in and auth tokens; the resource makes the
        // server calls for token checks and the profile.
        mAccountManager = HtcAccountManagerCreator.get().create(ctx);
        mAccountResource = new HtcAccountResource(ctx);

        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // the first getInstance call decides where every step and result handler runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HTC_GET_TOKEN:
                        getHTCAccountToken();
                        break;

                    case MSG_HTC_VERIFY_TOKEN:
                        verifyToken();
                        break;

                    case MSG_HTC_INVALIDATE_TOKEN:
                        invalidateToken();
                        break;

                    case MSG_HTC_RETRIEVE_ACCOUNT_PROFILE:
                        retrieveAccountProfile();
                        break;

                    case MSG_LOGIN_FAILED:
                        handleLoginFailed();
                        break;
                    case MSG_LOGIN_SUCCESS:
                        // The backend listener puts the LoginData in obj.
                        handleLoginSuccess((LoginData) msg.obj);
                        break;
                    case MSG_LOGIN_CANCELED:
                        handleLoginCanceled();
                        break;
                    default:
                        break;
                }
            };
        };
    }

    /**
     * Lazily creates the single instance; only the first caller's context is used, and later
     * contexts are ignored.
     */
    public static HtcAccountUtil getInstance(Context ctx) {
        if (instance == null) {
            instance = new HtcAccountUtil(ctx);
        }
        return instance;
    }

    /**
     * isAuto marks a background login: it is skipped without contacts permission or after a
     * logoff, never prompts to add an account, and shows neither the dialog nor the failure toast.
     */
    public void loginHTCAccount(Activity inActivity, boolean isAuto) {
        // On API 23 and later a false permission result ends the call before any state changes;
        // only a user-started call shows the failure toast.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.getContactsPermission(inActivity)) {
                if(!isAuto) {
                    ToastUtils.showToast(R.string.login_toast_failed);
                }
                return;
            }
        }

        //after logout, skip logins that were not triggered by the user
        if (isLogout && isAuto) {
            return;
        }
        // A flow is already running, so no new one starts; a manual retry whose earlier dialog was
        // closed gets a fresh dialog that the running flow's loginDone will cancel.
        if (activity != null) {
            if (isAutoLogin || (waitingDialog != null && waitingDialog.isShowing())) {
                //login is still running/doing, return directly
            } else {
                //maybe login called but failed. so retry-login needs to show the waiting dialog
                waitingDialog = DialogUtils.createWaitingDialog(inActivity, R.string.login_dlg_waiting);
                waitingDialog.show();
            }
            return;
        }
        Account[] accounts = mAccountManager.getAccountsByType("com.htc.cs");
        isAutoLogin = isAuto;
        JLog.info("loginHTCAccount");
        // An automatic login with no device account stops here, before activity is set, so no flow
        // begins.
        if (isAuto) {
            if (accounts.length == 0) {
                return;
            }
        } else {
            waitingDialog = DialogUtils.createWaitingDialog(inActivity, R.string.login_dlg_waiting);
            waitingDialog.show();
        }

        this.activity = inActivity;
        tokenRetried = false;
        // An existing account goes straight to the token step; with none, the account-adding UI is
        // launched.
        if (accounts.length > 0) {
            accountName = accounts[0].name;
            handler.sendEmptyMessageDelayed(MSG_HTC_GET_TOKEN, LOGIN_DELAY_MILLS);
        } else {
            signInHTC();
        }

    }

    /**
     * Runs the blocking addAccount call off the main thread and records the signed-in account name
     * before the token step.
     */
    private void signInHTC() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
            };

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    Bundle signInResponse = mAccountManager.addAccount("com.htc.cs", "default", null, null, activity, null, null).getResult();
                    accountName = signInResponse.getString("authAccount");
                } catch (Exception e) {
                    Account[] accounts = mAccountManager.getAccountsByType("com.htc.cs");
                    if (accounts.length > 0) {
                        accountName = accounts[0].name;
                        JLog.info("HTC Account exists. accountName =" + accountName);
                    } else {
                        JLog.info("HTC Account doesn't exist." + e.toString());
                        handler.sendEmptyMessageDelayed(MSG_LOGIN_CANCELED, LOGIN_DELAY_MILLS);
                        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HTC_ACCOUNT_FAILED","HTC Account doesn't exist. Exception"+ e.toString() );
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void resultString) {
                // Posts the token step whatever happened above; when no account exists, that step
                // posts a login failure.
                handler.sendEmptyMessageDelayed(MSG_HTC_GET_TOKEN, LOGIN_DELAY_MILLS);
            };
        }.execute();
    }

    /**
     * Fetches an auth token for the first account in the background, stores the account id and
     * token, and posts verification; no account or a null bundle posts a failure.
     */
    private void getHTCAccountToken() {
        final Account[] accounts = mAccountManager.getAccountsByType("com.htc.cs");

        if (accounts.length > 0) {
            new AsyncTask<Void, Void, Bundle>() {
                @Override
                protected void onPreExecute() {};

                @Override
                protected Bundle doInBackground(Void... params) {
                    final Bundle retTokens;
                    try {
                        // getResult blocks, which is why the call sits in doInBackground; the
                        // activity lets the manager show any prompt it needs.
                        retTokens = mAccountManager.getAuthToken(
                                accounts[0], "default", null,
                                activity, null, null).getResult();
                    } catch (Exception e) {
                        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HTC_ACCOUNT_FAILED", "getAuthToken Exception"+ e.toString() );
                        return null;
                    }
                    return retTokens;
                }

                @Override
                protected void onPostExecute(final Bundle retTokens) {
                    if (retTokens != null) {
                        accountId = retTokens.getString("accountId");
                        mToken = retTokens.getString("authtoken");
                        JLog.info("Get token succeeded.");
                        handler.sendEmptyMessageDelayed(MSG_HTC_VERIFY_TOKEN, LOGIN_DELAY_MILLS);
                    } else {
                        JLog.info("Get token failed.");
                        handler.sendEmptyMessage(MSG_LOGIN_FAILED);
                    }
                };
            }.execute();

        } else {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
        }
    }

    /**
     * A rejected token is dropped from the account cache and a fresh one requested, which verifies
     * again; a second rejection in the same flow ends the login as failed.
     */
    private void invalidateToken() {
        // This must run before mToken is cleared, because the token string names the cached entry
        // to drop.
        mAccountManager.invalidateAuthToken("com.htc.cs", mToken);
        mToken = null;
        if (tokenRetried) {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
            return;
        }
        tokenRetried = true;
        handler.sendEmptyMessageDelayed(MSG_HTC_GET_TOKEN, LOGIN_DELAY_MILLS);
    }

    /**
     * Asks the server to check the current token: success moves on to the profile, and any
     * exception from the future leads to invalidateToken.
     */
    private void verifyToken() {
        if (mToken != null) {
            mAccountResource.verifyToken(mToken, new HttpConnectionCallback<TokenInfo>() {
                @Override
                public void run(final HttpConnectionFuture<TokenInfo> future) {
                    try {
                        final TokenInfo tokenInfo = future.getResult();
                        JLog.info("htc verifyToken TokenInfo : "+ tokenInfo.toString());
                        // Results go back through the handler, so the next step runs on the
                        // handler's thread, not the callback's.
                        handler.sendEmptyMessageDelayed(MSG_HTC_RETRIEVE_ACCOUNT_PROFILE, LOGIN_DELAY_MILLS);
                    } catch (final Exception e) {
                        JLog.info("htc verifyToken TokenInfo Exception "+e.toString());
                        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HTC_ACCOUNT_FAILED", "htc verifyToken TokenInfo Exception "+e.toString());
                        handler.sendEmptyMessageDelayed(MSG_HTC_INVALIDATE_TOKEN, LOGIN_DELAY_MILLS);
                    }
                }
            }, null);
        }
    }

    /**
     * Reads the profile to get the email, and replaces the account id taken from the token bundle
     * with the profile's one.
     */
    private void retrieveAccountProfile() {
        if (mToken != null) {
            mAccountResource.getAccountProfile(mToken, new HttpConnectionCallback<HtcAccountProfile>() {

                @Override
                public void run(final HttpConnectionFuture<HtcAccountProfile> future) {
                    try {
                        final HtcAccountProfile accountProfile = future.getResult();
                        accountEmail = accountProfile.emailAddress;
                        accountId = accountProfile.accountId;
                        // Calls the backend login directly from the callback rather than posting a
                        // message.
                        loginHTCAccount();
                    } catch (final Exception e) {
                        JLog.info("Retrieve profile failed.");
                        MobclickAgent.onEvent(MainApplication.curActivityContext, "E_HTC_ACCOUNT_FAILED", "Retrieve profile failed.Exception "+e.toString());
                        handler.sendEmptyMessage(MSG_LOGIN_FAILED);
                    }
                }
            }, null);
        } else {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
        }

    }

    /**
     * Created on first use and reused with the same listener for later logins.
     */
    private HTCAccountLoginNetSrc htcAccountLoginNetSrc;

    /**
     * Sends account id, name, email and token to the backend; the listener turns what == 100 into
     * a success message carrying the LoginData and any other value into a failure.
     */
    private void loginHTCAccount() {
        if (htcAccountLoginNetSrc == null) {
            htcAccountLoginNetSrc = new HTCAccountLoginNetSrc();
            NetSourceListener<LoginData> listener = new NetSourceListener<LoginData>() {
                @Override
                public void sendMessage(int what, LoginData entity) {
                    // 100 signals a successful request
                    if (100 == what) {
                        Message msg = Message.obtain();
                        msg.what = MSG_LOGIN_SUCCESS;
                        msg.obj = entity;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(MSG_LOGIN_FAILED);
                    }
                }
            };
            htcAccountLoginNetSrc.setListener(listener);
        }
        htcAccountLoginNetSrc.loginHTCAccount(accountId, accountName, accountEmail, mToken);

        Log.e("HTC登录参数", ":" + accountId + "---" + accountName + "---" + accountEmail);
    }

    private Handler handler;

    /**
     * Ends the flow without a toast.
     */
    private void handleLoginCanceled() {
        loginDone();
    }

    private void handleLoginFailed() {
        if (!isAutoLogin) {
            ToastUtils.showToast(R.string.login_toast_failed);
        }
        loginDone();
    }

    /**
     * Common end of every flow; clearing activity is what lets the next public login call start a
     * new flow.
     */
    private void loginDone() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            try {
                // cancel may throw if the dialog's window is already gone; that is ignored so the
                // fields below are still cleared.
                waitingDialog.cancel();
            } catch (Exception e) {
            }
        }

        waitingDialog = null;
        activity = null;
    }

    /**
     * Stores the session id and user code, updates the current user, broadcasts "bc_login_state"
     * and, for a manual login, shows a success toast.
     */
    private void handleLoginSuccess(LoginData entity) {
        if (activity == null) {
            // The flow already ended or the user logged off; the result is dropped.
            return;
        }
        if (entity != null && entity.user != null) {
            AccountSPManager.putSession(entity.user.sessionid);
            AccountSPManager.putUserCode(entity.user.userCode);

            JoloAccoutUtil.updateCurUserInfo(entity.user, 0, null);
            // Activity was checked above and is still set here.
            activity.sendBroadcast(new Intent("bc_login_state"));
            if (!isAutoLogin) {
                ToastUtils.showToast(R.string.login_toast_success);
            }
        }
        // Runs even when entity or its user is null, and account_type "1" is saved either way;
        // htcAccountIsChanged reads it.
        loginDone();
        DataStoreUtils.saveLocalInfo("account_type", String.valueOf(1));
    }

    public void logOffHTCAccount(boolean isRemoveAccount) {
        mToken = null;
        accountId = null;
        accountName = null;
        // Clearing activity means a backend result still in flight is dropped by
        // handleLoginSuccess, and a new login can start.
        activity = null;
        isLogout = true;
    }

    /**
     * A missing or non-numeric account_type counts as 1. For type 1 it compares the first device
     * account with the remembered name: device "a", remembered "b" gives true; no device account
     * and a remembered name gives true; no device account and nothing remembered gives false. Any
     * other type gives false.
     */
    public boolean htcAccountIsChanged() {
        String accountType = DataStoreUtils.readLocalInfo("account_type");
        int type;
        try {
            // Integer.valueOf throws NumberFormatException on null or on text that is not a
            // number, so either falls back to type 1.
            type = Integer.valueOf(accountType);
        } catch (Exception e) {
            type=1;
        }
        if(1==type){
            Account[] accounts = mAccountManager.getAccountsByType("com.htc.cs");
            if (accounts.length != 0) {
                String newAccountName = accounts[0].name;
                if (newAccountName != null && newAccountName.equals(accountName)) {
                    return false;
                } else {
                    return true;
                }
            } else if (accountName != null) {
                return true;
            } else {
                return false;
            }
        }
       return false;


    }

    /**
     * True if the device holds any "com.htc.cs" account, whether or not it has been logged in
     * here.
     */
    public boolean htcAccountIsExist() {
        Account[] accounts = mAccountManager.getAccountsByType("com.htc.cs");
        return accounts.length != 0;
    }

    public String getHtcAccountName() {
        return accountName;
    }

    public void setHtcAccountName(String accountname) {
        // Null or empty names are ignored, keeping the current one.
        if (!TextUtils.isEmpty(accountname)) {
            JLog.info("setHtcAccountName :" + accountname);
            accountName = accountname;
        }
    }
}
