/*
 * Loads the market index with one MarketIndexRequest and fills three lists inside a
 * swipe-refreshable scroll view. getData runs at start, on pull to refresh, on a state refresh,
 * and on an OK result for the detail request code. Success hands the data to setData, which sets
 * up the "more" links and passes the three containers to MainDataBinder; an error shows the error
 * state and a toast. Two of the links switch the hosting AuditNextMainActivity to its second tab.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.view.transaction.AuditTransactionDynamicFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.MarketIndexRequest;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

import java.util.List;

public class AuditRecommendedMainListFragment extends BaseFragment<AuditMainViewModel> {

    /**
     * Request code matched in onFragmentResult, where an OK result for it reloads the page.
     */
    private final int action_transaction_good_detail = 1382;


    private ScrollView scrollView;
    private LinearLayout hotData, newData,sellData;
    private TextView more, newMore, sellMore;


    private MarketIndexRequest request;
    private MainDataBinder event;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;

    private void getData() {
        request.getMarketIndex(new MarketIndexRequest.MarketIndexCallback() {
            @Override
            public void onSuccess(MainData mainData) {
                setData(mainData);
                showSuccess();
            }

            @Override
            public void onError(String msg) {
                // After a failed load, onStateRefresh retries through getData.
                showErrorTag1();
                ToastUtil.showError(msg);
            }
        });
    }

    /**
     * request and event are created here before the closing getData call, and setData relies on
     * the views found here.
     */
    private void init() {
        request = new MarketIndexRequest();
        event = new MainDataBinder(this);
        hotData = findViewById(R.id.hot_data);
        newData = findViewById(R.id.new_data);
        sellData = findViewById(R.id.sell_data);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.scroll_view);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The pull indicator stops at once, so the reload runs without it.
            swipeRefreshLayout.setRefreshing(false);
            getData();
        });
        newMore = findViewById(R.id.new_more);
        sellMore = findViewById(R.id.sell_more);

        more = findViewById(R.id.more);
        getData();
    }

    private void setData(MainData data) {
        List<MainData.BuyData> list_ys = data.list_ys;
        // list_ys decides sellMore and list_zs decides newMore; a link shows only when its list
        // has items. INVISIBLE keeps the link's space in the layout.
        if (list_ys != null && list_ys.size() != 0) {
            sellMore.setVisibility(View.VISIBLE);
        } else {
            sellMore.setVisibility(View.INVISIBLE);
        }

        List<MainData.BuyData> list_zs = data.list_zs;
        if (list_zs != null && list_zs.size() != 0) {
            newMore.setVisibility(View.VISIBLE);
        } else {
            newMore.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every load, replacing the earlier ones. The cast expects
        // AuditNextMainActivity as host, and a detached fragment gets null and does nothing.
        newMore.setOnClickListener(v -> {
           AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
           if (activity != null){
               activity.switchTab(1);
           }

        });


        more.setOnClickListener(v -> {
            AuditNextMainActivity activity = (AuditNextMainActivity) getActivity();
            if (activity != null){
                activity.switchTab(1);
            }
        });

        sellMore.setOnClickListener(v -> {
            startFragment(new AuditTransactionDynamicFragment());
        });


        event.bindData(data, hotData,newData,sellData);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
        // Page data loads through init either way; refreshUserInfo runs only when a ViewModel
        // exists.
        if (mViewModel != null) {
            mViewModel.refreshUserInfo();
        }
    }

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmet_audit_recommend;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK results can reload; others reach only the base class.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case action_transaction_good_detail:
                    getData();
                    break;
            }
        }
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
