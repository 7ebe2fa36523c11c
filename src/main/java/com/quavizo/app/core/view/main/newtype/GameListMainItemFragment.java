/*
 * Shows a titled game collection for one id through the loader's alternate extra-game request.
 * Unlike GameListMainFragment, it loads at once in initView instead of waiting for visibility. The
 * title is first taken from the arguments, with a fixed default when that value is empty, and is
 * then overwritten by the title in the response. A successful load fills the header through
 * MainPageBuilder and appends one list section with its tips row hidden; no bottom bar is added.
 * The loader's cancel is called when the view is destroyed.
 */
package com.quavizo.app.core.view.main.newtype;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.main.newtype.adapter.GameListAdapter;
import com.quavizo.app.core.view.main.newtype.adapter.MainPageBuilder;
import com.quavizo.app.core.vm.main.home.MainPageLoader;
import com.quavizo.app.core.vm.main.data.ExtraGame;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

public class GameListMainItemFragment extends BaseFragment {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;

    private MainPageBuilder newTypeCreator;
    private MainPageLoader mainPresenter;

    private List<MainPageMoreData> dataList = new ArrayList<>();

    private GameListAdapter mainPageAdapter;
    private RecyclerView customRecyclerView;

    /**
     * dataList is reassigned before initList, so the adapter built there wraps the loaded list.
     */
    private void genView(ExtraGame data, List<MainPageMoreData> dataList) {
        newTypeCreator.fillExtraGame(mainContent, data);

        this.dataList = dataList;
        initList();
    }

    /**
     * Scrolls to the top, then requests; it depends on scrollView and mainPresenter set in
     * initView, and passes id as is, null when there were no arguments.
     */
    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadExtraGameAlt(id, new MainPageLoader.ExtraGameCallback() {
            // On success, content is shown, the response title replaces the argument title, and
            // the views are built; errors show the base class error view.
            @Override
            public void onSuccess(ExtraGame extraGame) {
                showSuccess();
                setTitle(extraGame.title);
                genView(extraGame, extraGame.list);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Each call appends another list section to mainContent after what it already holds.
     */
    private void initList() {
        View listSection = LayoutInflater.from(activity).inflate(R.layout.item_main_select_blank, null, false);
        TextView textView = listSection.findViewById(R.id.tips);
        textView.setVisibility(View.GONE);
        customRecyclerView = listSection.findViewById(R.id.recyclerView);
        mainPageAdapter = new GameListAdapter(activity, dataList);
        customRecyclerView.setAdapter(mainPageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        customRecyclerView.setLayoutManager(layoutManager);
        mainContent.addView(listSection);

    }

    private String id;

    /**
     * Both values go into the arguments bundle under the keys initView reads back.
     */
    public static GameListMainItemFragment newInstance(String id, String title) {
        GameListMainItemFragment fragment = new GameListMainItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initView();
        showLoading();
    }


    /**
     * cancel runs only if initView created the loader; a view torn down before that skips it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainPresenter!=null){
            mainPresenter.cancel();
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    /**
     * Hides the line under the title bar. Without arguments, id stays null and no back bar or
     * title is set up.
     */
    private void initView() {
        findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            String title = getArguments().getString("title");
            if (TextUtils.isEmpty(title)) {
                title = "游戏合集";
            }
            initActionBackBarAndTitle(title);
        }
        newTypeCreator = new MainPageBuilder((BaseActivity) activity);
        mainPresenter = new MainPageLoader();
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        // The first request starts here, before initView(Bundle) goes on to call showLoading.
        initGetData();
        // Holds the still-empty list; initList builds a new adapter on each successful load.
        mainPageAdapter = new GameListAdapter(activity, dataList);
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newtype_item;
    }


}
