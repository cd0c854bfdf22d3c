/*
 * Holds the string constants naming the access and refresh token types.
 */
package com.htc.lib1.cs.auth.web;

public class TokenDefs {
    public static final String TYPE_ACCESS_TOKEN = "accessToken";
    public static final String TYPE_REFRESH_TOKEN = "refreshToken";
}
