/*
 * Loads the native library libplugin_phone, preferring a copy bundled under assets/so/<abi>/ and
 * falling back to the system loader. setContext must be called on the single instance before
 * loadSoLibrary, because probing assets and creating the private lib directory both use the
 * context. checkAbi picks the asset folder from Build.CPU_ABI, and canDynamicLoading tests that
 * the file exists there. dynamicLoading then copies the file out once and loads it by absolute
 * path.
 */
package com.bramelio.plugin.manager.so;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.bramelio.plugin.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class SoManager
{
  private Context context=null;
  private String CPU_TYPE;
  private final String ASSETS_ROOT = "so"+File.separator;
  private final String ARM64_V8A = "arm64-v8a";
  private final String ASSETS_FILE1 = this.ASSETS_ROOT + "arm64-v8a";
  private final String ARMEABI = "armeabi";
  private final String ASSETS_FILE2 = this.ASSETS_ROOT + "armeabi";
  private final String ARMEABI_V7A = "armeabi-v7a";
  private final String ASSETS_FILE3 = this.ASSETS_ROOT + "armeabi-v7a";
  private final String MIPS = "mips";
  private final String ASSETS_FILE4 = this.ASSETS_ROOT + "mips";
  private final String MIPS64 = "mips64";
  private final String ASSETS_FILE5 = this.ASSETS_ROOT + "mips64";
  private final String X86 = "x86";
  private final String ASSETS_FILE6 = this.ASSETS_ROOT + "x86";
  private final String X86_64 = "x86_64";
  private final String ASSETS_FILE7 = this.ASSETS_ROOT + "x86_64";
  private final String SO_FILE = "libplugin_phone.so";
  private String CURRENT_ASSETS_FILE=null;
  
  /**
   * The holder class creates the instance on the first getInstance call, and JVM class
   * initialisation makes that creation thread-safe.
   */
  private static class SingletonHolder
  {
    private static SoManager instance = new SoManager();
  }
  private SoManager(){}
  public static SoManager getInstance()
  {
    return SingletonHolder.instance;
  }
  
  public SoManager setContext(Context context)
  {
    this.context=context;
    return this;
  }
  public void loadSoLibrary()
  {
    if (canDynamicLoading()) {
      dynamicLoading();
    } else {
      // Looks for libplugin_phone.so in the app's own native library directory.
      System.loadLibrary("plugin_phone");
    }
  }
  
  private boolean canDynamicLoading()
  {
    // This must run first because it sets CURRENT_ASSETS_FILE, which is null until then. With
    // CPU_ABI "x86" the probed asset is so/x86/libplugin_phone.so.
    checkAbi();
    AssetManager assetManager = this.context.getAssets();
    boolean result = false;
    try
    {
      assetManager
        .open(this.CURRENT_ASSETS_FILE + File.separator + "libplugin_phone.so")
        .close();
      result = true;
    }
    catch (IOException e) {}
    return result;
  }
  
  private void dynamicLoading()
  {
    File dir = this.context.getDir("lib", 0);
    File soFile = new File(dir, "libplugin_phone.so");
    // An existing file is reused as it is, so a newer asset is never copied over a copy extracted
    // earlier.
    if (!soFile.exists()) {
      FileUtils.assetToFile(
        this.context, 
        this.CURRENT_ASSETS_FILE + File.separator + "libplugin_phone.so", 
        soFile);
    }
    System.load(soFile.getAbsolutePath());
  }
  
  private void checkAbi()
  {
    if (Build.CPU_ABI.equalsIgnoreCase("arm64-v8a"))
    {
      this.CPU_TYPE = "arm64-v8a";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE1;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("armeabi"))
    {
      this.CPU_TYPE = "armeabi";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE2;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("armeabi-v7a"))
    {
      this.CPU_TYPE = "armeabi-v7a";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE3;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("mips"))
    {
      this.CPU_TYPE = "mips";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE4;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("mips64"))
    {
      this.CPU_TYPE = "mips64";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE5;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("x86"))
    {
      this.CPU_TYPE = "x86";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE6;
    }
    else if (Build.CPU_ABI.equalsIgnoreCase("x86_64"))
    {
      this.CPU_TYPE = "x86_64";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE7;
    }
    else
    {
      // Any unlisted ABI falls back to the arm64-v8a folder. If that asset is missing,
      // loadSoLibrary uses System.loadLibrary instead.
      this.CPU_TYPE = "arm64-v8a";
      this.CURRENT_ASSETS_FILE = this.ASSETS_FILE1;
    }
  }
}
