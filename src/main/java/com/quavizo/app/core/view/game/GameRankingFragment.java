/*
 * Shows four ranking lists in a ViewPager with matching tabs, one page per ranking type 1 to 4,
 * and opens on the type passed in the arguments. Each page is a CustomRecyclerView built empty up
 * front and stored in viewMap by type. When a tab is selected, initData() requests that type's
 * list from a new GameWallModel, and on success initPageAdapter() swaps a filled adapter into the
 * stored view. GAME_RANKING_TYPE_CURRENT tells initData() which type to request, so it must be set
 * before each request. The per-tab flags limit each type to one request unless that request fails.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.adapter.ViewListPagerAdapter;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.game.adapter.GameRankAdapter;
import com.quavizo.app.core.vm.game.wall.GameWallModel;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 游戏排行榜
 */
public class GameRankingFragment extends BaseFragment {

    /**
     * Views bound once in initView() from the fragment layout.
     */
    private TabLayout mTabLayout;
    private TabItem mTabItem1;
    private TabItem mTabItem2;
    private TabItem mTabItem3;
    private TabItem mTabItem4;
    private ViewPager mViewPager;
    private ImageView mIvGameSearch;

    /**
     * BT榜
     */
    private final int GAME_RANKING_TYPE_BT = 1;
    /**
     * 手游榜
     */
    private final int GAME_RANKING_TYPE_DISCOUNT = 2;
    /**
     * H5榜
     */
    private final int GAME_RANKING_TYPE_H5 = 3;
    /**
     * 休闲榜
     */
    private final int GAME_RANKING_TYPE_SINGLE = 4;

    /**
     * Ranking type of the selected tab. It starts at BT, may be changed by the game_type argument
     * in initView(), and is rewritten on every tab selection before initData() reads it.
     */
    private int GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_BT;


    /**
     * One flag per tab, set the first time that tab's data is requested. After that, selecting the
     * tab again does not request it again, unless the request failed and cleared the flag.
     */
    private boolean GAME_RANKING_TAB_BT_SELECT = false;
    private boolean GAME_RANKING_TAB_DISCOUNT_SELECT = false;
    private boolean GAME_RANKING_TAB_H5_SELECT = false;
    private boolean GAME_RANKING_TAB_SINGLE_SELECT = false;

    /**
     * Stores the ranking type in the arguments under game_type. initView() reads it back, so a
     * value from 1 to 4 picks the opening tab and any other value leaves the BT tab.
     */
    public static GameRankingFragment newInstance(int game_type) {
        GameRankingFragment fragment = new GameRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.mViewPager;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_ranking;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The argument values match the type constants, so game_type 3 sets H5, for example. A
        // missing argument reads as 0, which matches no case and keeps the BT default.
        if (getArguments() != null) {
            int game_type = getArguments().getInt("game_type");
            switch (game_type) {
                case 1:
                    GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_BT;
                    break;
                case 2:
                    GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_DISCOUNT;
                    break;
                case 3:
                    GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_H5;
                    break;
                case 4:
                    GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_SINGLE;
                    break;
            }
        }
        setImmersiveStatusBar(true);
        initActionBackBarAndTitle("排行榜");
        // Builds the tabs and pages; this also sends the first ranking request through
        // defaultTabSelect().
        initView();
        showSuccess();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mTabItem1 = (TabItem) findViewById(R.id.tab_item_1);
        mTabItem2 = (TabItem) findViewById(R.id.tab_item_2);
        mTabItem3 = (TabItem) findViewById(R.id.tab_item_3);
        mTabItem4 = (TabItem) findViewById(R.id.tab_item_4);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mIvGameSearch = (ImageView) findViewById(R.id.iv_game_search);
        mIvGameSearch.setOnClickListener(v -> start(new GameSearchFragment()));
        initViewPager();
    }

    /**
     * Page view for each ranking type, filled by createListView() in page order. initPageAdapter()
     * looks views up here when data arrives.
     */
    private Map<Integer, CustomRecyclerView> viewMap = new LinkedHashMap<>();

    /**
     * Creates an empty full-size list page for a ranking type and registers it in viewMap, so
     * later results for that type can reach it.
     */
    private View createListView(int game_type) {
        CustomRecyclerView recyclerView = new CustomRecyclerView(_mActivity);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initRecyclerView(recyclerView, game_type, new ArrayList<>());
        viewMap.put(game_type, recyclerView);
        return recyclerView;
    }

    /**
     * Puts a loaded ranking into its page by building a fresh adapter around mList. If no page was
     * registered for game_type, the result is dropped.
     */
    private void initPageAdapter(int game_type, List<GameInfoVo> mList) {
        CustomRecyclerView recyclerView;
        if (viewMap.get(game_type) != null) {
            recyclerView = (CustomRecyclerView) viewMap.get(game_type);
            initRecyclerView(recyclerView, game_type, mList);
        }
    }

    private void initRecyclerView(final CustomRecyclerView recyclerView, int game_type, final List<GameInfoVo> mList) {
        // The adapter receives the activity only when it is a BaseActivity; otherwise it receives
        // null.
        GameRankAdapter adapter = new GameRankAdapter((this._mActivity instanceof BaseActivity) ? (BaseActivity) this._mActivity : null, game_type, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        recyclerView.setAdapter(adapter, layoutManager);
        // Only reload does work. It calls initData(), which requests the type in
        // GAME_RANKING_TYPE_CURRENT (the selected tab) rather than the type this view was built
        // for.
        recyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onLoadState(int state) {

            }

            @Override
            public void reload() {
                initData();
            }
        }, false);
    }


    /**
     * Takes each page's title from the String tag set on its view in initViewPager().
     */
    class TagTitlePagerAdapter extends ViewListPagerAdapter {

        public TagTitlePagerAdapter(List<View> pages) {
            super(pages);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                // A non-String tag or an out-of-range position makes this throw, and the base
                // adapter's title is used instead.
                return (String) this.pages.get(position).getTag();
            } catch (Exception e) {
                e.printStackTrace();
                return super.getPageTitle(position);
            }
        }
    }

    private void initViewPager() {
        List<View> pages = new ArrayList<>();
        pages.add(createListView(GAME_RANKING_TYPE_BT));
        pages.add(createListView(GAME_RANKING_TYPE_DISCOUNT));
        pages.add(createListView(GAME_RANKING_TYPE_H5));
        pages.add(createListView(GAME_RANKING_TYPE_SINGLE));

        // Tags are set before the adapter is attached, so setupWithViewPager() can read them as
        // tab titles.
        pages.get(0).setTag("BT榜");
        pages.get(1).setTag("手游榜");
        pages.get(2).setTag("H5榜");
        pages.get(3).setTag("休闲榜");
        TagTitlePagerAdapter pagerAdapter = new TagTitlePagerAdapter(pages);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 4, the page count, keeps every page alive. A list loaded once therefore stays
        // filled when the user pages away and back.
        mViewPager.setOffscreenPageLimit(pages.size());
        //设置tab文字大小
        try {
            // Reaches into the TabLayout's view tree: its first child holds one layout per tab,
            // and that layout's child at index 1 is taken as the title TextView. All tabs start at
            // size 12. If the tree differs, the exception is printed, and the listener and
            // defaultTabSelect() below are skipped.
            LinearLayout linearLayout = null;
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
                TextView textView = (TextView) ((LinearLayout) linearLayout.getChildAt(i)).getChildAt(1);
                textView.setTextSize(12);
            }
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The selected tab's title grows to 14, and onTabUnselected() returns it to
                    // 12.
                    TextView textView1 = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                    textView1.setTextSize(14);
                    // Tab position maps to type in page order: 0 is BT, 1 is DISCOUNT, 2 is H5 and
                    // 3 is SINGLE. The current type is set before initData() because initData()
                    // reads it.
                    switch (tab.getPosition()) {
                        case 0:
                            GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_BT;
                            // The flag is set as soon as the request is sent, so selecting the tab
                            // again while the request is pending does not send a second one.
                            if (!GAME_RANKING_TAB_BT_SELECT) {
                                initData();
                                GAME_RANKING_TAB_BT_SELECT = true;
                            }
                            break;
                        case 1:
                            GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_DISCOUNT;
                            if (!GAME_RANKING_TAB_DISCOUNT_SELECT) {
                                initData();
                                GAME_RANKING_TAB_DISCOUNT_SELECT = true;
                            }
                            break;
                        case 2:
                            GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_H5;
                            if (!GAME_RANKING_TAB_H5_SELECT) {
                                initData();
                                GAME_RANKING_TAB_H5_SELECT = true;
                            }
                            break;
                        case 3:
                            GAME_RANKING_TYPE_CURRENT = GAME_RANKING_TYPE_SINGLE;
                            if (!GAME_RANKING_TAB_SINGLE_SELECT) {
                                initData();
                                GAME_RANKING_TAB_SINGLE_SELECT = true;
                            }
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    TextView textView1 = (TextView) ((LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                    textView1.setTextSize(12);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Runs after the listener is attached, so a change of tab made here reaches it.
            defaultTabSelect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the tab for the starting type and requests that type's data itself. TabLayout does
     * not call onTabSelected() when the tab is already selected, as position 0 is right after
     * setup. When the tab does change, the flag already set here stops the listener from
     * requesting a second time.
     */
    private void defaultTabSelect() {
        int tabPosition = 0;
        switch (GAME_RANKING_TYPE_CURRENT) {
            case GAME_RANKING_TYPE_BT:
                tabPosition = 0;
                if (!GAME_RANKING_TAB_BT_SELECT) {
                    initData();
                    GAME_RANKING_TAB_BT_SELECT = true;
                }
                break;
            case GAME_RANKING_TYPE_DISCOUNT:
                tabPosition = 1;
                if (!GAME_RANKING_TAB_DISCOUNT_SELECT) {
                    initData();
                    GAME_RANKING_TAB_DISCOUNT_SELECT = true;
                }
                break;
            case GAME_RANKING_TYPE_H5:
                tabPosition = 2;
                if (!GAME_RANKING_TAB_H5_SELECT) {
                    initData();
                    GAME_RANKING_TAB_H5_SELECT = true;
                }
                break;
            case GAME_RANKING_TYPE_SINGLE:
                tabPosition = 3;
                if (!GAME_RANKING_TAB_SINGLE_SELECT) {
                    initData();
                    GAME_RANKING_TAB_SINGLE_SELECT = true;
                }
                break;
        }
        mTabLayout.getTabAt(tabPosition).select();
    }

    /**
     * Turns the current type into the request's game_type. The values are the same 1 to 4, so H5
     * (3) requests game_type 3. The 0 default would be sent only if the current type were outside
     * the four constants.
     */
    private void initData() {
        int game_type = 0;
        switch (GAME_RANKING_TYPE_CURRENT) {
            case GAME_RANKING_TYPE_BT:
                game_type = 1;
                break;
            case GAME_RANKING_TYPE_DISCOUNT:
                game_type = 2;
                break;
            case GAME_RANKING_TYPE_H5:
                game_type = 3;
                break;
            case GAME_RANKING_TYPE_SINGLE:
                game_type = 4;
                break;
        }
        getGameRanking(game_type);
    }

    private void getGameRanking(final int game_type) {
        // A new model is used for each request. Each callback captures its own game_type, so
        // results land in the right page even if the user has switched tabs meanwhile.
        GameWallModel presenter = new GameWallModel();
        presenter.getGameList(game_type, new GameWallModel.GameListCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<GameInfoVo> rankingList) {
                initPageAdapter(game_type, rankingList);
            }

            @Override
            public void onError(String msg) {
                // Clearing the flag lets the next selection of this tab retry. No message is
                // shown, and the page keeps what it had.
                switch (game_type) {
                    case GAME_RANKING_TYPE_BT:
                        GAME_RANKING_TAB_BT_SELECT = false;
                        break;
                    case GAME_RANKING_TYPE_DISCOUNT:
                        GAME_RANKING_TAB_DISCOUNT_SELECT = false;
                        break;
                    case GAME_RANKING_TYPE_H5:
                        GAME_RANKING_TAB_H5_SELECT = false;
                        break;
                    case GAME_RANKING_TYPE_SINGLE:
                        GAME_RANKING_TAB_SINGLE_SELECT = false;
                        break;
                }
            }
        });
    }
}
