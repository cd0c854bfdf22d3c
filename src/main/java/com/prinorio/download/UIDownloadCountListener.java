/*
 * Single callback reporting a download count as an int.
 */
package com.prinorio.download;

public interface UIDownloadCountListener {
    public void onDownloadCountListener(int num);
}
