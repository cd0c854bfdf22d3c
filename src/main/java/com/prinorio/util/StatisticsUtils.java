/*
 * Keeps game, user and page statistics events in a single serialized file in the cache directory
 * and uploads them in batches. Each add method queues work on SingleThreadExecutor, which loads
 * the stored batch into the static data field if needed, appends the event and rewrites the whole
 * file. Once more than 15 events are counted, or an immediate flag was set, the batch is dropped
 * from memory and upload reads the file back, deletes it and sends the contents. A failed request
 * merges the sent events back into the file, and a non-null uploadData blocks further uploads
 * until the callback arrives.
 */
package com.prinorio.util;

import com.prinorio.net.NetSourceListener;
import com.prinorio.net.beans.GameEvent;
import com.prinorio.net.beans.PageEvent;
import com.prinorio.net.beans.UserEvent;
import com.prinorio.net.datasource.statistics.StatisticsData;
import com.prinorio.net.datasource.statistics.StatisticsGameEvent;
import com.prinorio.net.datasource.statistics.StatisticsNetSource;
import com.prinorio.net.datasource.statistics.StatisticsPageEvent;
import com.prinorio.net.datasource.statistics.StatisticsUserEvent;
import com.prinorio.threads.SingleThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class StatisticsUtils {

    /**
     * Joined to the cache path by getFileName; one file holds every pending event type.
     */
    private static final String STATISTICS_FILENAME = "statistics.sys";

    /**
     * Event count toward the flush threshold; createDataIfNeed overwrites it with the stored event
     * total whenever data is reloaded.
     */
    private static long index = 1;

    /**
     * In-memory copy of the file's contents; set to null after a flush so the next add reloads
     * from disk.
     */
    private static StatisticsData data = null;

    /**
     * Batch whose request is in flight; while non-null, upload does nothing and new events stay in
     * the file.
     */
    private static StatisticsData uploadData;

    /**
     * Set by the two-argument add overloads and cleared by saveEvents after it forces a flush.
     */
    private static boolean immediate;

    /**
     * Because upload deletes the file before sending, this puts the sent events back with any
     * newer ones so they are kept for a later upload.
     */
    private static void resaveUploadData() {
        if (uploadData != null) {
            createDataIfNeed();
            data.getGameEvents().addAll(uploadData.getGameEvents());
            data.getUserEvents().addAll(uploadData.getUserEvents());
            data.getPageEvents().addAll(uploadData.getPageEvents());
            saveEventToLocal(data);
            uploadData = null;
        }
    }

    private static void upload() {
        if (uploadData == null) {
            // Result code 100 counts as success and simply releases the batch; any other code
            // keeps the events by writing them back to the file.
            NetSourceListener<StatisticsData> hanlder = new NetSourceListener<StatisticsData>() {
                @Override
                public void sendMessage(int what, StatisticsData obj) {
                    switch (what) {
                        case 100:
                            uploadData = null;
                            break;
                        default:
                            resaveUploadData();
                            break;
                    }
                }
            };

            // getEventFromLocal never returns null: a missing or unreadable file yields an empty
            // StatisticsData.
            uploadData = getEventFromLocal();
            if (uploadData != null) {
                StatisticsNetSource netSource = new StatisticsNetSource();
                // Deleting the file first means events added during the request start a fresh file
                // instead of being sent twice.
                deleteEventFile();
                ArrayList<GameEvent> gameEvents = uploadData.getGameEvents();
                ArrayList<PageEvent> pageEvents = uploadData.getPageEvents();
                ArrayList<UserEvent> userEvents = uploadData.getUserEvents();

                // A request is sent only when at least one of the three lists has events.
                if (pageEvents.size() != 0 || gameEvents.size() != 0
                        || userEvents.size() != 0) {
                    netSource.setGameEventList(gameEvents);
                    netSource.setPageEventList(pageEvents);
                    netSource.setUserEventList(userEvents);
                    netSource.setListener(hanlder);
                    netSource.doRequest();
                }
            }
        }
    }

    public static void addGameEvent(final StatisticsGameEvent event, boolean isImmediate) {
        // The flag is set on the calling thread before the task is queued, so it is consumed by
        // whichever saveEvents call runs next.
        StatisticsUtils.immediate = isImmediate;
        addGameEvent(event);
    }

    public static void addGameEvent(final StatisticsGameEvent event) {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                data.getGameEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addUserEvent(final StatisticsUserEvent event) {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                data.getUserEvents().add(event);
                saveEvents();
            }
        });
    }

    public static void addPageEvent(final StatisticsPageEvent event, boolean isImmediate) {
        StatisticsUtils.immediate = isImmediate;
        addPageEvent(event);
    }

    public static void addPageEvent(final StatisticsPageEvent event) {
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                createDataIfNeed();
                data.getPageEvents().add(event);
                saveEvents();
            }
        });
    }

    /**
     * Example: after a reload of an empty file index is 0; the sixteenth add makes it 16, which
     * passes the check and triggers a flush and upload.
     */
    private static void saveEvents() {
        index++;
        if (immediate || index > 15) {
            // The batch is written to disk first because upload reads its events from the file,
            // not from memory.
            saveEventToLocal(data);
            data = null;
            index = 0;
            upload();
            immediate = false;
        } else {
            saveEventToLocal(data);
        }
    }

    /**
     * Overwrites the file with the entire object each time, so the file always matches the current
     * batch.
     */
    private static void saveEventToLocal(StatisticsData data) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFileName()));
            out.writeObject(data);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }
    }

    private static StatisticsData getEventFromLocal() {
        ObjectInputStream ois = null;
        StatisticsData data = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(getFileName()));
            Object obj = ois.readObject();
            if (obj != null && obj instanceof StatisticsData) {
                data = (StatisticsData) obj;
            } else {
                data = new StatisticsData();
            }
        } catch (Exception e) {
            data = new StatisticsData();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                }
            }
        }

        return data;
    }

    private static void deleteEventFile() {
        File file = new File(getFileName());
        file.delete();
    }

    private static String getFileName() {
        return FileUtils.getStcCachePath() + File.separator + STATISTICS_FILENAME;
    }

    /**
     * Loading lazily lets a batch left on disk by an earlier run or a skipped upload be picked up
     * on the next add.
     */
    private static void createDataIfNeed() {
        if (data == null) {
            data = getEventFromLocal();
            // Counting stored events keeps the threshold tied to the file: a reloaded file that
            // already holds 16 events flushes on the next add.
            index = data.getPageEvents().size() + data.getUserEvents().size() + data.getGameEvents().size();
        }
    }
}
