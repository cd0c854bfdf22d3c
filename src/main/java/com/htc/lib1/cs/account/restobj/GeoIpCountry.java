package com.htc.lib1.cs.account.restobj;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.htc.lib1.cs.RestObject;

/**
 * <code>GeoIpCountry</code> class encapsulate the response data sent from server when you query for country code by your ip address
 *
 */
public class GeoIpCountry extends RestObject{


    private static final long serialVersionUID = 1L;
    
    /**
     * The query ip address
     */
    @SerializedName("ip-addr")
    public String ipAddr;
    
    /**
     * The country-code for the ip address
     */
    @SerializedName("country-code")
    public String countryCode;

    @Override
    public boolean isValid(){
        // Both fields must be non-empty, so a response carrying an IP address but no country code
        // is rejected.
        return !TextUtils.isEmpty(ipAddr) && !TextUtils.isEmpty(countryCode);
    }
    
}
