package com.prinorio.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinorio.BaseApplication;
import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTask;
import com.prinorio.threads.SQLSingleThreadExcutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The download tasks table of the app's database, written and read back through GameDAO.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDAOTest {

    private final GameDAO dao = GameDAO.getInstance();

    @Before
    public void setUp() {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        PrinorioDatabaseHelper.releasePrinorioDataBase();
    }

    /** Writes go through the SQL thread; waits until those queued so far have run. */
    private static void awaitWrites() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        SQLSingleThreadExcutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static DownloadTask task(String pkg, int state) {
        GameBean game = new GameBean();
        game.gameCode = "code-" + pkg;
        game.gamePkgName = pkg;
        game.gameActivity = pkg + ".Main";
        game.gameName = "Game " + pkg;
        game.gameIconSmall = "http://pic.appstore.example/" + pkg + ".png";
        game.gameVersionCode = 12;
        game.gameSize = 4096;
        game.gameDownloadUrl = "http://downloads.example/" + pkg + ".apk";
        game.gameType = 2;
        DownloadTask task = new DownloadTask(game);
        task.gameDownloadState = state;
        return task;
    }

    @Test
    public void downloadTaskIsStoredAndReadBack() throws Exception {
        DownloadTask task = task("com.example.one", 0);
        task.setBackgroundTaskFlag(true);
        dao.insertGame(task);
        dao.updateDownloadSize("com.example.one", 8192, 2048);
        dao.updateState("com.example.one", 1);
        awaitWrites();

        HashMap<String, DownloadTask> tasks = dao.getAllDownloadExeTask();
        assertEquals(1, tasks.size());
        DownloadTask loaded = tasks.get("com.example.one");
        GameBean game = loaded.loadGame;
        assertEquals("code-com.example.one", game.gameCode);
        assertEquals("com.example.one.Main", game.gameActivity);
        assertEquals("Game com.example.one", game.gameName);
        assertEquals("http://pic.appstore.example/com.example.one.png", game.gameIconSmall);
        assertEquals(12, game.gameVersionCode);
        assertEquals("http://downloads.example/com.example.one.apk", game.gameDownloadUrl);
        assertEquals(2, game.gameType);
        assertEquals(8192, game.gameSize);
        assertEquals(2048, loaded.gameDownloadPostion);
        assertEquals(25, loaded.progress);
        assertEquals(1, loaded.gameDownloadState);
        assertTrue(loaded.isBackgroundTask());

        dao.deleteData("com.example.one");
        awaitWrites();
        assertTrue(dao.getAllDownloadExeTask().isEmpty());
    }

    @Test
    public void unfinishedTasksComeBackPaused() throws Exception {
        dao.insertGame(task("com.example.running", 3));
        dao.insertGame(task("com.example.failed", 2));
        // a running state is not stored over the failed one
        dao.updateState("com.example.failed", 3);
        awaitWrites();

        HashMap<String, DownloadTask> tasks = dao.getAllDownloadExeTask();
        assertEquals(4, tasks.get("com.example.running").gameDownloadState);
        assertEquals(2, tasks.get("com.example.failed").gameDownloadState);
        assertFalse(tasks.get("com.example.running").isBackgroundTask());
    }
}
