package com.prinorio.download;

import com.prinorio.util.FileUtils;
import com.prinorio.util.JLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个游戏的HTTP下载，在 DownloadThreadPool 中运行<br>
 * 写入游戏的临时文件，已有的临时文件按 Range 续传；状态和进度通过 DownloadState 回报
 */
public class Download implements Runnable {
	private static final String TAG = "Download";

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final int BUFFER_SIZE = 8 * 1024;

	private String gameCode;
	private String loadUrl;
	private String pkgName;
	private int downloadFileSize;
	private DownloadState downloadState;
	private String loadHost;
	private volatile int downloadPosition;
	private volatile boolean isStop;

	public Download(String gameCode, String loadUrl, String pkgName, int downloadFileSize,
			DownloadState downloadState) {
		this.gameCode = gameCode;
		this.loadUrl = loadUrl;
		this.pkgName = pkgName;
		this.downloadFileSize = downloadFileSize;
		this.downloadState = downloadState;
		// 从已下载的临时文件续传
		downloadPosition = (int) new File(FileUtils.getDownloadTmpFilePath(gameCode)).length();
	}

	public int getDownloadPosition() {
		return downloadPosition;
	}

	/** 实际下载所用的主机 */
	public String getLoadHost() {
		return loadHost;
	}

	/** 进入等待下载状态 */
	public void readyDownload() {
		downloadState.onDownloadState(0, pkgName, 0);
	}

	/**
	 * 停止下载，只回报一次
	 * 
	 * @param result 0 为暂停，否则为出错码
	 */
	public void stopDownloadByResult(int result) {
		if (markStop()) {
			downloadState.onDownloadState(result == 0 ? 4 : 2, pkgName, result);
		}
	}

	/** 只在第一次停止或完成时返回true；回报在锁外进行 */
	private synchronized boolean markStop() {
		if (isStop) {
			return false;
		}
		isStop = true;
		return true;
	}

	@Override
	public void run() {
		if (isStop) {
			return;
		}
		downloadState.onDownloadState(3, pkgName, 0);

		File tmpFile = new File(FileUtils.getDownloadTmpFilePath(gameCode));
		File dir = tmpFile.getParentFile();
		dir.mkdirs();
		if (downloadFileSize > downloadPosition
				&& dir.getUsableSpace() < downloadFileSize - downloadPosition) {
			// 存储空间不足
			stopDownloadByResult(8194);
			return;
		}

		RandomAccessFile out = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			try {
				out = new RandomAccessFile(tmpFile, "rw");
			} catch (IOException e) {
				JLog.e(TAG, "open " + tmpFile + " failed: " + e);
				stopDownloadByResult(8195);
				return;
			}

			int responseCode;
			try {
				conn = (HttpURLConnection) new URL(loadUrl).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				if (downloadPosition > 0) {
					conn.setRequestProperty("Range", "bytes=" + downloadPosition + "-");
				}
				responseCode = conn.getResponseCode();
				loadHost = conn.getURL().getHost();
			} catch (IOException e) {
				JLog.e(TAG, "connect " + loadUrl + " failed: " + e);
				stopDownloadByResult(8197);
				return;
			}

			int contentLength = conn.getContentLength();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传，从头下载
				downloadPosition = 0;
				out.setLength(0);
			} else if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
				JLog.i(TAG, "download " + pkgName + " response " + responseCode);
				stopDownloadByResult(8199);
				return;
			}
			if (contentLength > 0) {
				downloadFileSize = downloadPosition + contentLength;
			}
			out.seek(downloadPosition);
			downloadState.updateDownloadProgress(pkgName, downloadFileSize, downloadPosition);

			// 每下载约百分之一回报一次进度
			int reportStep = Math.max(downloadFileSize / 100, BUFFER_SIZE);
			int reportedPosition = downloadPosition;
			in = conn.getInputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			while (!isStop && (len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadPosition += len;
				if (downloadPosition - reportedPosition >= reportStep) {
					reportedPosition = downloadPosition;
					downloadState.updateDownloadProgress(pkgName, downloadFileSize, downloadPosition);
				}
			}
			if (isStop) {
				return;
			}
			if (downloadPosition < downloadFileSize) {
				// 连接提前结束
				stopDownloadByResult(8198);
				return;
			}
			downloadState.updateDownloadProgress(pkgName, downloadFileSize, downloadPosition);
		} catch (IOException e) {
			JLog.e(TAG, "download " + pkgName + " failed: " + e);
			stopDownloadByResult(8198);
			return;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (markStop()) {
			downloadState.onDownloadState(1, pkgName, 0);
		}
	}
}
