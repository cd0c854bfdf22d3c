package com.htc.lib1.cs;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The Class DeviceManagementUtils contains a set of utility methods for working with the DM.
 */
public class DeviceManagementUtils
{
	public static final String PACKAGE_NAME_DM_CLIENT = "com.htc.cs.dm";
	  
	/**
	 * Checks if DM client is installed.
	 * 
	 * @param context the context
	 * @return true if DM client is installed, otherwise false
	 */
	public static final boolean isDMClientInstalled(Context context)
	{
		if (context == null)
		{
			// Rejected up front rather than failing later on getPackageManager.
			throw new IllegalArgumentException("'context' is null.");
		}
		
		PackageManager pm = context.getPackageManager();
		
	    try
	    {
	          // Flags 0 asks for no extra info; only whether the package exists matters, and
	          // absence is reported through NameNotFoundException.
	          pm.getPackageInfo(PACKAGE_NAME_DM_CLIENT, 0);
	          
	          return true;
	          
	    }
	    catch (PackageManager.NameNotFoundException ex)
	    {
	          return false;
	    }
	}
}
