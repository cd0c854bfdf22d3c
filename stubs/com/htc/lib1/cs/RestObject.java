/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * the base of the objects its REST calls return.
 */
package com.htc.lib1.cs;

import java.io.Serializable;

public abstract class RestObject implements Serializable {

    /** Whether the object holds what its call must return. */
    public abstract boolean isValid();
}
