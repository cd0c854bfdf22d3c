/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * told when a call to the sign-in service has its result.
 */
package com.htc.lib1.cs.httpclient;

public interface HttpConnectionCallback<T> {

    void run(HttpConnectionFuture<T> future);
}
