/*
 * Loads the server page through HomeApi and has NewTypeCreator build it into main_content with
 * genServerView. The framework's initView(Bundle) runs the private setup, which wires the views
 * and starts the first load, and then shows the loading state. Each load, whether first, from
 * pull-to-refresh or from onStateRefresh, scrolls to the top and calls loadServerPage. Its
 * callback either shows success and builds the page, or shows the error state.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.cards.NewTypeCreator;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.api.HomeApi;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopServerMainFragment extends BaseFragment {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;
    private LinearLayout mainContent;

    private HomeApi mainPresenter;

    private NewTypeCreator newTypeCreator;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // The no-argument overload below, not a recursive call.
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }


    private void initView() {

        // Throws ClassCastException if the host activity is not a BaseActivity.
        newTypeCreator = new NewTypeCreator(this, (BaseActivity) activity);

        mainPresenter = new HomeApi();

        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        // The swipe layout is given the scroll view that it is to watch.
        swipeRefreshLayout.setScrollUpChild(scrollView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is hidden immediately rather than when loadServerPage answers.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        initGetData();


        // Scroll changes reach onRecyclerViewScrolled with null and 0 as its first two arguments.
        scrollView.setOnScrollListener(i -> onRecyclerViewScrolled(null, 0, i));
    }



    private void genView(ServerPage mainPage) {
        newTypeCreator.genServerView(mainContent, mainPage);
    }

    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadServerPage(new HomeApi.ServerPageCallback() {
            @Override
            public void onLoaded(ServerPage mainPage) {
                showSuccess();
                genView(mainPage);
            }

            @Override
            public void onError(String msg) {
                // The message is dropped; a later onStateRefresh retries through initGetData.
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
