/*
 * Wraps two View calls so older Android versions get a fallback: the deprecated background setter
 * below API 16 and a local id counter below API 17.
 */
package com.bramelio.plugin.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkCompatibleTools
{
  private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
  
  @SuppressLint({"NewApi"})
  public static void setBackground(View view, Drawable background)
  {
    if (Build.VERSION.SDK_INT >= 16) {
      view.setBackground(background);
    } else {
      view.setBackgroundDrawable(background);
    }
  }
  
  @SuppressLint({"NewApi"})
  public static int generateViewId()
  {
    if (Build.VERSION.SDK_INT < 17) {
      for (;;)
      {
        int result = sNextGeneratedId.get();
        
        int newValue = result + 1;
        if (newValue > 16777215) {
          newValue = 1;
        }
        // Retries if another thread moved the counter, so no two callers get the same id. From 5
        // it returns 5 and stores 6, and after 16777215 it restarts at 1.
        if (sNextGeneratedId.compareAndSet(result, newValue)) {
          return result;
        }
      }
    }
    return View.generateViewId();
  }
}
