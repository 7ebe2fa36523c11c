/*
 * Loads the recommended page through HomeApi and has NewTypeCreator build it into the main_content
 * layout with genMainView. The framework's initView(Bundle) runs the private setup, which wires
 * the views and starts the first load, and then shows the loading state. Each load, whether it is
 * the first one, a pull-to-refresh or onStateRefresh, scrolls to the top and calls
 * loadRecommendPage. Its callback then either switches to the success state and builds the page,
 * or shows the error state.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.game.cards.NewTypeCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.api.HomeApi;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopGameMainFragment extends BaseFragment {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;
    private LinearLayout mainContent;

    private HomeApi mainPresenter;

    private NewTypeCreator newTypeCreator;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Calls the private no-argument overload below, not this method again.
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }


    private void initView() {

        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        newTypeCreator = new NewTypeCreator(this, (BaseActivity) activity);

        mainPresenter = new HomeApi();

        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared at once rather than when the request finishes.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        initGetData();


        // Scroll changes go to the base onRecyclerViewScrolled with null and 0 as its first two
        // arguments.
        scrollView.setOnScrollListener(i -> onRecyclerViewScrolled(null, 0, i));
    }

    // Nothing to set up after the page is built
    private void initList() {
    }

    private void genView(MainPage mainPage) {
        newTypeCreator.genMainView(mainContent, mainPage);
        initList();
    }

    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadRecommendPage(new HomeApi.MainPageCallback() {
            @Override
            public void onLoaded(MainPage mainPage) {
                showSuccess();
                genView(mainPage);
            }

            @Override
            public void onError(String msg) {
                // The error text is ignored; a later onStateRefresh call retries the load.
                showErrorTag1();
            }
        });
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_newtype;
    }
}
