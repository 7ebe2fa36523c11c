/*
 * Loads a list through CommentListManager and shows it under a header area. Each init finds the
 * views again, builds a new manager and starts the request. The callback then shows the list, an
 * empty state or an error state with a toast. init runs both on first display and when the state
 * view asks for a refresh.
 */
package com.quavizo.app.core.view.community.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.community.comment.CommentListManager;
import com.quavizo.app.core.vm.community.comment.data.CommentNoData;

import java.util.List;

/**
 * @function：未评论列表
 */
public class NoCommentListFragment extends BaseFragment {

    private ViewGroup head;
    private RecyclerView list;
    private List<CommentNoData> dataList;

    private CommentListManager commentPresenter;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();

        init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_no_comment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);

        initActionBackBarAndTitle("点评处理站");

        init();//初始化变量 适配器
    }

    /**
     * Runs again on every refresh, so the views, the manager and later the adapter are all
     * replaced.
     */
    private void init() {
        head = (ViewGroup) findViewById(R.id.head_area);

        list = (RecyclerView) findViewById(R.id.list);
        list.setFocusable(false);

        commentPresenter = new CommentListManager();

        commentPresenter.loadCommentList(new CommentListManager.CommentListCallback() {
            @Override
            public void onCommentList(List<CommentNoData> dataList) {
                // The header is made visible on every result, even when the list turns out empty.
                head.setVisibility(View.VISIBLE);

                NoCommentListFragment.this.dataList = dataList;

                // A null list and an empty list both lead to the empty state.
                if (NoCommentListFragment.this.dataList != null && NoCommentListFragment.this.dataList.size() > 0) {
                    showSuccess();
                    initList();
                } else {
                    showEmptyData("1");
                }
            }

            @Override
            public void onError(String message) {
                showErrorTag1();
                ToastUtil.showToast(message);
            }
        });
    }

    private void initList() {
        // Each successful load sets a new layout manager and adapter, replacing any earlier ones.
        list.setLayoutManager(new LinearLayoutManager(activity));
        NoCommentListAdapter adapter = new NoCommentListAdapter(this, dataList);
        list.setAdapter(adapter);
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }
}
