/*
 * Shows one question's detail as a single list: a header item built from the question, then its
 * answers, loaded a page at a time. A refresh requests page 1 of the detail, clears the list, adds
 * the header and the first answers. Load-more then asks for later answer pages and appends them.
 * The shared `page` field carries the paging state, and it is set to -1 once an empty page shows
 * there is nothing more to load.
 */
package com.quavizo.app.audit.view.qa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.qa.adapter.AuditGameAnswerAdapter;
import com.quavizo.app.audit.view.qa.adapter.AuditQADetailTopAdapter;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

import java.util.List;

/**
 * 问题详情页面
 */
public class AuditGameQADetailFragment extends BaseListFragment<QAViewModel> {
    /**
     * Question id passed in the arguments bundle and sent with every detail and answer request.
     */
    private String qid;

    /**
     * Last answer page loaded: 1 after a refresh, -1 once no more answers remain.
     */
    private int page = 1;
    /**
     * Page size sent to the view model with each request and returned to the base list through
     * getPageCount.
     */
    private int pageCount = 12;

    /**
     * The only way the fragment gets its qid is through this "qid" argument, which initView reads
     * back.
     */
    public static AuditGameQADetailFragment newInstance(String qid) {
        AuditGameQADetailFragment fragment = new AuditGameQADetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        // The id is read before the base setup runs, so it is already set for the data requests
        // that follow.
        if (getArguments() != null) {
            qid = getArguments().getString("qid");
        }
        super.initView(state);
        initActionBackBarAndTitle("");
        setRefresh();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQADetailData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A page of -1 means an earlier empty answer page ended the list, so no request is made
        // until a refresh resets page to 1.
        if (page < 0) {
            return;
        }
        getAnswerListData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQADetailData();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }


    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();

        builder.bind(AuditQADetailTopVo.class, new AuditQADetailTopAdapter(_mActivity));
        builder.bind(AuditAnswerInfoVo.class, new AuditGameAnswerAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        return builder.build();
    }

    private void getQADetailData() {
        if (mViewModel == null) {
            return;
        }
        // The first page is requested here, so a refresh also lifts an earlier no-more state.
        page = 1;
        mViewModel.getQADetail(qid, page, pageCount, new DataCallback<AuditQADetailInfoVo>() {
            @Override
            public void onComplete() {
                super.onComplete();
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditQADetailInfoVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            setTitle(data.getData().getGamename());
                            // Clearing only after a successful response keeps the old list on
                            // screen when the state is not OK.
                            clearData();
                            AuditQADetailTopVo topVo = new AuditQADetailTopVo();
                            if (data.getData().getCommunity_info() != null) {
                                topVo.setUser_icon(data.getData().getCommunity_info().getUser_icon());
                                topVo.setUser_nickname(data.getData().getCommunity_info().getUser_nickname());
                            }
                            topVo.setQa_time(data.getData().getAdd_time());
                            topVo.setAnswerCount(data.getData().getA_count());
                            topVo.setQuesion_content(data.getData().getContent());
                            // The header goes in first so it always sits above the answers.
                            addData(topVo);

                            setAnswerList(data.getData().getAnswer_list());
                            notifyData();
                        }

                    } else {
                        ToastUtil.show(data.getMsg());
                    }
                }
            }
        });
    }

    private void getAnswerListData() {
        if (mViewModel == null) {
            return;
        }
        // The page is advanced only after a successful response, so a failed load-more requests
        // the same page again on the next attempt.
        final int nextPage = page + 1;
        mViewModel.getAnswerList(qid, nextPage, pageCount, new DataCallback<AuditAnswerListVo>() {
            @Override
            public void onComplete() {
                super.onComplete();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditAnswerListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        // Page is advanced before setAnswerList runs, so an empty page still ends
                        // as -1. Example: page 2 succeeds with an empty list, page becomes 3, then
                        // -1.
                        page = nextPage;
                        setAnswerList(data.getData());
                        notifyData();

                    } else {
                        ToastUtil.show(data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Appends a non-empty page of answers. A null or empty list is read as the end of the answers:
     * page becomes -1 and the list is marked as having no more.
     */
    private void setAnswerList(List<AuditAnswerInfoVo> answerInfoVoList) {
        if (answerInfoVoList != null && !answerInfoVoList.isEmpty()) {
            addAllData(answerInfoVoList);
        } else {
            page = -1;
            setListNoMore(true);
        }
    }
}
