package com.cytabex.ppc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cytabex.ppc.activity.JumptoActivity;
import com.cytabex.ppc.activity.MainActivity;
import com.cytabex.stubserver.StubServer;
import com.prinorio.beans.ClientInfo;
import com.prinorio.ui.dialog.PrivacyAgreementDialog;
import com.prinorio.ui.dialog.PrivacyAgreementTipDialog;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherKeepsServersStartImageAndHandsOverToMainScreenWithHomeFromServer() throws Exception {
        Activity main = LaunchApp.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(main instanceof MainActivity);
        assertEquals("http://pic.appstore.example/img/start.png", DataStoreUtils.readLocalInfo("m_img_url"));
        assertEquals("http://m.gamestore.example/bbs", DataStoreUtils.readLocalInfo("gc_bbs"));
        assertEquals("首页 | 排行 | 分类 | 网游 | 我的", LaunchApp.texts(main.findViewById(R.id.indicator)));
        GalleryFlowAdapter banners = (GalleryFlowAdapter) ((GalleryFlow) main.findViewById(R.id.recommand_galleryflow)).getAdapter();
        assertEquals(3, banners.getItemsSize());
        assertEquals("Star Tiles", banners.getItem(0).game.gameName);
        ListView home = (ListView) main.findViewById(R.id.homepager_list);
        String shown = "";
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            shown += LaunchApp.texts(home.getAdapter().getView(i, null, home)) + "\n";
        }
        assertTrue(shown, shown.contains("Spring event") && shown.contains("Editor's picks\nStar Tiles | "));
        main.finish(); // the app is left, so that no later test finds its main screen open
    }

    @Test
    public void tappingTheKeptStartImageFollowsItsLinkInsteadOfTheCountdown() throws Exception {
        LaunchApp.start().finish();
        Activity splash = Robolectric.buildActivity(PlayPlusClientActivity.class).setup().get();
        splash.findViewById(R.id.start_iv).performClick();
        assertEquals("http://m.gamestore.example/events/spring.html", AppRun.started(JumptoActivity.class).getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedDuringItsCountdownOpensNothingLater() throws Exception {
        StubServer.start();
        ActivityController<PlayPlusClientActivity> splash = Robolectric.buildActivity(PlayPlusClientActivity.class).setup();
        TextView seconds = (TextView) splash.get().findViewById(R.id.second_tip_tv);
        String first = seconds.getText().toString();
        for (int i = 0; i < 50 && first.equals(seconds.getText().toString()); i++) {
            LaunchApp.run(100); // until the countdown's first tick, the next one due
        }
        while (Shadows.shadowOf(splash.get()).getNextStartedActivity() != null) {
        }
        splash.pause().stop().destroy();
        LaunchApp.run(5000);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    @After
    public void leaveTheChannelAndTheAgreementOfThisRun() {
        ClientInfo.channelCode = null;
        MainApplication.isCheckOK = false;
    }

    /** The splash on an HTC channel, with the dialog it shows first; nothing goes on before an answer. */
    private static Activity splashAskingPrivacyAgreement() throws Exception {
        StubServer.start();
        ClientInfo.channelCode = "htc";
        Activity splash = Robolectric.buildActivity(PlayPlusClientActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
        LaunchApp.run(3000);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        return splash;
    }

    private static void answer(boolean agree) {
        ShadowDialog.getLatestDialog().findViewById(agree ? R.id.agree_btn : R.id.disagree_btn).performClick();
    }

    private static void assertHandsOverToMainScreen(Activity splash) throws Exception {
        LaunchApp.run(5000);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyAgreementAgreedIsKeptAndTheStartGoesOn() throws Exception {
        Activity splash = splashAskingPrivacyAgreement();
        answer(true);
        assertEquals("true", DataStoreUtils.readLocalInfo(DataStoreUtils.NOT_TIP_AGAIN));
        assertHandsOverToMainScreen(splash);
    }

    @Test
    public void refusedAgreementTipAgreesForThisRunOnlyOrClosesTheSplash() throws Exception {
        Activity splash = splashAskingPrivacyAgreement();
        answer(false);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementTipDialog);
        answer(false);
        assertTrue(splash.isFinishing());

        splash = splashAskingPrivacyAgreement();
        answer(false);
        answer(true);
        assertTrue(MainApplication.isCheckOK);
        assertFalse("true".equals(DataStoreUtils.readLocalInfo(DataStoreUtils.NOT_TIP_AGAIN)));
        assertHandsOverToMainScreen(splash);
    }
}
