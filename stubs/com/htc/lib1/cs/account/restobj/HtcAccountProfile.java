/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * the profile of the account a token belongs to.
 */
package com.htc.lib1.cs.account.restobj;

public class HtcAccountProfile {

    public String accountId;
    public String emailAddress;
}
