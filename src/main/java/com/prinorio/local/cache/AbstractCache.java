/*
 * Stores objects as JSON text under a key and loads them back. Each operation is a task given to
 * the shared SingleThreadExecutor, so both methods return before the file work runs. Loaded text
 * reaches subclasses through parserCacheData, which is called from that task rather than from the
 * caller's thread.
 */
package com.prinorio.local.cache;

import com.alibaba.fastjson.JSON;
import com.prinorio.threads.SingleThreadExecutor;
import com.prinorio.util.FileUtils;

public abstract class AbstractCache {
    protected abstract void parserCacheData(String key, String data);

    public void saveCache(final String key, final Object data) {
        SingleThreadExecutor cacheThread = SingleThreadExecutor.getInstance();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    // If serialization throws, content stays null and that null is still passed to
                    // saveToSystemData.
                    content = JSON.toJSONString(data);
                } catch (Exception e) {
                }

                FileUtils.saveToSystemData(content, key);
            }
        };

        cacheThread.execute(r);
    }

    public void readCache(final String key) {
        SingleThreadExecutor cacheThread = SingleThreadExecutor.getInstance();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                String data = FileUtils.readFromSystemData(key);
                parserCacheData(key, data);
            }
        };
        cacheThread.execute(r);

    }
}
