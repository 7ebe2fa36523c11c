package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.qiyukf.unicorn.api.Unicorn;
import com.quavizo.app.analytics.ToutiaoTracker;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.glide.GlideUnicornImageLoader;
import com.quavizo.app.search.db.SearchGameManager;
import com.quavizo.app.search.db.SearchGameVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationIsTheProjectsApp() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }

    @Test
    public void startUpConfiguresGlideChatAndDatabase() {
        // Glide finds GlideModuleConfig through the manifest and takes its pool size.
        assertTrue(Glide.get(App.getContext()).getBitmapPool() instanceof LruBitmapPool);
        assertEquals(EventKeys.memoryCacheSize, Glide.get(App.getContext()).getBitmapPool().getMaxSize());
        // The chat SDK is set up with the app's Glide image loader.
        assertTrue(Unicorn.isInitialized());
        assertTrue(Unicorn.getImageLoader() instanceof GlideUnicornImageLoader);
        // The ad-conversion SDK is set up, so logins and registrations are reported to it.
        assertTrue(ToutiaoTracker.getInstance().isInitialized());
        // The search history table is registered and works.
        SearchGameVo vo = new SearchGameVo();
        vo.setGameName("game");
        vo.setSearchType(1);
        assertTrue(SearchGameManager.getInstance().saveSearchRecord(vo));
        assertEquals("game", SearchGameManager.getInstance().getRecentSearches(1).get(0).getGameName());
    }
}
