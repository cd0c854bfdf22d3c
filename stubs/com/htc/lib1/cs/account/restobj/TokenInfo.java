/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * what the sign-in service says of a valid token.
 */
package com.htc.lib1.cs.account.restobj;

public class TokenInfo {

    public String accountName;

    @Override
    public String toString() {
        return "TokenInfo[accountName=" + accountName + "]";
    }
}
