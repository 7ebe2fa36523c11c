/*
 * Builds the scrollable home page and new-game page by filling a LinearLayout with section views,
 * one for each non-empty list in the page data, in a fixed order. Each fill method clears the
 * container first. It then calls private create methods that inflate a layout, load pictures with
 * Glide only while a network is available, and attach click listeners. A click either opens a
 * fragment through FragmentHolderActivity or builds a jump bean and passes it to
 * JumpActionHandler. Game lists are laid out as ViewPager pages of a set size with one indicator
 * dot per page, and the interstitial ad section comes from a JSON entry in the config directory
 * rather than from the page data.
 */
package com.quavizo.app.core.view.main.newtype.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.newtype.TicketListMainFragment;
import com.quavizo.app.core.view.main.newtype.gamecard.GameItemViewFactory;
import com.quavizo.app.core.view.sub.GameDetailSubFragment;
import com.quavizo.app.core.view.sub.GameSubFragment;
import com.quavizo.app.core.view.tryplay.NewTryGameDetailFragment;
import com.quavizo.app.core.view.tryplay.NewTryGamePlayListFragment;
import com.quavizo.app.core.vm.main.data.ExtraGame;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.NewGameData;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.utils.NetworkUtils;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.app.widget.banner.BannerBinder;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("InflateParams")
public class MainPageBuilder {

    /**
     * Serves as the context for inflating, for Glide and for dp conversion, and as the host passed
     * to JumpActionHandler and FragmentHolderActivity; the two click handlers skip the jump when
     * it is null.
     */
    private BaseActivity activity;

    public MainPageBuilder(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 更新主页面数据
     */
    public void fillMainPage(LinearLayout container, MainPageData mainPageData) {
        // Clearing first lets the same container be refilled on each data update without piling up
        // old sections.
        container.removeAllViews();

        // 新版轮播图
        List<MainPageData.BannerData> bannerList = mainPageData.sliderList;
        // Each section below is added only when its list is non-null and non-empty, so the page
        // order is banner, menu, ad, recent hot, try-play, featured, coupons, and absent sections
        // are skipped.
        if (bannerList != null && bannerList.size() > 0) {
            View bannerView = createBannerView(mainPageData.sliderList, false);
            container.addView(bannerView);
        }

        // 首页菜单
        List<MainPageData.BannerData> webLinks = mainPageData.adList;
        if (webLinks != null && webLinks.size() > 0) {
            View bannerHostView = createHostView(mainPageData.adList);
            container.addView(bannerHostView);
        }

        // Each call to loadInterstitialConfig reads and parses the config file again; the ad
        // section appears only when the stored style config holds an interstitial entry.
        if (loadInterstitialConfig() != null) {
            View ad = createAdView(loadInterstitialConfig());
            container.addView(ad);
        }

        List<MainPageData.GameItemData> hotGames = mainPageData.hotList;
        if (hotGames != null && hotGames.size() > 0) {
            int maxRow = 3;
            // True shuffles hotList in place before paging, so the order on screen differs from
            // the server order and the caller's list is reordered too; three games go on each
            // page.
            View hotGameView = createPagedGameSection(mainPageData.hotList, "近期热门", maxRow, true);
            container.addView(hotGameView);
        }

        List<MainPageData.GameItemData> tryGames = mainPageData.tryList;
        if (tryGames != null && tryGames.size() > 0) {
            View tryView = createTryView(mainPageData.tryList);
            container.addView(tryView);
        }

        List<MainPageData.GameItemData> newGames = mainPageData.newList;
        if (newGames != null && newGames.size() > 0) {
            int maxRow = 3;
            // Featured games are shuffled the same way and also shown three to a page.
            View newGameView = createPagedGameSection(mainPageData.newList, "精选热门", maxRow, true);
            container.addView(newGameView);
        }

        List<MainPageData.GameItemData> tickets = mainPageData.couponList;
        if (tickets != null && tickets.size() > 0) {
            View couponView = createCouponView(mainPageData.couponList);
            container.addView(couponView);
        }

    }

    /**
     * 更新最新上架页面数据
     */
    public void fillNewGamePage(LinearLayout container, NewGameData newGameData) {
        // Clears the container as fillMainPage does; this page passes true to the banner binder
        // and never shuffles its game lists.
        container.removeAllViews();

        // 新版轮播图
        List<MainPageData.BannerData> bannerList = newGameData.sliderList;
        if (bannerList != null && bannerList.size() > 0) {
            View bannerView = createBannerView(newGameData.sliderList, true);
            container.addView(bannerView);
        }

        // 首页菜单
        List<MainPageData.BannerData> webLinks = newGameData.adList;
        if (webLinks != null && webLinks.size() > 0) {
            View bannerHostView = createHostView(newGameData.adList);
            container.addView(bannerHostView);
        }

        if (loadInterstitialConfig() != null) {
            View ad = createAdView(loadInterstitialConfig());
            container.addView(ad);
        }

        List<MainPageData.GameItemData> fservicegames = newGameData.sflist;
        if (fservicegames != null && fservicegames.size() > 0) {
            int maxRow = 2;
            // Puts two games on each page and keeps server order; seven games give pages of 2, 2,
            // 2 and 1.
            View hotGameView = createGameSection(newGameData.sflist, "人气新游", maxRow);
            container.addView(hotGameView);
        }

        List<MainPageData.GameItemData> firstShelfGames = newGameData.zxlist;
        if (firstShelfGames != null && firstShelfGames.size() > 0) {
            // Unlike the paged sections, every game of zxlist goes into one row view with no
            // paging or indicator.
            View hotGameView = createGridGameSection(newGameData.zxlist, "最新上架");
            container.addView(hotGameView);
        }

        List<NewGameData.NewGame> newGames = newGameData.yylist;
        if (newGames != null && newGames.size() > 0) {
            View newGameView = createNewGameListView(newGameData.yylist);
            container.addView(newGameView);
        }

        List<MainPageData.GameItemData> openSevice = newGameData.xflist;
        if (openSevice != null && openSevice.size() > 0) {
            int maxRow = 3;
            View hotGameView = createGameSection(newGameData.xflist, "新服推荐", maxRow);
            container.addView(hotGameView);
        }
    }

    /**
     * 更新额外游戏页面数据
     */
    public void fillExtraGame(LinearLayout container, ExtraGame extraGame) {
        // There are three outcomes: a null extraGame or an empty description leaves the container
        // empty, a description with no picture shows the plain text view, and a description with a
        // picture shows the full extra-game card.
        container.removeAllViews();
        if (extraGame != null && !TextUtils.isEmpty(extraGame.description) && TextUtils.isEmpty(extraGame.pic)) {
            View descView = createDescView(extraGame.description);
            container.addView(descView);
        } else if (extraGame != null && !TextUtils.isEmpty(extraGame.description)) {
            View extraGameView = createExtraGameView(extraGame);
            container.addView(extraGameView);
        }
    }

    /**
     * 创建游戏广告视图
     */
    private View createAdView(AppJumpInfoBean adInfo) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_new_main_ad, null, false);
        ImageView backBg = rowView.findViewById(R.id.back_bg);

        // Without a network no request is made, so the image view keeps what the layout gives it;
        // the click listener is still attached.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            BitmapTypeRequest<String> requestBuilder = Glide.with(activity).load(adInfo.pic).asBitmap();
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_3);
            requestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The view's height is scaled so the picture fills the screen width at its own
                    // aspect ratio: a 750x300 bitmap gives a ratio of 2.5, and on a
                    // 1080-pixel-wide screen the height becomes 1080 / 2.5 = 432.
                    float ratio = width * 1.0f / (height * 1.0f);

                    int screenWidth = ScreenUtil.getScreenWidth(activity);
                    int calculateHeight = (int) (screenWidth / ratio);

                    // The cast requires back_bg to sit directly in a LinearLayout in
                    // item_new_main_ad; another parent type would throw ClassCastException here.
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) backBg.getLayoutParams();
                    layoutParams1.height = calculateHeight;
                    backBg.setLayoutParams(layoutParams1);

                    backBg.setImageBitmap(bitmap);
                }
            });
        }

        backBg.setOnClickListener(v -> {
            onJumpClick(adInfo);
        });

        return rowView;
    }

    /**
     * 创建游戏广告视图
     */
    private View createExtraGameView(ExtraGame extraGame) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.a_item_game_set_ad, null, false);

        TextView descTipsView = rowView.findViewById(R.id.desc);
        TextView titleTxt = rowView.findViewById(R.id.title);
        ImageView pic = rowView.findViewById(R.id.ad_pic);

        descTipsView.setText(extraGame.description);

        if (TextUtils.isEmpty(extraGame.title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
        }

        // With a URL and a network, the picture is center-cropped, given rounded corners through
        // CenterCropRoundedCorners with 5, and shown with a placeholder while it loads.
        if (!TextUtils.isEmpty(extraGame.pic)) {
            pic.setVisibility(View.VISIBLE);

            if (NetworkUtils.isNetworkAvailable(activity)) {
                BitmapTypeRequest requestBuilder = Glide.with(activity).load(extraGame.pic).asBitmap();
                requestBuilder.centerCrop();
                requestBuilder.transform(new CenterCropRoundedCorners(activity, 5));
                requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
                requestBuilder.into(pic);
            }

        } else {
            pic.setVisibility(View.VISIBLE);
        }

        // The title text is set even when the view was hidden above, so an empty title yields a
        // gone view with empty text.
        titleTxt.setText(extraGame.title);


        return rowView;
    }


    /**
     * 创建轮播图视图
     */
    private View createBannerView(List<MainPageData.BannerData> bannerList, boolean isNewPage) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.common_banner_view_new, null, false);
        NewBannerView newBannerView = rowView.findViewById(R.id.banner);

        // BannerBinder does the slide binding; isNewPage is false from fillMainPage and true from
        // fillNewGamePage.
        BannerBinder bannerBinder = new BannerBinder(activity, bannerList, newBannerView, isNewPage);
        bannerBinder.bindBanners();

        return rowView;
    }

    /**
     * 创建菜单(WebLink)
     */
    private View createHostView(List<MainPageData.BannerData> webLinkList) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.common_host_item, null, false);

        LinearLayout item1 = rowView.findViewById(R.id.item1);
        LinearLayout item2 = rowView.findViewById(R.id.item2);
        LinearLayout item3 = rowView.findViewById(R.id.item3);
        LinearLayout item4 = rowView.findViewById(R.id.item4);

        ImageView backBg1 = rowView.findViewById(R.id.back_bg1);
        ImageView backBg2 = rowView.findViewById(R.id.back_bg2);
        ImageView backBg3 = rowView.findViewById(R.id.back_bg3);
        ImageView backBg4 = rowView.findViewById(R.id.back_bg4);

        TextView tips1 = rowView.findViewById(R.id.tips1);
        TextView tips2 = rowView.findViewById(R.id.tips2);
        TextView tips3 = rowView.findViewById(R.id.tips3);
        TextView tips4 = rowView.findViewById(R.id.tips4);

        LinearLayout[] items = new LinearLayout[]{item1, item2, item3, item4};
        ImageView[] backs = new ImageView[]{backBg1, backBg2, backBg3, backBg4};
        TextView[] tips = new TextView[]{tips1, tips2, tips3, tips4};

        // Entry i fills slot i; the layout has four slots, so entries beyond the fourth are not
        // shown.
        for (int i = 0; i < Math.min(webLinkList.size(), items.length); i++) {
            MainPageData.BannerData webLink = webLinkList.get(i);
            final LinearLayout item = items[i];
            final ImageView backBg = backs[i];
            TextView tipsView = tips[i];

            // Only the slots filled here are made visible; slots without an entry keep whatever
            // visibility the layout declares. An empty title is made INVISIBLE rather than GONE so
            // the slot keeps its height.
            item.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(webLink.title)) {
                tipsView.setVisibility(View.INVISIBLE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(webLink.title);
            }

            if (NetworkUtils.isNetworkAvailable(activity)) {
                BitmapTypeRequest requestBuilder = Glide.with(activity).load(webLink.pic).asBitmap();
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.mipmap.ic_fun_place);
                requestBuilder.into(backBg);
            }

            // The lambda captures this entry's webLink, so each slot jumps with its own data.
            backBg.setOnClickListener(v -> {
                onBannerClick(webLink);
            });
        }

        return rowView;
    }

    /**
     * 创建礼券区域
     */
    private View createCouponView(List<MainPageData.GameItemData> tickets) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_welfare_blank, null, false);

        LinearLayout contentLayout = rowView.findViewById(R.id.content_layout);
        TextView more = rowView.findViewById(R.id.more);

        // The more link opens the full coupon list in its own fragment host, while each row opens
        // its game detail through fillGameItems.
        more.setOnClickListener((v) -> {
            FragmentHolderActivity.startFragmentInActivity(activity, TicketListMainFragment.newInstance());
        });

        fillGameItems(contentLayout, tickets);

        return rowView;
    }

    /**
     * 创建试玩区域
     */
    private View createTryView(List<MainPageData.GameItemData> tickets) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_welfare_blank_1, null, false);

        TextView more = rowView.findViewById(R.id.more);

        more.setOnClickListener((v) -> {
            FragmentHolderActivity.startFragmentInActivity(activity, NewTryGamePlayListFragment.newInstance());
        });

        LinearLayout contentLayout = rowView.findViewById(R.id.content_layout);
        fillTryGames(contentLayout, tickets);

        return rowView;
    }


    /**
     * 创建新游列表
     */
    private View createNewGameListView(List<NewGameData.NewGame> newGames) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_welfare_blank_2, null, false);

        TextView more = rowView.findViewById(R.id.more);
        LinearLayout contentLayout = rowView.findViewById(R.id.content_layout);

        // Every new game becomes one row; the list is not capped, so its length sets the section
        // height.
        for (int i = 0; i < newGames.size(); i++) {
            NewGameData.NewGame newGame = newGames.get(i);
            View itemView = createNewGameItemView(newGame);
            contentLayout.addView(itemView);
        }

        more.setOnClickListener((v) -> {
            FragmentHolderActivity.startFragmentInActivity(activity, new GameSubFragment());
        });


        return rowView;
    }

    /**
     * 创建游戏网格区域
     */
    private View createGridGameSection(List<MainPageData.GameItemData> games, String title) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_hot_blank2, null, false);

        TextView tips = rowView.findViewById(R.id.tips);

        tips.setText(title);


        LinearLayout contentLayout = rowView.findViewById(R.id.content_layout);
        View gameRowView = LayoutInflater.from(activity).inflate(R.layout.common_v_item, null, false);

        for (int i = 0; i < games.size(); i++) {
            MainPageData.GameItemData gameItem = games.get(i);
            View gameItemView = createGameItemView(gameItem, true, false);
            // All items go into the same v_content of the single gameRowView inflated above, which
            // is added to the section once after the loop.
            LinearLayout gameRowLayout = gameRowView.findViewById(R.id.v_content);
            gameRowLayout.addView(gameItemView);
        }
        contentLayout.addView(gameRowView);

        return rowView;
    }

    /**
     * 创建分页游戏区域（不打乱顺序）
     */
    private View createGameSection(List<MainPageData.GameItemData> games, String title, int maxRow) {
        return createPagedGameSection(games, title, maxRow, false);
    }

    /**
     * 创建分页游戏区域(可设置是否打乱顺序)
     */
    private View createPagedGameSection(List<MainPageData.GameItemData> games, String title, int maxRow, boolean isDisorder) {
        // Shuffling reorders the caller's list itself, so any later use of the same list sees the
        // shuffled order.
        if (isDisorder) {
            Collections.shuffle(games);//打乱顺序
        }
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_hot_blank, null, false);

        TextView tips = rowView.findViewById(R.id.tips);
        AutoHeightViewPager bannerViewPager = rowView.findViewById(R.id.content_layout);
        LinearLayout bannerPointsGroup = rowView.findViewById(R.id.layout_banner_points_group);
        if (bannerPointsGroup.getChildCount() != 0) {
            bannerPointsGroup.removeAllViewsInLayout();
        }

        tips.setText(title);

        bannerViewPager.setPageMargin(10);
        boolean isOneRow = false;
        int distributedNum;
        // distributedNum is the number of games per page: all of them when they fit in maxRow,
        // else maxRow. isOneRow marks the single-page case and is passed on as the showTag
        // argument of createGameItemView.
        if (games.size() <= maxRow) {
            distributedNum = games.size();
            isOneRow = true;
        } else {
            distributedNum = maxRow;
        }
        // A maxRow of 1 overrides the choice above and puts every game on one page.
        if (maxRow == 1) {//为1时，单页显示全部item重叠起来
            distributedNum = games.size();
            isOneRow = true;
        }
        List<View> viewPagers = new ArrayList<>();

        // The page count is a ceiling division: seven games at three per page gives 7 / 3 = 2,
        // plus 1 for the remainder, so three pages. Callers pass only non-empty lists, which keeps
        // distributedNum above zero.
        int pageSize = games.size() / distributedNum;
        if (games.size() % distributedNum != 0) {
            pageSize += 1;
        }

        for (int i = 0; i < pageSize; i++) {
            View gameRowView = LayoutInflater.from(activity).inflate(R.layout.common_v_item, null, false);
            viewPagers.add(gameRowView);
        }

        for (int i = 0; i < games.size(); i++) {


            MainPageData.GameItemData gameItem = games.get(i);
            // Game i lands on page i / distributedNum; with three per page, games 0-2 fill page 0,
            // games 3-5 page 1 and game 6 page 2.
            int tempIndex = i / distributedNum;
            LinearLayout gameRowLayout = viewPagers.get(tempIndex).findViewById(R.id.v_content);

            // isLast is true only for games on the final page of a multi-page section; a single
            // page passes false for all of them.
            if (viewPagers.size() != 1) {
                if (tempIndex == (viewPagers.size() - 1)) {
                    View bottomGameItemView = createGameItemView(gameItem, isOneRow, true);
                    gameRowLayout.addView(bottomGameItemView);
                } else {
                    View gameItemView = createGameItemView(gameItem, isOneRow, false);
                    gameRowLayout.addView(gameItemView);
                }
            } else {
                View gameItemView = createGameItemView(gameItem, isOneRow, false);
                gameRowLayout.addView(gameItemView);
            }
        }

        if (bannerPointsGroup.getChildCount() != 0) {
            bannerPointsGroup.removeAllViewsInLayout();
        }
        // Each page gets one indicator dot, 10dp by 5dp with a 5dp left gap, and every dot starts
        // with the unselected background.
        for (int i = 0; i < viewPagers.size(); i++) {
            View pointView = new View(activity);
            pointView.setBackgroundResource(R.drawable.a_test_bg_d7d7);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtil.dp2px(activity, 10.0f),
                    ScreenUtil.dp2px(activity, 5.0f));
            params.leftMargin = ScreenUtil.dp2px(activity, 5.0f);
            params.gravity = Gravity.CENTER;
            pointView.setLayoutParams(params);
            pointView.setEnabled(false);
            bannerPointsGroup.addView(pointView);
        }

        // Page 0 is current when the adapter is set, so its dot starts highlighted; there is at
        // least one page here because the list is non-empty.
        bannerPointsGroup.getChildAt(0).setBackgroundResource(R.drawable.a_test_bg_5400);

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(viewPagers);

        bannerViewPager.setAdapter(bannerPagerAdapter);
        // The pager keeps up to five pages on each side of the current one instead of destroying
        // them, so swiping back does not rebuild the game views.
        bannerViewPager.setOffscreenPageLimit(5);

        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resetting every dot and then highlighting the selected one leaves exactly one
                // dot highlighted; position matches a dot index because there is one dot per page.
                for (int i = 0; i < bannerPointsGroup.getChildCount(); i++) {
                    bannerPointsGroup.getChildAt(i).setBackgroundResource(R.drawable.a_test_bg_d7d7);
                }
                bannerPointsGroup.getChildAt(position).setBackgroundResource(R.drawable.a_test_bg_5400);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rowView;
    }

    /**
     * 填充游戏
     */
    private void fillGameItems(LinearLayout container, List<MainPageData.GameItemData> games) {
        // Clearing keeps repeated fills from adding duplicate rows.
        container.removeAllViews();

        for (int i = 0; i < games.size(); i++) {
            MainPageData.GameItemData gameItem = games.get(i);
            View gameItemView = new GameItemViewFactory().createWelfareGameItem(activity, gameItem);
            gameItemView.setOnClickListener(v -> {
                // Opens the game detail by the gameid and game_type of the item captured in this
                // iteration.
                FragmentHolderActivity.startFragmentInActivity(activity, GameDetailInfoFragment.newInstance(gameItem.gameid, gameItem.game_type));
            });
            container.addView(gameItemView);
        }
    }

    /**
     * 填充试玩游戏
     */
    private void fillTryGames(LinearLayout container, List<MainPageData.GameItemData> games) {
        container.removeAllViews();

        for (int i = 0; i < games.size(); i++) {
            MainPageData.GameItemData gameItem = games.get(i);
            View gameItemView = new GameItemViewFactory().createTryPlayGameItem(activity, gameItem);
            gameItemView.setOnClickListener(v -> {
                // Try-play rows open their detail by tid, not by gameid.
                FragmentHolderActivity.startFragmentInActivity(activity, NewTryGameDetailFragment.newInstance(gameItem.tid));
            });
            container.addView(gameItemView);
        }
    }

    /**
     * 创建游戏项视图
     */
    private View createGameItemView(MainPageData.GameItemData gameItem, boolean showTag, boolean isLast) {
        // Every paged or grid game cell is built here, so all of them share the same
        // detail-opening click.
        View gameItemView = new GameItemViewFactory().createGameItem(activity, gameItem, showTag, isLast);
        gameItemView.setOnClickListener(v -> {
            FragmentHolderActivity.startFragmentInActivity(activity, GameDetailInfoFragment.newInstance(gameItem.gameid, gameItem.game_type));
        });
        return gameItemView;
    }


    /**
     * 创建新游项视图
     */
    private View createNewGameItemView(NewGameData.NewGame newGame) {
        View newGameItemView = new GameItemViewFactory().createNewGameItem(activity, newGame);
        newGameItemView.setOnClickListener(v -> {
            // The new-game detail also receives online_time, with 0 as the last argument.
            GameDetailSubFragment gameDetailSubFragment = GameDetailSubFragment.newInstance(newGame.gameid, newGame.game_type, newGame.online_time, 0);
            FragmentHolderActivity.startFragmentInActivity(activity, gameDetailSubFragment);
        });
        return newGameItemView;
    }

    /**
     * 创建介绍视图
     */
    private View createDescView(String desc) {
        View rowView = LayoutInflater.from(activity).inflate(R.layout.item_main_top_desc, null, false);
        TextView descView = rowView.findViewById(R.id.desc);
        descView.setText(desc);
        return rowView;
    }

    /**
     * 从配置文件加载插屏广告
     */
    private AppJumpInfoBean loadInterstitialConfig() {
        // The config directory is created if it is missing, before ConfigFileReader reads from it.
        File dir = StorageManager.getConfigDir(activity);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            ConfigFileReader reader = ConfigFileReader.get(dir);
            // The stored value is the style config JSON, and only its interstitial entry is used.
            String json = reader.get("APP_STYLE_CONFIGS_JSON_KEY");
            Type type = new TypeToken<SplashVo.AppStyleVo.DataBean>() {
            }.getType();
            SplashVo.AppStyleVo.DataBean dataBean = new Gson().fromJson(json, type);
            if (dataBean != null && dataBean.getInterstitial() != null) {
                return dataBean.getInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onBannerClick(MainPageData.BannerData data) {
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();

        // Game fields are copied only when the banner carries a param object; otherwise the jump
        // is built from page_type with an empty ParamBean.
        MainPageData.BannerData.GameData param = data.param;
        if (param != null) {
            paramBean.setGame_list_id(param.game_list_id);
            paramBean.setGame_type(data.param.game_type);
            paramBean.setGameid(data.param.gameid);
            paramBean.setNewsid(data.param.newsid);
            paramBean.setTarget_url(data.param.target_url);
        }

        AppBaseJumpInfoBean appBaseJumpInfoBean = new AppBaseJumpInfoBean(data.page_type, paramBean);
        // A new JumpActionHandler is made for each click and given the bean built above.
        if (activity != null) {
            JumpActionHandler jumpActionHandler = new JumpActionHandler(activity);
            jumpActionHandler.handleJump(appBaseJumpInfoBean);
        }
    }

    /**
     * Ad clicks pass the stored AppJumpInfoBean straight to the handler without rebuilding it.
     */
    protected void onJumpClick(AppJumpInfoBean jumpInfoBean) {
        if (activity != null) {
            JumpActionHandler jumpActionHandler = new JumpActionHandler(activity);
            jumpActionHandler.handleJump(jumpInfoBean);
        }
    }
}
