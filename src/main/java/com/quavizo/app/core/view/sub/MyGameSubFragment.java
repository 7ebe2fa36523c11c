/*
 * Shows the logged-in user's reserved games as a paged list held in a plain List of SubGameItem.
 * refreshData asks the SubscribeManager for a page only while UserManager reports a login. The
 * first page replaces tempData and rebuilds the adapter, and later pages are appended until one
 * comes back shorter than PAGE_SIZE. Reload and state refresh set tempData to null and start again
 * from page 1. Online games open their game page; other rows open a GameDetailSubFragment or
 * toggle the reservation, and doSub adds or removes the calendar reminder.
 */
package com.quavizo.app.core.view.sub;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.sub.adapter.SubGameAdapter;
import com.quavizo.app.core.vm.subscribe.SubscribeManager;
import com.quavizo.app.core.vm.sub.data.SubData;
import com.quavizo.app.core.vm.sub.data.SubGameListData;
import com.quavizo.app.helper.ReminderHelper;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class MyGameSubFragment extends BaseFragment {

    private CustomRecyclerView customRecyclerView;
    private TextView titleHint, actionView;
    private SubGameAdapter subAdapter;
    private SubscribeManager subGamePresenter;
    private static final int PAGE_SIZE = 12;
    private int page = 1;
    private boolean pageEnd = false;
    private List<SubGameListData.SubGameItem> tempData;

    private boolean isOk = true;

    private void init() {
        initActionBackBarAndTitle("我的预约");
        titleHint = (TextView) findViewById(R.id.title_hint);
        // The hint text and the header action are both hidden on this screen.
        titleHint.setVisibility(View.GONE);
        actionView = (TextView) findViewById(R.id.action_text);
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(view -> {
            if (checkLogin()) {
                startFragment(new MyGameSubFragment());
            }
        });

        subGamePresenter = new SubscribeManager();

        initList();
        refreshData();
    }

    private void initList() {
        // The trailing true is passed to SubGameAdapter for this list; tempData may still be null
        // when this first runs.
        subAdapter = new SubGameAdapter(tempData, (position) -> {
            subAction(position);
        }, true);

        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        customRecyclerView.setAdapter(subAdapter, new LinearLayoutManager(activity));

        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {

            @Override
            public void onItemClick(int position) {
                // An empty onlineDate is stored as "0" before parsing, so the detail screen gets a
                // number.
                SubGameListData.SubGameItem item = tempData.get(position);

                if (item.status == SubGameListData.SubGameItem.ONLINE) {
                    goGameDetail(item.gameid, item.type);
                } else {
                    if (TextUtils.isEmpty(item.onlineDate)) {
                        item.onlineDate = "0";
                    }
                    startFragment(GameDetailSubFragment.newInstance(item.gameid, item.type, Long.parseLong(item.onlineDate), item.status));
                }
            }

            @Override
            public void reload() {
                // Setting tempData to null makes the next page take the first-page branch, which
                // rebuilds the adapter.
                page = 1;
                pageEnd = false;
                tempData = null;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                if (!pageEnd) {
                    page++;
                    refreshData();
                }
            }
        });
    }

    private void refreshData() {
        // Without a login nothing is requested, and the list keeps its current state.
        if (UserManager.getInstance().isLogin()) {
            subGamePresenter.subscribeGames(page, new SubscribeManager.SubGameItemsCallback() {

                @Override
                public void onFinish() {
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
                }

                @Override
                public void onError(String msg) {
                    showErrorTag1();
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
                }

                @Override
                public void onSubGameItems(List<SubGameListData.SubGameItem> list) {
                    // Null or empty tempData marks the first page. The received list becomes
                    // tempData itself, and empty data shows the empty view.
                    if (tempData == null || tempData.size() == 0) {
                        tempData = list;

                        if (tempData == null || tempData.size() == 0) {
                            showEmptyData("1");
                        } else {
                            showSuccess();
                        }

                        initList();
                    } else {
                        // A null later page adds nothing, but it still ends paging below.
                        if (list != null) {
                            tempData.addAll(list);
                        }
                    }
                    // Example: pages of 12, 12 and then 5 items load three pages and stop, while a
                    // null page stops at once.
                    if ((list == null || list.size() < PAGE_SIZE)) {
                        pageEnd = true;
                    }
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                    subAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void subAction(int position) {
        // Guards against a button press before any page has loaded.
        if (tempData == null) {
            return;
        }
        SubGameListData.SubGameItem gameItem = tempData.get(position);
        if (gameItem.status == SubGameListData.SubGameItem.ONLINE) {
            goGameDetail(gameItem.gameid, gameItem.type);
        } else if (checkLogin()) {
            subGamePresenter.subscribeData(gameItem.gameid, new SubscribeManager.SubDataCallback() {
                @Override
                public void onFinish() {
                    loading("处理中...");
                }

                @Override
                public void onError(String msg) {
                    loadingComplete();
                    ToastUtil.showError(msg);
                }

                @Override
                public void onSubData(SubData data) {
                    // The item's status is set to match the op; an op other than cancel or reserve
                    // leaves the status and isOk unchanged.
                    if (data.op.equals("cancel")) {
                        isOk = false;
                        gameItem.status = SubGameListData.SubGameItem.SUB_OFF;
                    } else if (data.op.equals("reserve")) {
                        isOk = true;
                        gameItem.status = SubGameListData.SubGameItem.SUB_ON;
                    }

                    // Only the tapped row is redrawn, so a cancelled game stays in this list until
                    // the next reload.
                    subAdapter.notifyItemChanged(position, gameItem);

                    doSub(gameItem);

                    loadingComplete();
                }
            });
        }
    }

    /**
     * Handles the reminder the same way as the full list. An empty onlineDate becomes "0", a
     * positive date goes through checkCalendarPermission with !isOk, and the reminder is keyed by
     * the item name plus a fixed suffix.
     */
    private void doSub(SubGameListData.SubGameItem data) {
        if (!isOk) {
            ToastUtil.showToast("已取消预约");
        }

        if (TextUtils.isEmpty(data.onlineDate)) {
            data.onlineDate = "0";
        }
        if (Long.parseLong(data.onlineDate) > 0) {
            subGamePresenter.checkCalendarPermission(!isOk, activity, () -> {
                ReminderHelper reminderHelper = new ReminderHelper();
                if (isOk) {
                    reminderHelper.setReminder(activity, data.name + "-上线提醒", "您预约的游戏今日上线啦~快来" + ResourceUtils.getAppName() + "体验吧！", Long.parseLong(data.onlineDate));
                    ToastUtil.showToast("预约成功~将在上线10分钟前提醒你哦！");
                } else {
                    reminderHelper.removeReminder(activity, data.name + "-上线提醒");
                }
            });
        } else {
            if (isOk) {
                ToastUtil.showToast("预约成功");
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_list;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
    }

    /**
     * Resets paging and clears tempData, so the list is fetched again from page 1.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        pageEnd = false;
        tempData = null;
        refreshData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
