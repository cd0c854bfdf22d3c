package com.prinorio.download;

/**
 * Download 向任务管理回报状态和进度
 */
public interface DownloadState {

	/**
	 * @param flag 0 等待, 1 下载完成, 2 出错, 3 下载中, 4 暂停
	 * @param errorCode 出错时的错误码, 否则为0
	 */
	public void onDownloadState(int flag, String pkgname, int errorCode);

	public void updateDownloadProgress(String pkgname, int downloadFileSize, int downloadPosition);
}
