/*
 * Shows a paged list of upcoming games that can be reserved, with a header action that leads to
 * MyGameSubFragment. Pages of SubGameListData are fetched through a SubscribeManager. The first
 * page, or a page after a reload, replaces tempData and rebuilds the adapter through initList,
 * while later pages are appended to tempData.list until a page shorter than PAGE_SIZE arrives.
 * Tapping a row opens either the game page or a GameDetailSubFragment, and the row's button
 * toggles the reservation, updates the item in place and adds or removes a calendar reminder
 * through doSub. A state refresh or a re-login resets paging and reloads from page 1.
 */
package com.quavizo.app.core.view.sub;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.sub.adapter.SubGameAdapter;
import com.quavizo.app.core.vm.subscribe.SubscribeManager;
import com.quavizo.app.core.vm.sub.data.SubData;
import com.quavizo.app.core.vm.sub.data.SubGameListData;
import com.quavizo.app.helper.ReminderHelper;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

public class GameSubFragment extends BaseFragment {

    private CustomRecyclerView customRecyclerView;
    private TextView actionView;
    private SubGameAdapter subAdapter;
    private SubscribeManager subGamePresenter;
    private static final int PAGE_SIZE = 12;
    /**
     * 1-based page number passed to subscribe; onLoadMore increments it and reloadData resets it
     * to 1.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than PAGE_SIZE items, which stops onLoadMore from requesting
     * more.
     */
    private boolean pageEnd = false;
    /**
     * Holds every loaded page. The adapter is built on this object, so it is null until the first
     * page arrives, and initList is run again at that point.
     */
    private SubGameListData tempData;

    /**
     * Result of the latest reserve or cancel, read later by doSub and its permission callback; one
     * flag is shared by all rows rather than stored per item.
     */
    private boolean isOk = true;

    private void init() {
        initActionBackBarAndTitle("新游预约");
        actionView = (TextView) findViewById(R.id.action_text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("我的预约");
        actionView.setBackgroundResource(R.drawable.shape_stroke_btn);
        actionView.setTextColor(ResourceUtils.getColor(R.color.color_9b9b9b));
        // Opens the user's own reservation list only when checkLogin passes.
        actionView.setOnClickListener(view -> {
            if (checkLogin()) {
                startFragment(new MyGameSubFragment());
            }
        });

        subGamePresenter = new SubscribeManager();

        initList();
        refreshData(false);
    }

    private void initList() {
        // initList also runs after the first page and after each reload, so the adapter and
        // listener are recreated around the current tempData object.
        subAdapter = new SubGameAdapter((BaseActivity) activity, tempData, (position) -> {
            subAction(position);
        });

        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        customRecyclerView.setAdapter(subAdapter, new LinearLayoutManager(activity));

        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {

            @Override
            public void onItemClick(int position) {
                // A negative position is ignored. Online games open their game page. Others open
                // the reservation detail, and an empty onlineDate is first stored as "0" so that
                // Long.parseLong gets a number.
                if (position > -1) {
                    SubGameListData.SubGameItem item = tempData.list.get(position);

                    if (item.status == SubGameListData.SubGameItem.ONLINE) {
                        goGameDetail(item.gameid, item.type);
                    } else {
                        if (TextUtils.isEmpty(item.onlineDate)) {
                            item.onlineDate = "0";
                        }
                        startFragment(GameDetailSubFragment.newInstance(item.gameid, item.type, Long.parseLong(item.onlineDate), item.status));
                    }
                }
            }

            @Override
            public void reload() {
                reloadData();
            }

            @Override
            public void onLoadMore() {
                // Once pageEnd is set, further load-more events do nothing.
                if (!pageEnd) {
                    page++;
                    refreshData(false);
                }
            }
        });
    }

    private void refreshData(boolean isReloaded) {
        subGamePresenter.subscribe(page, new SubscribeManager.SubGameListCallback() {
            @Override
            public void onFinish() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showError(msg);
                showErrorTag1();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSubGameList(SubGameListData data) {
                // A missing or empty current list marks the first page: tempData is replaced, the
                // empty or success state is shown, and the adapter is rebuilt. After reloadData
                // the list is empty, so a reload also takes this branch.
                if (tempData == null || tempData.list == null || tempData.list.size() == 0) {
                    tempData = data;

                    if (tempData == null || tempData.list == null || tempData.list.size() == 0) {
                        showEmptyData("2");
                    } else {
                        showSuccess();
                    }

                    initList();
                } else if (isReloaded) {
                    tempData = data;

                    if (tempData == null || tempData.list == null || tempData.list.size() == 0) {
                        showEmptyData("2");
                    } else {
                        showSuccess();
                    }

                    initList();
                } else {
                    // Later pages are appended, while onlineList and position are taken from the
                    // newest page rather than merged.
                    if (data != null && data.list != null && data.list.size() > 0) {
                        tempData.list.addAll(data.list);
                        tempData.onlineList = data.onlineList;
                        tempData.position = data.position;
                    }
                }
                // Example: a page of 12 items keeps paging open, while a page of 7 items or a null
                // page sets pageEnd.
                if ((data == null || data.list == null || data.list.size() < PAGE_SIZE)) {
                    pageEnd = true;
                }
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                subAdapter.notifyDataSetChanged();
            }
        });
    }

    private void reloadData() {
        // Resets paging, then empties the existing lists in place and notifies the adapter, so old
        // rows disappear before the new first page arrives.
        page = 1;
        pageEnd = false;

        if (tempData != null && tempData.list != null) {
            tempData.list.clear();
        }
        if (tempData != null && tempData.onlineList != null) {
            tempData.onlineList.clear();
        }
        subAdapter.notifyDataSetChanged();

        refreshData(true);
    }

    private void subAction(int position) {
        // The position indexes tempData.list, the same list the adapter was built with.
        SubGameListData.SubGameItem gameItem = tempData.list.get(position);
        if (gameItem.status == SubGameListData.SubGameItem.ONLINE) {
            goGameDetail(gameItem.gameid, gameItem.type);
        } else if (checkLogin()) {
            // Rows that are not online toggle the reservation on the server, and only after
            // checkLogin passes.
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
                    // The item is changed locally to match the op. A cancel lowers reserveCount
                    // and marks SUB_OFF, and a reserve raises it and marks SUB_ON. Any other op
                    // leaves both the item and isOk as they were.
                    if (data.op.equals("cancel")) {
                        isOk = false;
                        gameItem.reserveCount--;
                        gameItem.status = SubGameListData.SubGameItem.SUB_OFF;
                    } else if (data.op.equals("reserve")) {
                        isOk = true;
                        gameItem.reserveCount++;
                        gameItem.status = SubGameListData.SubGameItem.SUB_ON;
                    }

                    // Only this row is redrawn, with the item passed as the payload.
                    subAdapter.notifyItemChanged(position, gameItem);

                    doSub(gameItem);

                    loadingComplete();
                }
            });
        }
    }

    /**
     * Shows the cancel toast when isOk is false, then handles the reminder for this item using the
     * shared isOk flag.
     */
    private void doSub(SubGameListData.SubGameItem data) {
        if (!isOk) {
            ToastUtil.showToast("已取消预约");
        }

        // An empty date is turned into "0" first, as onItemClick does. A positive date adds a
        // calendar reminder, or removes it on cancel.
        if (TextUtils.isEmpty(data.onlineDate)) {
            data.onlineDate = "0";
        }
        // Example: an onlineDate of "0" skips the calendar and shows the plain success toast on
        // reserve. A positive value goes through checkCalendarPermission with !isOk, which is true
        // on cancel. The reminder title is the item name plus a fixed suffix, so a cancel removes
        // the same entry a reserve added.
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
     * Reloads the list from page 1 when a state refresh is requested.
     */
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * After the user logs in again, the list is reloaded from page 1.
     */
    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        reloadData();
    }
}
