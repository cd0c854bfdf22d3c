package com.cytabex.ppc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.stubserver.StubServer;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in its host, Robolectric, against the replacement server (stubs/server):
 * creates MainApplication, starts the launcher (the splash), lets it hand over to MainActivity and
 * prints what the main screen shows. Not a unit test (no surefire name pattern matches it):
 *   mvn -q -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        Activity main = start();
        System.out.println("start image: " + DataStoreUtils.readLocalInfo("m_img_url"));
        System.out.println("== " + main.getClass().getSimpleName());
        System.out.println("tabs: " + texts(main.findViewById(R.id.indicator)));
        System.out.println("search: " + texts(main.findViewById(R.id.title_tv)));
        GalleryFlowAdapter banners = (GalleryFlowAdapter) ((GalleryFlow) main.findViewById(R.id.recommand_galleryflow)).getAdapter();
        for (int i = 0; i < banners.getItemsSize(); i++) {
            System.out.println("banner: " + banners.getItem(i).game.gameName);
        }
        ListView home = (ListView) main.findViewById(R.id.homepager_list);
        ListAdapter rows = home.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            String row = texts(rows.getView(i, null, home));
            if (!row.isEmpty()) {
                System.out.println("home: " + row);
            }
        }
    }

    /** The server, the launcher, the splash's hand-over; returns the screen it started, after 4 s of its clock. */
    static Activity start() throws Exception {
        StubServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + app.getClass().getSimpleName() + ", " + splash.getClass().getSimpleName());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        run(4000);
        return main;
    }

    /**
     * Runs the main looper for ms of its clock, a frame at a time, giving the net threads real time:
     * the banner gallery's fling re-posts itself until its scroller's time is up, so idling at one
     * instant of the paused clock would never end.
     */
    static void run(long ms) throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; SystemClock.sleep(16)) {
            Thread.sleep(3);
            for (int n = 0; n < 50 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
    }

    /** The texts that show in a view, in the order of its tree. */
    static String texts(View v) {
        String texts = "";
        if (v.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts = ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String inner = texts(((ViewGroup) v).getChildAt(i));
            texts += texts.isEmpty() || inner.isEmpty() ? inner : " | " + inner;
        }
        return texts;
    }
}
