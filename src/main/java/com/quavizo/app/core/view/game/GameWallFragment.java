/*
 * Shows a paged list of game wall items, 12 per page, in a CustomRecyclerView and routes taps on
 * parts of each item to other screens or to a like request. refreshData() asks GameWallModel for
 * the page in page. On the first page or after a reset it replaces tempData; otherwise it appends
 * to it. Load-more, reload and onStateRefresh() share the page, pageEnd and tempData state. A
 * reset sets page to 1 and tempData to null, so the next result replaces the list.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.comment.CommentDetailFragment;
import com.quavizo.app.core.view.community.user.CommunityMainUserFragment;
import com.quavizo.app.core.view.game.adapter.GameWallAdapter;
import com.quavizo.app.core.vm.game.wall.GameWallModel;
import com.quavizo.app.core.vm.game.data.GameWallItem;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 游戏安利墙列表
 */
public class GameWallFragment extends BaseFragment {

    /**
     * A page with fewer items than this, for example 7, marks the end of paging. A full page of 12
     * lets load-more ask for the next page.
     */
    private static final int PAGE_SIZE = 12;
    private BaseActivity activity;
    private GameWallModel presenter;

    private CustomRecyclerView customRecyclerView;
    private GameWallAdapter adapter;
    /**
     * Backs the adapter. After the first load it is the list returned by the model, and later
     * pages are appended to that list. It is null between a reset and the next successful load.
     */
    private List<GameWallItem> tempData = new ArrayList<>();
    private int page = 1;
    private boolean pageEnd = false;
    private TextView actionView;

    /**
     * The list is set up before refreshData(), because the load callbacks update
     * customRecyclerView.
     */
    private void init() {
        activity = (BaseActivity) getActivity();
        initActionBackBarAndTitle("游戏安利墙");
        actionView = (TextView) findViewById(R.id.action_text);
        actionView.setVisibility(View.GONE);
        presenter = new GameWallModel();
        initList();
        refreshData();
    }

    private void initList() {

        adapter = new GameWallAdapter(activity, tempData, (area, position) -> jumpEvent(area, position));
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        customRecyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                // Once a short page has set pageEnd, further scrolling requests nothing.
                if (!pageEnd) {
                    page++;
                    refreshData();
                }
            }

            @Override
            public void reload() {
                page = 1;
                pageEnd = false;
                // A null list makes the next success replace the data instead of appending to it.
                tempData = null;
                refreshData();
            }

            @Override
            public void onLoadState(int state) {

            }
        });

    }

    private void jumpEvent(GameWallAdapter.ClickArea area, int position) {
        // position indexes tempData, the list the adapter shows.
        GameWallItem gameWallItem = tempData.get(position);

        switch (area) {
            // Both comment areas open the comment detail for the item's cid.
            case COMMENT_NUM_AREA:
            case COMMENT_AREA:
                start(CommentDetailFragment.newInstance(gameWallItem.cid, -1));
                break;
            case GAME_AREA:
                goGameDetail(gameWallItem.gameId, gameWallItem.type);
                break;
            case USER_AREA:
                startFragment(CommunityMainUserFragment.newInstance(gameWallItem.userInfo.uid));
                break;
            case UP_AREA:
                if (checkLogin()) {
                    // Only an item not yet liked sends a request; tapping an item already liked
                    // does nothing.
                    if (gameWallItem.meLike == 0) {
                        presenter.likeComment(gameWallItem.cid, new GameWallModel.WallCallback() {
                            @Override
                            public void onSuccess() {
                                // The item tapped is updated; its row is refreshed only if the
                                // list still shows that item at this position.
                                gameWallItem.meLike = 1;
                                gameWallItem.likeCount++;
                                if (tempData != null && position < tempData.size()
                                        && tempData.get(position) == gameWallItem) {
                                    adapter.notifyItemChanged(position, gameWallItem);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.showError("点赞失败：" + msg);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                }
                break;
        }
    }

    private void refreshData() {
        presenter.getGameAnli(page, new GameWallModel.WallListCallback() {
            @Override
            public void onStart() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<GameWallItem> gameWallItemList) {

                // On the first page, or after a reset, the result becomes the list. initList()
                // then builds a new adapter around it, because the old adapter still holds the
                // previous list object.
                if (tempData == null || tempData.size() == 0) {
                    tempData = gameWallItemList;
                    if (tempData == null || tempData.size() == 0) {
                        showEmptyData("2");
                    } else {
                        showSuccess();
                    }
                    initList();
                } else if (gameWallItemList != null) {
                    tempData.addAll(gameWallItemList);
                }

                // A null result also ends paging, so load-more stops asking.
                if (gameWallItemList == null || gameWallItemList.size() < PAGE_SIZE) {
                    pageEnd = true;
                }

                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                // Redraws all rows, covering both the replaced case and the appended case.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wall_list;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Same reset as reload(): start again from page 1 with no data, so the next success
        // replaces the list.
        page = 1;
        pageEnd = false;
        tempData = null;
        refreshData();
    }
}
