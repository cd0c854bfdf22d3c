package com.htc.lib1.cs.account;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;

import com.htc.lib1.cs.account.DataServiceFuture.DataServiceCallback;

/**
 * The class provides some useful interfaces for application to interact with
 * the account system (contains the system account with both local and server
 * type). It also provides several broadcast to notifier the account status
 * changes.
 * 
 */
public abstract class HtcAccountManager {

	/**
	 * a set of account type
	 */
	public static class HtcAccountManagerTypes {
		/**
		 * indicate the local account.
		 */
		public final static String TYPE_LOCAL = "local";

		/**
		 * indicate the system account.
		 */
		public final static String TYPE_SYSTEM = "system";
	}

	/**
	 * Get the account type to which this instance is linked.
	 * 
	 * @return An instance of {@link String}
	 */
	public abstract String getType();

	/**
	 * Get accounts with the specific type
	 * 
	 * @param accountType
	 *            {@link String}
	 * @return accounts {@link Account[]}
	 */
	public abstract Account[] getAccountsByType(String accountType);

	/**
	 * Get the accounts of type "com.htc.cs"
	 * 
	 * @return {@link Account[]}
	 */
	public final Account[] getAccounts() {
		// The type string is hard-coded here rather than taken from getType(), so this always
		// queries "com.htc.cs" whatever type a subclass reports; the same literal appears in
		// addAccount, asyncInvalidateAuthToken, invalidateAuthToken and asyncGetAccounts, and all
		// five must change together if the default type ever moves. Being final, subclasses cannot
		// redirect it and should instead handle the type in getAccountsByType.
		return getAccountsByType("com.htc.cs");
	}

	/**
	 * Asynchronously remove an account. One can receive a callback through
	 * AccountManagerCallback with the result that can be interpreted in
	 * {@link AccountManagerFuture}.
	 * 
	 * @param account
	 *            The account you want to remove
	 * @param callback
	 *            callback Callback to invoke when the request completes, null
	 *            for no callback.
	 * @param handler
	 *            The handler on which the callback will be run.
	 * @return AccountManagerFuture when result has been ready
	 */
	public abstract AccountManagerFuture<Boolean> removeAccount(Account account,
			AccountManagerCallback<Boolean> callback, Handler handler);

	/**
	 * Add an account of type "com.htc.cs" with the "default" auth token type
	 * and no required features.
	 * 
	 * @param bundle
	 *            parameters passed to the authenticator
	 * @param activity
	 *            window that will be use when launch authenticator
	 * @param callback
	 *            Callback to invoke when the request completes, null for no
	 *            callback
	 * @param handler
	 *            The handler on which the callback will be run.
	 * @return {@link AccountManagerFuture} future task to know the result.
	 */
	public final AccountManagerFuture<Bundle> addAccount(Bundle bundle, Activity activity,
			AccountManagerCallback<Bundle> callback, Handler handler) {
		// Delegates to the abstract seven-argument overload with a fixed type of "com.htc.cs",
		// token type "default" and null for requiredFeatures, so implementations of that overload
		// must accept a null feature list rather than expect an empty array. The caller's bundle
		// is passed through unchanged as the options argument.
		return addAccount("com.htc.cs",
				"default", null, bundle, activity,
				callback, handler);
	}

	/**
	 * Add an account to account manager. The account manager allows you to
	 * update password or user tokens.The new account will be stored in the
	 * account manager. this operation can receive some information through
	 * callback.AccountManagerFuture contains the result of the authentication
	 * process once the account is added.
	 * 
	 * @param accountType
	 *            an account type to add
	 * @param authTokenType
	 * @param requiredFeatures
	 * @param options
	 *            parameters passes to the authenticator that created the
	 *            account
	 * @param activity
	 *            window that will be use when launch authenticator
	 * @param callback
	 *            Callback to invoke when the request completes, null for no
	 *            callback
	 * @param handler
	 *            The handler on which the callback will be run.
	 * @return an AccountManagerFuture which resolves to a Bundle
	 */
	public abstract AccountManagerFuture<Bundle> addAccount(String accountType,
			String authTokenType, String[] requiredFeatures, Bundle options, Activity activity,
			AccountManagerCallback<Bundle> callback, Handler handler);

	/**
	 * add an account to account manager explicitly. It's useful when
	 * authenticators want to add an account in the background.The user data
	 * entries may be stored with the account data
	 * 
	 * @param account
	 *            the account to store
	 * @param password
	 *            the password for the account
	 * @param userData
	 *            a String->String map to store in the account data
	 * @return whether the account has been added.
	 */
	public abstract boolean addAccountExplicitly(Account account, String password, Bundle userData);

	/**
	 * asynchronously add an account to account manager explicitly.
	 * 
	 * @param account
	 * @param password
	 * @param userData
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public abstract DataServiceFuture<Boolean> asyncAddAccountExplicitly(Account account,
			String password, Bundle userData, DataServiceCallback<Boolean> callback,
			Handler handler);

	/**
	 * asynchronously set the password for the account.It will override the
	 * previous password.
	 * 
	 * @param account
	 * @param password
	 * @return {@link DataServiceFuture} future task to know the result.
	 */

	public abstract DataServiceFuture<Void> asyncSetPassword(Account account, String password,
			DataServiceCallback<Void> callback, Handler handler);

	/**
	 * asynchronously clear the password for the account
	 * 
	 * @param account
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public abstract DataServiceFuture<Void> asyncClearPassword(Account account,
			DataServiceCallback<Void> callback, Handler handler);

	/**
	 * asynchronously set the userdata for the account
	 * 
	 * @param account
	 * @param key
	 * @param value
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public abstract DataServiceFuture<Void> asyncSetUserData(Account account, String key,
			String value, DataServiceCallback<Void> callback, Handler handler);

	/**
	 * asynchronously remove an authtoken from the cache.
	 * 
	 * @param accountType
	 * @param authToken
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public abstract DataServiceFuture<Void> asyncInvalidateAuthToken(String accountType,
			String authToken, DataServiceCallback<Void> callback, Handler handler);

	/**
	 * asynchronously remove an authtoken of account type "com.htc.cs" from the
	 * cache.
	 * 
	 * @param authToken
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public final DataServiceFuture<Void> asyncInvalidateAuthToken(String authToken,
			DataServiceCallback<Void> callback, Handler handler) {
		// Only fills in the account type; the token, callback and handler are forwarded as given,
		// so a null callback or handler has whatever meaning the abstract overload gives it. This
		// method is final, so the default type cannot be changed by overriding it.
		return asyncInvalidateAuthToken("com.htc.cs", authToken, callback,
				handler);
	}

	/**
	 * Remove an authtoken from the cache.
	 * 
	 * @param accountType
	 * @param authToken
	 */
	public abstract void invalidateAuthToken(String accountType, String authToken);

	/**
	 * Remove an authtoken of account type "com.htc.cs" from the cache.
	 * 
	 * @param authToken
	 */

	public final void invalidateAuthToken(String authToken) {
		// Synchronous counterpart of the asynchronous convenience overload; both pin the account
		// type to "com.htc.cs" and leave everything else to the abstract two-argument version,
		// which means invalidating a token of another type needs that version called directly.
		invalidateAuthToken("com.htc.cs", authToken);
	}

	/**
	 * get an auth token for an account. The returned future resolves to a
	 * Bundle that can be interpreted through
	 * {@link AccountManagerFuture#getResult()}.
	 * 
	 * @param account
	 * @param authTokenType
	 * @param options
	 * @param activity
	 * @param callback
	 * @param handler
	 * @return {@link AccountManagerFuture} future task to know the result.
	 */
	public abstract AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
			Bundle options, Activity activity, AccountManagerCallback<Bundle> callback,
			Handler handler);

	/**
	 * same as
	 * {@link #getAuthToken(Account, String, Bundle, Activity, AccountManagerCallback, Handler)}
	 * but takes a notifyAuthFailure flag instead of an activity.
	 * 
	 * @param account
	 * @param authTokenType
	 * @param options
	 * @param notifyAuthFailure
	 * @return {@link AccountManagerFuture} future task to know the result.
	 */
	public abstract AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType,
			Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback,
			Handler handler);

	/**
	 * Asynchronously get a user data of the account
	 * 
	 * @param account
	 * @param key
	 * @return {@link DataServiceFuture} future task to know the result.
	 */
	public abstract DataServiceFuture<String> asyncGetUserData(Account account, String key,
			DataServiceCallback<String> callback, Handler handler);

	/**
	 * asynchronously get the password for the account
	 * 
	 * @param account
	 * @return {@link DataServiceFuture} future task to know the result
	 */
	public abstract DataServiceFuture<String> asyncGetPassword(Account account,
			DataServiceCallback<String> callback, Handler handler);

	/**
	 * asynchronously peek the cached auth token for an account.
	 * 
	 * @param account
	 * @param authTokenType
	 * @return {@link DataServiceFuture} future task to know the result
	 */
	public abstract DataServiceFuture<String> asyncPeekAuthToken(Account account,
			String authTokenType, DataServiceCallback<String> callback, Handler handler);

	/**
	 * Asynchronously sets or forgets a token for an account.
	 * 
	 * @param account
	 * @param authTokenType
	 * @param authToken
	 * @return Future task to know the result.
	 */
	public abstract DataServiceFuture<Void> asyncSetAuthToken(Account account,
			String authTokenType, String authToken, DataServiceCallback<Void> callback,
			Handler handler);

	/**
	 * Asynchronously gets the accounts of type "com.htc.cs".
	 * 
	 * @param callback
	 *            Callback to invoke when the request completes, null for no
	 *            callback.
	 * @param handler
	 *            handler The handler on which the callback will be run.
	 * @return DataServiceFuture when a result has been ready
	 */
	public final DataServiceFuture<Account[]> asyncGetAccounts(
			DataServiceCallback<Account[]> callback, Handler handler) {
		// Fixes the type at "com.htc.cs" and hands the callback and handler to
		// asyncGetAccountsByType unchanged, so the result and threading match that method exactly.
		// Note that getType() is not consulted, so an instance linked to "local" or "system" still
		// looks up "com.htc.cs" accounts through this call.
		return asyncGetAccountsByType("com.htc.cs", callback, handler);
	}

	/**
	 * Asynchronously gets the accounts of the given type.
	 * 
	 * @param accountType
	 *            The account type to return.
	 * @param callback
	 *            Callback to invoke when the request completes, null for no
	 *            callback.
	 * @param handler
	 *            handler The handler on which the callback will be run.
	 * @return DataServiceFuture when a result has been ready
	 */
	public abstract DataServiceFuture<Account[]> asyncGetAccountsByType(String accountType,
			DataServiceCallback<Account[]> callback, Handler handler);

	/**
	 * @param account
	 *            the account whose credentials are confirmed
	 * @param options
	 * @param activity
	 * @param callback
	 *            Callback to invoke when the request completes, null for no
	 *            callback.
	 * @param handler
	 *            handler The handler on which the callback will be run.
	 * @return an AccountManagerFuture which resolves to a Bundle
	 * @deprecated
	 */
	@Deprecated
	public abstract AccountManagerFuture<Bundle> confirmCredentials(Account account, Bundle options,
			Activity activity, AccountManagerCallback<Bundle> callback, Handler handler);

	/**
	 * @param account
	 * @param authTokenType
	 * @param options
	 * @param activity
	 * @param callback
	 * @param handler
	 * @return an AccountManagerFuture which resolves to a Bundle
	 * @deprecated
	 */
	@Deprecated
	public abstract AccountManagerFuture<Bundle> updateCredentials(Account account,
			String authTokenType, Bundle options, Activity activity,
			AccountManagerCallback<Bundle> callback, Handler handler);

	/**
	 * set the password
	 * 
	 * @param account
	 * @param password
	 *            the password to set
	 */
	public abstract void setPassword(Account account, String password);

	/**
	 * clear the password
	 * 
	 * @param account
	 *            {@link Account}
	 */
	public abstract void clearPassword(Account account);

	/**
	 * set user data associated with the account
	 * 
	 * @param account
	 *            {@link Account}
	 * @param key
	 *            user data key
	 * @param value
	 *            user data value
	 */
	public abstract void setUserData(Account account, String key, String value);

	/**
	 * get password
	 * 
	 * @param account
	 * @return The password
	 */
	public abstract String getPassword(Account account);

	/**
	 * get user data
	 * 
	 * @param account
	 *            {@link Account}
	 * @param key
	 *            user data key
	 * @return value of the user data
	 */
	public abstract String getUserData(Account account, String key);

	/**
	 * sets or forgets a token for an account.
	 * 
	 * @param account
	 * @param authTokenType
	 * @param authToken
	 */
	public abstract void setAuthToken(Account account, String authTokenType, String authToken);

	/**
	 * Retrieves the cached auth token for the specified account and tokenType.
	 * 
	 * @param account
	 * @param authTokenType
	 */
	public abstract String peekAuthToken(Account account, String authTokenType);

	/**
	 * register the system account receiver
	 * 
	 * @param receiver
	 *            {@link BroadcastReceiver}
	 */
	public abstract void registerReceiver(BroadcastReceiver receiver);
}
