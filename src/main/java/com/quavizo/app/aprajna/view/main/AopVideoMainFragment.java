/*
 * Shows a page rendered from a VideoPage fetched through HomeApi, with pull-to-refresh and a retry
 * path. The framework's initView binds views, creates the page builder and the API object, wires
 * the refresh listener and starts the first load, then shows the loading state. Each load goes
 * through initGetData: onLoaded switches to the success state and has ModuleViewBuilder render the
 * page into mainContent, while onError shows the error state. The swipe gesture and onStateRefresh
 * both reload through initGetData.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.cards.ModuleViewBuilder;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.api.HomeApi;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class AopVideoMainFragment extends BaseFragment {

    private LinearLayout mainContent;
    private ModuleViewBuilder newTypeCreator;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;

    private HomeApi mainPresenter;

    private void genView(VideoPage data) {
        newTypeCreator.renderPage(mainContent, data);
        initList();
    }

    /**
     * Scrolls back to the top before every request, so refreshed content is seen from its start
     * rather than at the old offset.
     */
    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadShippingPage(new HomeApi.VideoPageCallback() {
            @Override
            public void onLoaded(VideoPage mainComprehensiveInfo) {
                showSuccess();
                genView(mainComprehensiveInfo);
            }

            @Override
            public void onError(String error) {
                showErrorTag1();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The private overload runs first, so the views exist and the first request has started
        // before the loading state is shown.
        initView();
        showLoading();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Called when the base fragment asks for a reload, for example a retry from the error
        // state, and requests the page again.
        initGetData();
    }

    private void initView() {
        // The cast requires the hosting activity to be a BaseActivity, otherwise a
        // ClassCastException is thrown here.
        BaseActivity truthActivity = (BaseActivity) activity;
        newTypeCreator = new ModuleViewBuilder(this, truthActivity);
        mainPresenter = new HomeApi();
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        // 为了让下拉刷新生效
        swipeRefreshLayout.setScrollUpChild(scrollView);
        // 刷新的时候的监听
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared at once, without waiting for the request to finish, and the
            // load state then follows the callbacks.
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });

        initGetData();
        // Only the vertical delta is forwarded, with a null view and a horizontal delta of 0.
        scrollView.setOnScrollListener((dy) -> onRecyclerViewScrolled(null, 0, dy));
    }

    private void initList() {

    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_fragment_newtype;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
