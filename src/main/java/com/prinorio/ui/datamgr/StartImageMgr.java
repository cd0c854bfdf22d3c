/*
 * Refreshes the launch image in the background, and only on Wi-Fi. It asks the server for the
 * current image and, when the image URL or the action URL has changed, stores the new URLs and end
 * time, deletes the old cached image file and starts loading the new one. Nothing is returned; the
 * results show up only in local storage and the image cache.
 */
package com.prinorio.ui.datamgr;

import com.prinorio.beans.ClientInfo;
import com.prinorio.net.NetSourceListener;
import com.prinorio.net.datasource.startimage.StartImageInfo;
import com.prinorio.net.datasource.startimage.UpdateStartImageNet;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.util.DataStoreUtils;
import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

public class StartImageMgr {
    public static void updateStartImage() {
        if (ClientInfo.isWifiNet()) {// 仅仅wifi网络的时候请求
            UpdateStartImageNet updateStartImgNet = new UpdateStartImageNet();
            NetSourceListener<StartImageInfo> listener = new NetSourceListener<StartImageInfo>() {
                @Override
                public void sendMessage(int what, StartImageInfo data) {
                    // A response without data or without an image URL changes nothing, so the
                    // previous image stays in use.
                    if (data != null && data.getMainImageDownloadUrl() != null) {
                        String imageUrl = data.getMainImageDownloadUrl();
                        String actionUrl = data.getActionUrl();
                        long endTime = data.getEndTime();
                        String preUrl = DataStoreUtils.readLocalInfo("m_img_url");
                        String preActionUrl = DataStoreUtils
                                .readLocalInfo("m_img_a_url");
                        JLog.d("MainImg", "updateStartImage mainImageUrl = " + imageUrl
                                + ", actionUrl = " + actionUrl);
                        // Both URLs must match to skip; a new action URL for the same image still
                        // rewrites the stored values and reloads the image.
                        if (preUrl.equals(imageUrl)
                                && preActionUrl.equals(actionUrl)) {
                            JLog.d("MainImg",
                                    "preUrl == imageUrl and preActionUrl == actionUrl");
                            return;
                        }
                        // The old file name is derived from preUrl before m_img_url is
                        // overwritten, because after that the previous URL is no longer stored.
                        String preStartName = FileUtils.getImageCacheFileName(preUrl);
                        FileUtils.deleteFile(preStartName);
                        DataStoreUtils.saveLocalInfo("m_img_url", imageUrl);
                        DataStoreUtils.saveLocalInfo("m_img_a_url", actionUrl);
                        DataStoreUtils.saveLocalInfo("end_time", endTime);
                        BitmapMgr.loadImageByUrl(imageUrl);
                    }
                }
            };
            updateStartImgNet.setListener(listener);
            updateStartImgNet.doRequest(); // 立即请求一次，结果会更新到本地缓存
        }
    }
}
