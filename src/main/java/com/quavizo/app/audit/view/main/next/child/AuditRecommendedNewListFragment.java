/*
 * Shows a recommendation screen that loads market index data and fills three containers (hot, new,
 * sell) through a shared binder. initView calls init, which creates the request and binder, wires
 * pull-to-refresh, looks up the views and starts the first load. init must run before getData,
 * since getData uses the request field. Each load goes through getData: on first show, swipe
 * refresh, state refresh, and an ok result for request code 1382. Its success callback rebinds the
 * data and shows success, while its error callback shows an error state and a toast.
 */
package com.quavizo.app.audit.view.main.next.child;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.view.main.next.MainDataBinder;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.MarketIndexRequest;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

import java.util.List;

public class AuditRecommendedNewListFragment extends BaseFragment<AuditMainViewModel> {

    private MarketIndexRequest request;

    private MainDataBinder event;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;
    private LinearLayout hotData;
    private LinearLayout newData;
    private TextView newMore;
    private LinearLayout sellData;
    private TextView sellMore;
    private TextView more;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmet_audit_recommend;
    }

    private void getData() {
        request.getMarketIndex(new MarketIndexRequest.MarketIndexCallback() {
            @Override
            public void onSuccess(MainData mainData) {
                setData(mainData);
                showSuccess();
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
                ToastUtil.show(msg);
            }
        });
    }

    private void init() {
        request = new MarketIndexRequest();
        event = new MainDataBinder(this);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        scrollView = findViewById(R.id.scroll_view);

        swipeRefreshLayout.setScrollUpChild(scrollView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clears the spinner at once rather than waiting for the request; the screen's success
            // or error state then reports the outcome.
            swipeRefreshLayout.setRefreshing(false);
            getData();
        });

        hotData = findViewById(R.id.hot_data);
        newData = findViewById(R.id.new_data);
        sellData = findViewById(R.id.sell_data);

        newMore = findViewById(R.id.new_more);
        sellMore = findViewById(R.id.sell_more);
        more = findViewById(R.id.more);

        getData();
    }

    private void setData(MainData mainData) {
        List<MainData.BuyData> list_ys = mainData.list_ys;
        // A null and an empty list are treated alike. INVISIBLE, unlike GONE, keeps the link's
        // layout space, so the header row does not shift.
        if (list_ys == null || list_ys.size() == 0) {
            sellMore.setVisibility(View.INVISIBLE);
        } else {
            sellMore.setVisibility(View.VISIBLE);
        }
        List<MainData.BuyData> list_zs = mainData.list_zs;
        if (list_zs == null || list_zs.size() == 0) {
            newMore.setVisibility(View.INVISIBLE);
        } else {
            newMore.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every load, and each replaces the previous one, so repeated
        // refreshes never stack handlers. All three open the same fragment, and "more" stays
        // clickable whatever the lists contain.
        newMore.setOnClickListener(v -> {
            startFragment(new AuditTransactionNewFragment());
        });
        more.setOnClickListener(v -> {
            startFragment(new AuditTransactionNewFragment());
        });
        sellMore.setOnClickListener(v -> {
            startFragment(new AuditTransactionNewFragment());
        });
        // The binder gets the whole MainData together with the three containers it fills.
        event.bindData(mainData, hotData, newData, sellData);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
    }

    /**
     * Request code matched in onFragmentResult; only a result carrying this code triggers a
     * reload.
     */
    private final int action_transaction_good_detail = 1382;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the "ok" result code; reload after returning from a transaction detail
        if (resultCode == -1) {
            // Both checks must pass; any other request code, or a non-ok result, is ignored.
            if (requestCode == action_transaction_good_detail) {
                getData();
            }
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Reloads through the same getData path as the first load.
        getData();
    }
}
