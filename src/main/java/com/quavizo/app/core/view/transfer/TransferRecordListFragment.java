/*
 * Pages through the user's point change records, twenty per page. init builds the list and loads
 * page 1, and scrolling to the end advances page and appends the next page. Reload, state refresh
 * and relogin go through reloadData, which resets paging and replaces the rows. Tapping a spending
 * record opens TransferActionFragment with its apply_id and gameid; other records show their
 * remark in a popup.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.transfer.adapter.TransferRecordAdapter;
import com.quavizo.app.core.vm.transaction.api.TransactionApi;
import com.quavizo.app.core.vm.transaction.data.ChangeList;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.widget.popup.RemarkPopup;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转游历史记录
 */
public class TransferRecordListFragment extends BaseFragment {

    private CustomRecyclerView customRecyclerView;

    private TransferRecordAdapter subAdapter;

    private TransactionApi presenter;

    /**
     * The next page to request, starting at 1. onLoadMore advances it and reloadData resets it.
     */
    private int page = 1;

    private static final int PAGE_SIZE = 20;

    /**
     * Set once a page returns fewer than PAGE_SIZE rows. After that, onLoadMore requests nothing
     * until reloadData clears it.
     */
    private boolean pageEnd = false;

    private List<ChangeList> list = new ArrayList<>();

    private void init() {
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.list);
        presenter = new TransactionApi();
        initList();
        refreshData(false);
    }

    private void initList() {
        subAdapter = new TransferRecordAdapter((view, index) -> {
            // Only a negative points value with show_info set opens the reward detail. Any other
            // record shows its remark, and an empty remark does nothing.
            if (list.get(index).points < 0 && list.get(index).show_info) {
                startFragment(TransferActionFragment.newInstance(list.get(index).apply_id, list.get(index).gameid));
            } else {
                if (!TextUtils.isEmpty(list.get(index).remark)) {
                    new RemarkPopup(_mActivity).show(view, list.get(index).remark);
                }
            }
        }, list);
        customRecyclerView.setAdapter(subAdapter, new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                if (!pageEnd) {
                    page++;
                    refreshData(false);
                }
            }

            @Override
            public void reload() {
                reloadData();
            }

            @Override
            public void onItemClick(int index) {
                Log.e("index", "" + index);
            }
        });
    }

    private void refreshData(boolean isReload) {
        if (UserManager.getInstance().isLogin()) {
            presenter.getChangeList(page, new TransactionApi.ChangeListCallback() {
                @Override
                public void onStart() {
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showError(msg);
                    showErrorTag1();
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
                }

                @Override
                public void onSuccess(List<ChangeList> apiList) {
                    showSuccess();
                    // When the list is empty, the response is taken as is and the adapter rebuilt
                    // over it, whatever isReload says.
                    if (list == null || list.size() == 0) {
                        list = apiList;
                        initList();
                    } else {
                        // A reload replaces the rows with page 1 and rebuilds the adapter. A
                        // load-more appends into the same list object given to the current adapter
                        // and relies on notifyDataSetChanged below.
                        if (isReload) {
                            list = apiList;
                            if (list == null || list.size() == 0) {
                                showSuccess();
                            } else {
                                showSuccess();
                            }
                            initList();
                        } else {
                            if (apiList != null && apiList.size() > 0) {
                                list.addAll(apiList);
                            }
                        }
                    }

                    // A null or short page marks the end. With 20 per page, 13 rows set pageEnd,
                    // while exactly 20 leave it open and the next scroll requests page+1.
                    if (apiList == null || apiList.size() < PAGE_SIZE) {
                        pageEnd = true;
                    }
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                    subAdapter.notifyDataSetChanged();
                }
            });
        } else {
            showEmptyData("3");
        }
    }


    /**
     * page and pageEnd are reset before the request, so refreshData asks for page 1 and load-more
     * works again afterwards.
     */
    private void reloadData() {
        page = 1;
        pageEnd = false;
        subAdapter.notifyDataSetChanged();
        refreshData(true);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.TRANSFER_RECORD_LIST;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("规则&明细");

        init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_transfer_record_list;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        reloadData();
    }
}
