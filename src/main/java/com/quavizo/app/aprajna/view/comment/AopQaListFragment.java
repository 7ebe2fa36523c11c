/*
 * Shows the current user's questions in a paged list and opens a question's detail when a row is
 * tapped. initView reads the type argument, builds the list with init and fetches a page with
 * getData. loadMyQuestions gets only the page number, so type reaches only the adapter. The first
 * non-empty page replaces dataList and init rebuilds the adapter around it; later pages are added
 * into that list. The load listener drives paging through page and isEnd, and reload resets both
 * and clears the list.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.view.comment.qa.UserQaAdapter;
import com.quavizo.app.api.CommentApi;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AopQaListFragment extends BaseFragment {
    private CustomRecyclerView recyclerView;
    private UserQaAdapter aopCommentAdapter;
    /**
     * Shared by the adapter and the click handler; after the first non-empty page it is the list
     * object returned by the request, and later pages are added into it.
     */
    private List<UserQaCenterInfoVo.QaCenterQuestionVo> dataList = new ArrayList<>();
    private CommentApi aopRequest;

    private int page = 1;
    private int type = 1;

    /**
     * Set once a page after the first comes back empty; onLoadMore then sends no request until
     * reload clears it.
     */
    private boolean isEnd = false;

    @Override
    public Object getStateEventKey() {
        return null;
    }
    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getData();
    }
    @Override
    public int getLayoutResId() {
        return R.layout.aop_list;
    }
    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }
    @Override
    public void initView(Bundle state) {
        super.initView(state);
        aopRequest = new CommentApi();
        if (getArguments() != null) {
            type = getArguments().getInt("type",1);
        }
        init();
        getData();
    }

    private void getData() {
        aopRequest.loadMyQuestions(page, new CommentApi.QaListCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoaded(List<UserQaCenterInfoVo.QaCenterQuestionVo> messages) {
                showSuccess();
                // An empty dataList marks a first page, either at start or right after reload
                // cleared it.
                if (dataList.size() == 0){
                    if (messages == null || messages.size() <= 0) {
                        showEmptyData("1");
                    }else{
                        dataList = messages;
                        // The existing adapter was built over the old list object, so it is
                        // rebuilt to point at the new one.
                        init();
                    }
                }else{
                    if (messages != null && messages.size() > 0) {
                        dataList.addAll(messages);
                    } else {
                        isEnd = true;
                    }
                }
                // Example: page 1 gives 10 items, page 2 gives 5, so 15 are shown; page 3 gives
                // none, so isEnd is set and the load state is left unchanged.
                if (messages != null && messages.size() > 0) {
                    aopCommentAdapter.notifyDataSetChanged();
                    recyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                }
            }

            @Override
            public void onError(String error) {
                showErrorTag1();
                ToastUtil.showError(error);
            }
        });

    }

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        aopCommentAdapter = new UserQaAdapter(dataList,type);
        recyclerView.setAdapter(aopCommentAdapter, new LinearLayoutManager(activity));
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
                dataList.clear();
                getData();
            }

            @Override
            public void onItemClick(int position) {
                // position is used directly as an index into dataList, the list the adapter was
                // built over.
                int qid = dataList.get(position).getQid();
                startFragment(AopGameQADetailFragment.newInstance(String.valueOf(qid)));
            }
        });

    }

    public static AopQaListFragment newInstance(int type) {
        AopQaListFragment fragment = new AopQaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
