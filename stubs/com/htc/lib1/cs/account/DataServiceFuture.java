/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * the result of the account manager's asynchronous calls, which the app does not make.
 */
package com.htc.lib1.cs.account;

public interface DataServiceFuture<V> {

    public interface DataServiceCallback<V> {
    }
}
