/*
 * Unchecked exception whose constructors pass the message, the cause or both straight to
 * RuntimeException, so callers need not declare it.
 */
package com.pelterel.foundation.util;

public class ImplNotSetException extends RuntimeException {

    /**
     * Fixed serialization version for this exception class.
     */
    private static final long serialVersionUID = -7449121997742901792L;

    public ImplNotSetException() {
        super();
    }

    public ImplNotSetException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImplNotSetException(String detailMessage) {
        super(detailMessage);
    }

    public ImplNotSetException(Throwable throwable) {
        super(throwable);
    }
}
