/*
 * Checks the two banner widgets under Robolectric. NewBannerView is bound by BannerBinder from
 * MainPageData.BannerData, and BannerView is fed BannerVo with its own image views. The
 * computation scheduler is replaced by a TestScheduler, so auto-scroll ticks happen only when the
 * test advances that clock. The io scheduler is replaced by trampoline, so that work runs at once.
 * Each test advances time, lets the main looper run, and checks the current page and the selected
 * indicator dot. It then clicks pages and checks what each click opens or reports.
 */
package com.quavizo.app.widget.banner;

import static com.quavizo.app.Screens.idle;
import static com.quavizo.app.Screens.started;
import static com.quavizo.app.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.widget.banner.newtype.NewBannerView;
import com.yqsy.yuanqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * The same two banners, parsed into both model types: a game_detail banner carrying gameid
     * 101, and a web banner carrying a target_url.
     */
    private static final String BANNERS = "[{\"page_type\":\"game_detail\",\"param\":{\"gameid\":101,\"game_type\":1},"
            + "\"game_type\":1,\"gamename\":\"横幅一\"},"
            + "{\"page_type\":\"web\",\"param\":{\"target_url\":\"http://127.0.0.1/page\"},\"game_type\":2,\"gamename\":\"横幅二\"}]";

    /** The banner timers' clock (they are set up on the io scheduler, run here at once). */
    private final TestScheduler clock = new TestScheduler();
    private FragmentHolderActivity activity;

    @Before
    public void setUp() {
        // The handlers are installed before the activity and banners exist. Rx asks for its
        // schedulers when the timers are created, and the handlers only take effect at that point.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(FragmentHolderActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests are not left on the test clock.
        RxJavaPlugins.reset();
    }

    /**
     * A dot counts as selected when its background was inflated from selectedRes. The first such
     * dot's index is returned, or -1 when no dot matches.
     */
    private static int selectedDot(LinearLayout dots, int selectedRes) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == selectedRes) {
                return i;
            }
        }
        return -1;
    }

    /** Runs the frames of a page change until it ends (the next one is timed from there). */
    private static void settle(ViewPager pager) {
        // 40 steps of 50 ms give the pager two seconds of main-looper time. computeScroll is
        // called by hand because it normally runs during drawing, and the scroller only advances
        // when it is called.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            pager.computeScroll();
        }
    }

    /** The page of the pager that shows the text. */
    private static View page(ViewPager pager, String text) {
        // Only pages the pager has currently created are searched. A page whose view was not
        // created fails with an AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (find(pager.getChildAt(i), text) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + text);
    }

    @Test
    public void homeBannerScrollsByItselfAndATapOpensWhatTheBannerNames() {
        List<MainPageData.BannerData> banners = new Gson().fromJson(BANNERS, new TypeToken<List<MainPageData.BannerData>>() {
        }.getType());
        NewBannerView banner = new NewBannerView(activity);
        // MATCH_PARENT width and WRAP_CONTENT height.
        activity.setContentView(banner, new ViewGroup.LayoutParams(-1, -2));
        new BannerBinder(activity, banners, banner, true).bindBanners();
        idle();
        ViewPager pager = banner.findViewById(R.id.layout_banner_viewpager);
        LinearLayout dots = banner.findViewById(R.id.layout_banner_points_group);
        // The start item is recorded rather than assumed, and later moves are checked relative to
        // it. The first dot must be the selected one at the start.
        int first = pager.getCurrentItem();
        assertEquals(0, selectedDot(dots, R.drawable.a_test_bg_5400));

        // Every 5 seconds it moves on by one page.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        // One tick moves the pager one item and the selection to the second dot.
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals(1, selectedDot(dots, R.drawable.a_test_bg_5400));
        // The first page change must finish before the next tick, or that tick is not checked
        // against a settled pager.
        settle(pager);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(first + 2, pager.getCurrentItem());

        // A game banner opens the game's detail page, a web banner its page.
        page(pager, "横幅一").findViewById(R.id.top_bg).performClick();
        // started returns the fragment opened in the holder activity. Its gameid argument is
        // expected to come from the banner's param.
        Fragment detail = started(activity);
        assertTrue(detail instanceof GameDetailInfoFragment);
        assertEquals(101, detail.getArguments().getInt("gameid"));
        // The web banner is clicked on a different view id (game_item) than the game banner
        // (top_bg).
        page(pager, "横幅二").findViewById(R.id.game_item).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must carry the banner's target_url unchanged.
        assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));
    }

    @Test
    public void pictureBannerScrollsByItselfAndATapGivesTheBannersPosition() {
        List<BannerVo> banners = new Gson().fromJson(BANNERS, new TypeToken<List<BannerVo>>() {
        }.getType());
        List<ImageView> images = new ArrayList<>();
        // Four image views are supplied for the two banners.
        for (int i = 0; i < 4; i++) {
            images.add(new ImageView(activity));
        }
        List<Integer> tapped = new ArrayList<>();
        // A three-second interval, and the provider returns the same list each time.
        BannerView banner = new BannerView(activity).setIntervalSeconds(3).setImageProvider(() -> images);
        activity.setContentView(banner, new ViewGroup.LayoutParams(-1, 300));
        banner.setOnBannerItemClickListener(tapped::add);
        banner.setBannerList(banners);
        idle();
        ViewPager pager = banner.findViewById(R.id.layout_banner_viewpager);
        LinearLayout dots = banner.findViewById(R.id.layout_banner_points_group);
        // One dot per banner, not per image.
        assertEquals(2, dots.getChildCount());

        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals(1, pager.getCurrentItem());
        settle(pager);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Item 2 shows the first banner again, so dot 0 is selected (2 mod 2 = 0).
        assertEquals(0, selectedDot(dots, R.drawable.shape_dots_select));

        // Two banners fill four pages: the third and fourth are the first and second again.
        images.get(2).performClick();
        images.get(1).performClick();
        // Image 2 reports position 0 (2 mod 2) and image 1 reports position 1, in click order.
        assertEquals(List.of(0, 1), tapped);
    }
}
