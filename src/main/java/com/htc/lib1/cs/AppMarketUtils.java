package com.htc.lib1.cs;

import android.net.Uri;

/**
 * The Class AppMarketUtils contains a set of utility methods for working with the Android market.
 */
public class AppMarketUtils
{
    /**
     * Gets the show details URI.
     * 
     * @param packageName the package name
     * @return the show details uri  
     */
    public static Uri getShowDetailsUri(String packageName)
    {
        // The package name is concatenated unencoded, so characters such as '&' or spaces end up
        // in the query as written.
        return Uri.parse("market://details?id=" + packageName);
    }
    
    /**
     * Gets the search URI.
     * 
     * @param packageName the package name
     * @return the search uri  
     */
    public static Uri getSearchUri(String packageName)
    {
        // Uses the package name as a free-text search term, not as an exact id.
        return Uri.parse("market://search?q=" + packageName);
    }
}
