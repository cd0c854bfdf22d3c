/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * the result of a call to the sign-in service, or the failure that getResult throws.
 */
package com.htc.lib1.cs.httpclient;

public class HttpConnectionFuture<T> {

    private final T result;
    private final Exception failure;

    public HttpConnectionFuture(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public T getResult() throws Exception {
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
