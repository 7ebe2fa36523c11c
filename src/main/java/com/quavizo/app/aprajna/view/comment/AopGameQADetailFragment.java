/*
 * Shows one game question and its answers in a refreshable, paged list whose rows are picked by
 * item class: a header row for the question, one row per answer, and an empty-data row type. A
 * refresh, from pull or from the state view, goes through getQADetailData, which resets page to 1
 * and rebuilds the list from the detail response; that response already carries the first page of
 * answers. Load-more fetches further answer pages through getAnswerListData. The page field is
 * shared by both paths and also acts as an end marker: setAnswerList sets it to -1 when a page
 * comes back empty, and onLoadMore then stops requesting until the next refresh sets it back to 1.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavizo.app.aprajna.view.comment.qa.AuditAnswerAdapter;
import com.quavizo.app.aprajna.view.comment.qa.AuditQaDetailAdapter;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

import java.util.List;

/**
 * @desc： 游戏问答详情
 */
public class AopGameQADetailFragment extends BaseListFragment<QAViewModel> {

    /**
     * Question id read from the arguments in initView and sent with every detail and answer-list
     * request; stays null when the fragment has no arguments.
     */
    private String qid;

    /**
     * Number of the last answer page shown, starting at 1; -1 once an empty page has been seen,
     * which blocks load-more.
     */
    private int page = 1;
    /**
     * Page size sent with each request and also returned from getPageCount.
     */
    private int pageCount = 12;

    /**
     * Stores the question id under the "qid" key, which initView reads back before the base setup
     * runs.
     */
    public static AopGameQADetailFragment newInstance(String qid) {
        AopGameQADetailFragment fragment = new AopGameQADetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    /**
     * Each bind maps a row class to its adapter, so the class of what addData and addAllData
     * receive decides the layout: the assembled header object uses AuditQaDetailAdapter, each
     * answer uses AuditAnswerAdapter.
     */
    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder adapter = new MultiTypeAdapter.Builder<>();

        adapter.bind(AuditQADetailTopVo.class, new AuditQaDetailAdapter(_mActivity));
        adapter.bind(AuditAnswerInfoVo.class, new AuditAnswerAdapter(_mActivity));

        adapter.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));

        return adapter.build();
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
    public void initView(Bundle savedInstanceState) {
        // Read before super.initView so qid is already set when the base setup runs.
        if (getArguments() != null) {
            qid = getArguments().getString("qid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("");
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQADetailData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQADetailData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // -1 comes from setAnswerList after an empty page; only getQADetailData puts page back to
        // 1.
        if (page < 0) {
            return;
        }
        getAnswerListData();
    }

    private void getQADetailData() {
        if (mViewModel != null) {
            page = 1;
            mViewModel.getQADetail(qid, page, pageCount, new DataCallback<AuditQADetailInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {

                                setTitle(data.getData().getGamename());

                                // Cleared only after a valid response, so a failed or non-OK
                                // refresh leaves the earlier rows in place.
                                clearData();

                                // The header row is assembled from the detail: poster icon and
                                // nickname come from community_info and stay unset when it is
                                // null, while time, answer count and question text come from the
                                // detail itself.
                                AuditQADetailTopVo topInfoVo = new AuditQADetailTopVo();
                                if (data.getData().getCommunity_info() != null) {
                                    topInfoVo.setUser_icon(data.getData().getCommunity_info().getUser_icon());
                                    topInfoVo.setUser_nickname(data.getData().getCommunity_info().getUser_nickname());
                                }
                                topInfoVo.setQa_time(data.getData().getAdd_time());
                                topInfoVo.setAnswerCount(data.getData().getA_count());
                                topInfoVo.setQuesion_content(data.getData().getContent());
                                addData(topInfoVo);

                                // The detail carries the first answer page, so an empty list here
                                // ends paging at once with page set to -1.
                                setAnswerList(data.getData().getAnswer_list());

                                notifyData();

                            }
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * The request asks for page + 1, so the first load-more asks for page 2 after the detail call
     * loaded page 1. page is advanced only after a successful response, so a failed load-more
     * requests the same page again on the next attempt.
     */
    private void getAnswerListData() {
        if (mViewModel != null) {
            final int nextPage = page + 1;
            mViewModel.getAnswerList(qid, nextPage, pageCount, new DataCallback<AuditAnswerListVo>() {
                @Override
                public void onAfter() {
                    // Only ends the load-more indicator; unlike the detail request it does not
                    // call showSuccess().
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditAnswerListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // page takes the requested number before setAnswerList, which may
                            // still overwrite it with -1. Example: page 1, load-more asks for 2
                            // and gets answers, page becomes 2; the next asks for 3, gets none,
                            // and page becomes -1.
                            page = nextPage;
                            setAnswerList(data.getData());

                            notifyData();

                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared by both requests: a null or empty list marks the end, anything else is appended after
     * the existing rows; callers notify afterwards. No empty-data row is added, so a question with
     * no answers shows only its header.
     */
    private void setAnswerList(List<AuditAnswerInfoVo> answerList) {
        if (answerList == null || answerList.isEmpty()) {
            page = -1;
            setListNoMore(true);
        } else {
            addAllData(answerList);
        }
    }

}
