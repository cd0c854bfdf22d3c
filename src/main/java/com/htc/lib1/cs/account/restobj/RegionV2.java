/*
 * Maps a region JSON object onto public fields, with Gson reading the capitalized keys named in
 * each annotation and isValid deciding whether a parsed record is usable.
 */
package com.htc.lib1.cs.account.restobj;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.htc.lib1.cs.RestObject;

import java.util.UUID;

/**
 * The region settings information.
 * 
 *
 */
public class RegionV2 extends RestObject{


    private static final long serialVersionUID = 1L;
    /**
     * ISO country code.
     */
    @SerializedName("CountryCode")
    public String countryCode;

    @SerializedName("DataCenterId")
    public UUID		dataCenterId;

    @SerializedName("DefaultLanguage")
    public String defaultLanguage;

    /**
     * This is a primitive boolean, so an absent key leaves it false rather than null.
     */
    @SerializedName("DefaultSendEmailAboutProduct")
    public boolean defaultSendEmailAboutProduct;
    
    @SerializedName("Id")
    public UUID		id;
    
    /**
     * name of the region
     */
    @SerializedName("Name")
    public String name;
    
    @Override
    public boolean isValid() {
        // The name, defaultLanguage and email flag are not checked, so records missing them still
        // count as valid.
        return id != null && dataCenterId != null && !TextUtils.isEmpty(countryCode); 
    }

}
