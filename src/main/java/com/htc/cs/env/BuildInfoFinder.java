/*
 * Loads a package's build metadata by reflection: it names a class <package>.BuildInfo, finds its
 * public get(Context) method, invokes it statically and returns the result as IBuildInfo. The
 * steps must run in this order because each one uses the previous step's result. Each caught
 * failure is logged and answered with BuildInfo's placeholder instance instead of an exception.
 */
package com.htc.cs.env;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BuildInfoFinder
{
    private static final String TAG = BuildInfoFinder.class.getSimpleName();
    
    private BuildInfoFinder()
    {
    }
    
    /**
     * Uses the calling app's own package, so the lookup targets <own package>.BuildInfo.
     */
    public static IBuildInfo getMyBuildInfo(Context context)
    {
    	String myPackageName = context.getPackageName();
    	
    	return getBuildInfo(context, myPackageName);    	
	}
    
    public static IBuildInfo getBuildInfo(Context context, String packageName)
    {
    	// For package com.example.app this yields com.example.app.BuildInfo.
    	final String className = packageName + ".BuildInfo";
    	
    	Class<?> clazz;
    	
		try
		{
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			Log.e(TAG, "Build info class [" + className + "] not found");
			return BuildInfo.getAnonymousBuildInfo();
		}
		
		Method method;
    	
    	try
		{
			// getMethod sees only public methods, inherited ones included, whose single parameter
			// is exactly Context.
			method = clazz.getMethod("get", Context.class);
		}
		catch (NoSuchMethodException ex)
		{
			Log.e(TAG, "Build info class [" + clazz.getSimpleName() + "] has no static get(Context) method", ex);
			
			return BuildInfo.getAnonymousBuildInfo();
		}
		
		// get build info class instance
    	Object obj;
    	
		try
		{
			obj = method.invoke(null, context);
		}
		catch (IllegalArgumentException ex)
		{
			Log.e(TAG, "Invoking build info static method [" + method + "]: illegal argument", ex);
			
			return BuildInfo.getAnonymousBuildInfo();
		}
		catch (IllegalAccessException ex)
		{
			Log.e(TAG, "Invoking build info static method [" + method + "]: illegal access", ex);
			
			return BuildInfo.getAnonymousBuildInfo();
		}
		catch (InvocationTargetException ex)
		{
			Log.e(TAG, "The build info static method [" + method + "] raised an exception", ex);
			
			return BuildInfo.getAnonymousBuildInfo();
		}
		catch (SecurityException ex)
		{
			Log.e(TAG, "Invoking workflow static method [" + method + "]: security exception", ex);
			
			return BuildInfo.getAnonymousBuildInfo();
		}
    	
    	IBuildInfo result;
    	
    	// The check is on the class, not on obj, so the cast relies on get returning an
    	// IBuildInfo; a null return is passed through as null.
    	if(IBuildInfo.class.isAssignableFrom(clazz) == false)
    	{
			Log.e(TAG,
				  "Build info class ["
						  		  + clazz.getName()
						  		  + "] does not implement the ["
						  		  + IBuildInfo.class.getName()
						  		  + "] interface.");
    		
    		result = BuildInfo.getAnonymousBuildInfo();
    	}
		else
		{
			result = (IBuildInfo) obj;
		}
    	
		return result;
	}
}
