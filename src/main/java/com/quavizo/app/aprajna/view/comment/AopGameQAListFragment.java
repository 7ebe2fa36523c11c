/*
 * Lists the questions asked about one game under a header row that also lets the user ask a new
 * one. A refresh goes through getQAInfoData, which resets page to 1, records whether asking is
 * allowed, and rebuilds the list as the header data bean followed by the questions, or by an
 * empty-data placeholder when there are none. Load-more appends later pages through getQAMoreData,
 * with page doubling as an end marker that becomes -1 on an empty page. Tapping a question opens
 * AopGameQADetailFragment for its qid, and text submitted from the header reaches
 * uploadUserQuestion through the callback given to QaHeaderAdapter.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.view.comment.qa.QaHeaderAdapter;
import com.quavizo.app.aprajna.view.comment.qa.QaQuestionAdapter;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.vm.qa.QAViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

/**
 * @desc： 游戏问答列表
 */
public class AopGameQAListFragment extends BaseListFragment<QAViewModel> {

    /**
     * Game id from the arguments, used by every request here; stays 0 when there are no arguments.
     */
    private int gameid;

    /**
     * Last question page shown, starting at 1; -1 once an empty page has been seen, which blocks
     * load-more until the next refresh.
     */
    private int page = 1;
    private int pageCount = 12;

    /**
     * False until a successful refresh reports can_question == 1, so asking before the first load
     * only shows the warning toast.
     */
    private boolean isCanAskQuestion = false;

    public static AopGameQAListFragment newInstance(int gameid) {
        AopGameQAListFragment fragment = new AopGameQAListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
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

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder adapter = new MultiTypeAdapter.Builder<>();

        // The header row is the response's data bean itself, so the object getQAInfoData adds
        // first is what QaHeaderAdapter draws; its callback forwards the entered text to
        // uploadUserQuestion.
        adapter.bind(AuditQAInfoVo.DataBean.class, new QaHeaderAdapter(_mActivity, content -> uploadUserQuestion(content)));
        adapter.bind(AuditQuestionInfoVo.class, new QaQuestionAdapter(_mActivity));

        adapter.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));

        MultiTypeAdapter multiTypeAdapter = adapter.build();

        multiTypeAdapter.setTag(R.id.tag_fragment, this);

        return multiTypeAdapter;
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
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("游戏问答");
        setRefresh();

        // Only question rows open a detail; the header and empty-data rows have other classes and
        // are ignored. The detail is started with request code 1110.
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditQuestionInfoVo) {
                startForResult(AopGameQADetailFragment.newInstance(((AuditQuestionInfoVo) data).getQid()), 1110);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getQAInfoData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getQAInfoData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // -1 is set by either request after an empty page.
        if (page < 0) {
            return;
        }
        getQAMoreData();
    }

    private void getQAInfoData() {
        if (mViewModel != null) {
            page = 1;
            mViewModel.getQAInfo(gameid, page, pageCount, new DataCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {

                                // Recomputed on each successful refresh; any value other than 1
                                // turns asking off.
                                isCanAskQuestion = data.getData().getCan_question() == 1;

                                // Cleared only after a valid response, so a failed refresh keeps
                                // the old rows.
                                clearData();

                                addData(data.getData());

                                // With no questions on the first page, a placeholder row follows
                                // the header and paging stops at once.
                                if (data.getData().getQuestion_list() == null || data.getData().getQuestion_list().isEmpty()) {
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    page = -1;
                                    setListNoMore(true);
                                } else {
                                    addAllData(data.getData().getQuestion_list());
                                }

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

    private void getQAMoreData() {
        if (mViewModel != null) {
            // The call asks for page + 1, so the first load-more requests page 2; page is raised
            // only after a successful response, so a failed page is requested again.
            final int nextPage = page + 1;
            mViewModel.getQuestionList(gameid, nextPage, pageCount, new DataCallback<AuditQAInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditQAInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            page = nextPage;
                            // A null data bean and an empty list both end paging, and -1
                            // overwrites the page number just stored. Example: page 2 stored, list
                            // empty, page becomes -1.
                            if (data.getData() == null || data.getData().getQuestion_list() == null || data.getData().getQuestion_list().isEmpty()) {
                                page = -1;
                                setListNoMore(true);
                            } else {
                                addAllData(data.getData().getQuestion_list());
                            }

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
     * The gate uses the flag from the last refresh and sends nothing when it is false. On an OK
     * response it calls setRefresh(), the same call initView makes after setup, then shows the
     * success toast; a non-OK response shows the server message.
     */
    private void uploadUserQuestion(String question) {
        if (isCanAskQuestion) {
            if (mViewModel != null) {
                // No onAfter override here, so no indicator or state view is touched by posting.
                mViewModel.postQuestion(gameid, question, new DataCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (data.isStateOK()) {
                                setRefresh();
                                ToastUtil.success("您的问题已经发出。");
                            } else {
                                ToastUtil.error(data.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtil.warning("今天的问题已经够多了，明天再来问问吧！");
        }
    }

}
