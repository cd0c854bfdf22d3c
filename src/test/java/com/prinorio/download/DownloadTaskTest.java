package com.prinorio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinorio.BaseApplication;
import com.prinorio.beans.ClientInfo;
import com.prinorio.beans.GameBean;
import com.prinorio.util.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A game's download through DownloadTask on the download pool, from an HTTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private static final String PKG = "com.example.downloadgame";
    private static final String CODE = "g1001";

    private final byte[] apk = new byte[300 * 1024];
    private HttpServer server;
    private ExecutorService serverThreads;
    private volatile String lastRange;
    /** Server answers: "range" honours Range, "full" always sends the whole file with 200, "404". */
    private volatile String mode = "range";
    /** When set, the server sends the first half, then waits for this latch before the rest. */
    private volatile CountDownLatch holdHalf;

    /** The states the task reports, as "flag errorCode", and its last progress report. */
    private final LinkedBlockingQueue<String> states = new LinkedBlockingQueue<String>();
    private volatile String lastProgress;
    private final DownloadState recorder = new DownloadState() {
        @Override
        public void onDownloadState(int flag, String pkgname, int errorCode) {
            states.add(flag + " " + errorCode);
        }

        @Override
        public void updateDownloadProgress(String pkgname, int downloadFileSize, int downloadPosition) {
            lastProgress = downloadFileSize + " " + downloadPosition;
        }
    };

    @Before
    public void setUp() throws IOException {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        ClientInfo.networkType = 1;
        new Random(7).nextBytes(apk);
        DownloadTask.deleteTmpDownloadFile(CODE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        serverThreads = Executors.newCachedThreadPool();
        server.setExecutor(serverThreads);
        server.start();
    }

    @After
    public void tearDown() {
        if (holdHalf != null) {
            holdHalf.countDown();
        }
        server.stop(0);
        serverThreads.shutdownNow();
        DownloadTask.deleteTmpDownloadFile(CODE);
    }

    private void serve(HttpExchange exchange) throws IOException {
        lastRange = exchange.getRequestHeaders().getFirst("Range");
        if ("404".equals(mode)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        if ("range".equals(mode) && lastRange != null) {
            from = Integer.parseInt(lastRange.substring("bytes=".length(), lastRange.length() - 1));
            exchange.getResponseHeaders().add("Content-Range",
                    "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            exchange.sendResponseHeaders(206, apk.length - from);
        } else {
            exchange.sendResponseHeaders(200, apk.length);
        }
        OutputStream body = exchange.getResponseBody();
        try {
            int half = apk.length / 2;
            if (holdHalf != null && from < half) {
                body.write(apk, from, half - from);
                body.flush();
                holdHalf.await(10, TimeUnit.SECONDS);
                from = half;
            }
            body.write(apk, from, apk.length - from);
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private DownloadTask newTask() {
        GameBean game = new GameBean();
        game.gameCode = CODE;
        game.gamePkgName = PKG;
        game.gameDownloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        game.gameSize = apk.length;
        return new DownloadTask(game);
    }

    private String nextState() throws InterruptedException {
        String state = states.poll(20, TimeUnit.SECONDS);
        assertNotNull("no state reported", state);
        return state;
    }

    private byte[] tmpFile() throws IOException {
        return Files.readAllBytes(new File(FileUtils.getDownloadTmpFilePath(CODE)).toPath());
    }

    @Test
    public void taskDownloadsGameIntoTmpFile() throws Exception {
        DownloadTask task = newTask();
        task.startTask(recorder);

        assertEquals("0 0", nextState());
        assertEquals("3 0", nextState());
        assertEquals("1 0", nextState());
        assertArrayEquals(apk, tmpFile());
        assertNull(lastRange);
        assertEquals(apk.length + " " + apk.length, lastProgress);
    }

    @Test
    public void pausedTaskResumesWhereItStopped() throws Exception {
        holdHalf = new CountDownLatch(1);
        DownloadTask task = newTask();
        task.startTask(recorder);
        assertEquals("0 0", nextState());
        assertEquals("3 0", nextState());
        int half = apk.length / 2;
        for (int i = 0; i < 200 && task.gameDownloadPostion < half; i++) {
            Thread.sleep(100);
            task.updateNetSpeed();
        }
        assertEquals(half, task.gameDownloadPostion);

        task.pauseTask(true);
        assertEquals("4 0", nextState());
        assertTrue(task.isUserPause());
        assertFalse(task.taskIsLoading());

        // the paused connection stays open; the new Download goes on from the saved half
        task.startTask(recorder);
        assertEquals(half, task.gameDownloadPostion);
        assertEquals("0 0", nextState());
        assertEquals("3 0", nextState());
        assertEquals("1 0", nextState());
        assertEquals("bytes=" + half + "-", lastRange);
        assertArrayEquals(apk, tmpFile());
    }

    @Test
    public void serverIgnoringRangeRestartsFromZero() throws Exception {
        mode = "full";
        File tmp = new File(FileUtils.getDownloadTmpFilePath(CODE));
        tmp.getParentFile().mkdirs();
        FileOutputStream stale = new FileOutputStream(tmp);
        stale.write(new byte[1000]);
        stale.close();

        DownloadTask task = newTask();
        task.startTask(recorder);
        assertEquals("0 0", nextState());
        assertEquals("3 0", nextState());
        assertEquals("1 0", nextState());
        assertEquals("bytes=1000-", lastRange);
        assertArrayEquals(apk, tmpFile());
    }

    @Test
    public void serverErrorIsReportedAsRetryableError() throws Exception {
        mode = "404";
        DownloadTask task = newTask();
        task.startTask(recorder);
        assertEquals("0 0", nextState());
        assertEquals("3 0", nextState());
        assertEquals("2 8199", nextState());
    }
}
