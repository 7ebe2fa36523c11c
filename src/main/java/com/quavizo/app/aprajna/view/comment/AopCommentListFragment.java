/*
 * Loads the user's comments one page at a time through CommentApi into a CommentListAdapter shown
 * in a CustomRecyclerView. page and isEnd are the shared paging state. Reaching the end of the
 * list asks for the next page until an empty page sets isEnd, and reload resets both and clears
 * the rows before fetching page 1. Each reply switches the base screen to its content, empty or
 * error state.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.api.CommentApi;
import com.quavizo.app.aprajna.view.comment.qa.CommentListAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

/**
 * Paged list of the user's comments (the first tab of the comment centre), the sibling of
 * AopQaListFragment; type picks the row layout.
 */
public class AopCommentListFragment extends BaseFragment {

    private CustomRecyclerView recyclerView;
    private CommentListAdapter adapter;
    private CommentApi request;
    /**
     * Starts at 1 and is incremented before the next page is fetched.
     */
    private int page = 1;
    private boolean isEnd = false;

    public static AopCommentListFragment newInstance(int type) {
        AopCommentListFragment fragment = new AopCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        request = new CommentApi();
        // With no arguments, or no "type" in them, the row layout type is 1.
        adapter = new CommentListAdapter(getArguments() == null ? 1 : getArguments().getInt("type", 1));
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                if (!isEnd) {
                    page++;
                    getData();
                }
            }

            @Override
            public void reload() {
                isEnd = false;
                page = 1;
                // Rows are cleared before the fetch so that page 1 does not land after the old
                // rows.
                adapter.clear();
                getData();
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        getData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Fetches the current page again and leaves page and isEnd as they are.
        getData();
    }

    private void getData() {
        request.loadUserComments(page, new CommentApi.CommentListCallback() {
            @Override
            public void onLoaded(UserCommentInfoVo.DataBean data) {
                showSuccess();
                // A null or empty page ends the paging. The empty state shows only when no rows
                // are loaded yet, so an empty page after earlier pages only stops further loading.
                if (data == null || data.getComment_list() == null || data.getComment_list().isEmpty()) {
                    isEnd = true;
                    if (adapter.items.isEmpty()) {
                        showEmptyData("1");
                    }
                    return;
                }
                // addComments appends, so pages build up in the order they arrive; the list's load
                // state is then set to STATE_DONE.
                adapter.addComments(data.getComment_list());
                adapter.notifyDataSetChanged();
                recyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
            }

            @Override
            public void onError(String error) {
                showErrorTag1();
                ToastUtil.showError(error);
            }
        });
    }

    @Override
    public Object getStateEventKey() {
        // No state key is given, because this screen sets its state directly from the CommentApi
        // callback.
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_list;
    }

    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }
}
