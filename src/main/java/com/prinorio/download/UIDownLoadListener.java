package com.prinorio.download;

/**
 * 下载状态的UI监听<br>
 * DownloadTaskMgr 在主线程回调 handleDownloadState，按状态分发到各回调，最后总是刷新UI
 */
public abstract class UIDownLoadListener {

	/**
	 * @param flag 0 等待, 1 下载完成, 2 出错, 3 开始下载, 4 暂停, 5 进度更新, 6 安装成功, 7 取消, 其他只刷新
	 * @param errorCode 出错时的错误码
	 * @param pkgName 游戏包名
	 */
	public void handleDownloadState(int flag, int errorCode, String pkgName) {
		switch (flag) {
		case 0:
			onReady(pkgName);
			break;
		case 1:
			onFinish(pkgName);
			break;
		case 2:
			onError(pkgName);
			onErrorCode(pkgName, errorCode);
			break;
		case 3:
			onStart(pkgName);
			break;
		case 4:
			onPause(pkgName);
			break;
		case 5:
			onUpdateProgress(pkgName);
			break;
		case 6:
			onInstallSucess(pkgName);
			break;
		case 7:
			onCancel(pkgName);
			break;
		}
		onRefreshUI(pkgName);
	}

	public abstract void onRefreshUI(String pkgName);

	protected void onReady(String pkgName) {
	}

	protected void onStart(String pkgName) {
	}

	protected void onUpdateProgress(String pkgName) {
	}

	protected void onPause(String pkgName) {
	}

	protected void onFinish(String pkgName) {
	}

	protected void onError(String pkgName) {
	}

	protected void onErrorCode(String pkgName, int errorCode) {
	}

	protected void onCancel(String pkgName) {
	}

	protected void onInstallSucess(String pkgName) {
	}
}
