/*
 * Maps a data center JSON object with "Id" and "ServiceUri" keys onto public fields through Gson
 * annotations.
 */
package com.htc.lib1.cs.account.restobj;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.htc.lib1.cs.RestObject;

import java.util.UUID;

/**
 * The data center settings information.
 *
 */
public class DataCenterV2 extends RestObject {


    private static final long serialVersionUID = 1L;
    
    @SerializedName("Id")
    public UUID		id;

	@SerializedName("ServiceUri")
	public String	serviceUri;
    
    @Override
    public boolean isValid(){
        // Valid only when both keys arrived: a missing Id leaves id null, and an absent or empty
        // ServiceUri fails the check.
        return id != null && !TextUtils.isEmpty(serviceUri);
    }

}
