/*
 * Tracks one game download: its GameBean, a bit-flag word for background and user-pause state, and
 * the Download job it runs on the download thread pool. startTask creates or re-readies that job,
 * while pauseTask and cancelTask stop and drop it. setDownloadSize and updateNetSpeed turn byte
 * counts into readable sizes, percent progress and a per-call KiB speed.
 */
package com.prinorio.download;

import android.text.format.Formatter;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.threads.DownloadThreadPool;
import com.prinorio.util.FileUtils;

import java.io.File;

public class DownloadTask {
    /**
     * Bit 0 of loadFlag marks a background task, and bit 1 marks a pause the user asked for.
     */
    private static final int LOADTASK_FLAG_BACKGROUD = (1 << 0);
    private static final int LOADTASK_FLAG_STOP_BY_USER = (1 << 1);
    public GameBean loadGame;
    // downloaded size
    public int gameDownloadPostion;
    public int gameDownloadState = 0;
    public int loadFlag;
    public String loadUrl;
    public int reloadCount;
    public int progress;
    private String totalMSize;
    private String loadMSize = "0M";
    private Download download;
    private int preLoadSize;
    private int netSpeed;


    public DownloadTask() {
        loadGame = new GameBean();
    }

    public DownloadTask(GameBean gameBean) {
        loadGame = gameBean;
        loadFlag = 0;
    }

    public static void deleteTmpDownloadFile(String gameCode) {
        String fName = FileUtils.getDownloadTmpFilePath(gameCode);
        File f = new File(fName);
        if (f.exists()) {
            f.delete();
        }
        FileUtils.deleteDownloadAPK(gameCode);
    }

    public void setBackgroundTaskFlag(boolean flag) {
        if (flag) {
            loadFlag |= LOADTASK_FLAG_BACKGROUD;
        } else {
            loadFlag &= ~LOADTASK_FLAG_BACKGROUD;
        }
    }

    public boolean isBackgroundTask() {
        return (loadFlag & LOADTASK_FLAG_BACKGROUD) != 0;
    }

    public boolean isUserPause() {
        return (loadFlag & LOADTASK_FLAG_STOP_BY_USER) != 0;
    }

    private void setLoadTaskPauseFlag(boolean flag) {
        if (flag) {
            loadFlag |= LOADTASK_FLAG_STOP_BY_USER;
        } else {
            loadFlag &= ~LOADTASK_FLAG_STOP_BY_USER;
        }
    }

    /**
     * Does nothing while networkType is 0. The first call builds a Download, seeds both position
     * counters from its stored position so the first speed sample starts there, and submits it to
     * the pool; later calls only re-ready the existing job.
     */
    public void startTask(DownloadState downloadState) {
        if (ClientInfo.networkType == 0) {
            return;
        }
        setLoadTaskPauseFlag(false);
        gameDownloadState = 0;
        if (download == null) {
            download = new Download(loadGame.gameCode, loadGame.gameDownloadUrl, loadGame.gamePkgName,
                    (int) loadGame.gameSize, downloadState);
            gameDownloadPostion = preLoadSize = download.getDownloadPosition();
            if (gameDownloadState == 2) {
                deleteTmpDownloadFile(loadGame.gameCode);
                setDownloadSize((int) loadGame.gameSize, 0);
            }
            totalMSize = Formatter.formatFileSize(BaseApplication.appContext, loadGame.gameSize);
            download.readyDownload();
            netSpeed = 0;
            DownloadThreadPool.getDownloadThreadExe().execute(download);
        } else {
            download.readyDownload();
        }
    }

    /**
     * Stopping and dropping the job means the next startTask builds a fresh Download; flag records
     * whether the user asked for this pause.
     */
    public void pauseTask(boolean flag) {
        gameDownloadState = 4;
        setLoadTaskPauseFlag(flag);
        if (download != null) {
            download.stopDownloadByResult(0);
            download = null;
        }
    }

    /**
     * Keeps the job's host in loadUrl and forgets the job without stopping it.
     */
    public void resetDownloadRunnable() {
        if (download != null) {
            loadUrl = download.getLoadHost();
            download = null;
        }
    }

    /**
     * Stops the job, resets position and state to 0, and removes the game's temp file and APK.
     */
    public void cancelTask() {
        if (download != null) {
            download.stopDownloadByResult(0);
            download = null;
        }
        gameDownloadPostion = 0;
        gameDownloadState = 0;
        deleteTmpDownloadFile(loadGame.gameCode);
    }

    public void resetTask(GameBean game) {
        cancelTask();
        loadGame = game;
    }

    public boolean taskIsLoading() {
        return download != null;
    }

    public void setDownloadSize(int totalSize, int curSize) {
        gameDownloadPostion = curSize;
        loadGame.gameSize = totalSize;
        totalMSize = Formatter.formatFileSize(BaseApplication.appContext, totalSize);
        loadMSize = Formatter.formatFileSize(BaseApplication.appContext, curSize);
        // Progress is computed in KiB so curK * 100 stays within int range for large files; e.g.
        // 5,242,880 of 20,971,520 bytes gives 5120 * 100 / 20480 = 25. Totals under 1 KiB leave
        // progress unchanged.
        int curK = curSize >> 10;
        int totalK = totalSize >> 10;
        if (totalK != 0) {
            progress = (curK * 100) / totalK;
        }
    }

    public int getNetSpeed() {
        return netSpeed;
    }

    /**
     * Measures the KiB moved since the previous call, so the caller's call interval sets the unit;
     * e.g. positions 2,097,152 then 3,145,728 give 1024. Without a job the speed is 0.
     */
    public void updateNetSpeed() {
        netSpeed = 0;
        if (download != null) {
            gameDownloadPostion = download.getDownloadPosition();
            netSpeed = gameDownloadPostion - preLoadSize;
            netSpeed = netSpeed >> 10;
            preLoadSize = gameDownloadPostion;
        }
    }

    public String getTotalMSize() {
        return totalMSize;
    }

    public String getLoadMSize() {
        return loadMSize;
    }
}
