/*
 * Works out the disk size of each game whose size is still unknown, one package at a time.
 * queryAppsSize posts a message to a main-looper handler, and the handler asks MyGamesDataSource
 * for the next package and calls the hidden PackageManager.getPackageSizeInfo through reflection
 * with a new observer. When onGetStatsCompleted fires, the package's total size is stored and
 * another message is posted, so the chain repeats until no unknown package is left and
 * updateGameSizeDone is called.
 */
package com.prinorio.util.appinfo;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.prinorio.local.datasource.mygame.MyGamesDataSource;
import com.prinorio.util.JLog;
import com.cytabex.ppc.MainApplication;

import java.lang.reflect.Method;

public class PkgSizeObserver extends IPackageStatsObserver.Stub
{
    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
            throws RemoteException
    {
        // Runs once per queried package, with the stats filled in by the system.
        JLog.info("onGetStatsCompleted");

        AppSizeInfo appSize = new AppSizeInfo();
        appSize.setPkg(pStats.packageName);
        appSize.setCacheSize(pStats.cacheSize);
        appSize.setDataSize(pStats.dataSize);
        appSize.setCodeSize(pStats.codeSize);
        // The total is computed from the cache, data and code sizes set just above, so all three
        // must be set before this call.
        appSize.countTotalSize();
        MyGamesDataSource.getInstance().updateGameSize(pStats.packageName, appSize.getTotalSize());

        // Posting the next query from here chains the packages one after another rather than
        // querying them all at once.
        handler.sendEmptyMessage(MSG_QUERY_APP_SIZE);
    }

    /**
     * 用指定的应用程序包名称查询改程序的各个大小
     *
     * @param pkgName 应用程序的包名称
     */
    private static void queryPacakgeSize(Context context, String pkgName) throws Exception
    {
        if (pkgName != null)
        {
            // getMethod looks up the public method on the runtime class of the PackageManager
            // instance, taking a package name and an IPackageStatsObserver.
            PackageManager pm = context.getPackageManager();
            try
            {
                JLog.info("------------queryPacakgeSize---pkgName=" + pkgName);
                // 通过反射机制获得该隐藏函数
                Method getPackageSizeInfo = pm.getClass().getMethod(
                        "getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                // 调用该函数，并且给其分配参数
                getPackageSizeInfo.invoke(pm, pkgName,
                        new PkgSizeObserver());
            } catch (Exception ex)
            {
                JLog.info("NoSuchMethodException");
                ex.printStackTrace();
                // Rethrown so the caller sees the failure; handleMessage catches it, and no
                // further message is posted for that run.
                throw ex;
            }
        }
    }

    public void queryAppsSize()
    {
        // Starts the chain only when some package still lacks a size, so calling it again after
        // sizes are known does nothing.
        boolean has = MyGamesDataSource.getInstance().hasUnkownSizePkg();
        if (has)
        {
            handler.sendEmptyMessage(MSG_QUERY_APP_SIZE);
        }
    }

    /**
     * Bound to the main looper, so each step of the query chain runs on the main thread regardless
     * of which thread posts the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            JLog.info("PkgSizeObserver handleMessage what =" + what + " this is " + this);
            try
            {
                if (MSG_QUERY_APP_SIZE == what) {
                    String pkgName = MyGamesDataSource.getInstance().getUnkownSizePkg();
                    // A null package means every size is known, which ends the chain.
                    if (pkgName == null) {
                        MyGamesDataSource.getInstance().updateGameSizeDone();
                    }
                    else {
                        queryPacakgeSize(MainApplication.appContext, pkgName);
                    }

                }
            } catch (Exception e)
            {

            }
        }
    };

    private static final int MSG_QUERY_APP_SIZE = 1;

}
