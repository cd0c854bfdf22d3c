package com.htc.lib1.cs.auth;

/**
 * Holds no members and cannot be instantiated.
 */
public class UnusedStub {
    /**
     * Prevent instantiation
     */
    private UnusedStub() {
        // no instantiation required
    }
}
