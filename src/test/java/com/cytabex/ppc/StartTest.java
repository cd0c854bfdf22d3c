package com.cytabex.ppc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cytabex.ppc.activity.MainActivity;
import com.prinorio.ui.adapter.GalleryFlowAdapter;
import com.prinorio.ui.widget.GalleryFlow;
import com.prinorio.util.DataStoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
