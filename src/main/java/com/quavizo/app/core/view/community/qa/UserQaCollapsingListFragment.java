/*
 * A paged list of questions built as a template: load asks loadPage for the current page, checks
 * the reply with isPageOk, and passes questionsOf(reply) to showPage. Subclasses change the source
 * by overriding loadPage and questionsOf as a pair, since questionsOf casts the reply to the type
 * its own loadPage delivers. getTitle and getUid are the other hooks. initView sets the title
 * first, then starts the first load with setRefresh.
 */
package com.quavizo.app.core.view.community.qa;

import android.os.Bundle;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.community.qa.QaViewModel;
import com.yqsy.yuanqi.R;

import java.util.List;

/** A user's questions (TA的问答), paged. Subclasses list other questions through loadPage. */
public class UserQaCollapsingListFragment extends PagedListFragment<QaViewModel> {

    public static UserQaCollapsingListFragment newInstance(int uid) {
        UserQaCollapsingListFragment fragment = new UserQaCollapsingListFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle(getTitle());
        setRefresh();
    }

    protected String getTitle() {
        return "TA的问答";
    }

    /** The user whose questions are listed. */
    protected int getUid() {
        // Missing arguments give uid 0.
        return getArguments() == null ? 0 : getArguments().getInt("uid");
    }

    protected void loadPage(int page, DataCallback<BaseVo> callback) {
        mViewModel.loadQuestionsByTag(getUid(), 0, 0, page, callback);
    }

    /** The questions of a reply of loadPage. */
    protected List<UserQaCenterInfoVo.QaCenterQuestionVo> questionsOf(BaseVo reply) {
        // This cast is valid only for the ListVo that this class's own loadPage receives.
        return ((UserQaCenterInfoVo.ListVo) reply).getData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder()
                .bind(UserQaCenterInfoVo.QaCenterQuestionVo.class, new QaQuestionBinder(_mActivity))
                .build();
        // Stores this fragment under R.id.tag_fragment so the binders can reach their host.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected void load() {
        loadPage(page, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                // A rejected page shows the server's message and adds no rows.
                if (!isPageOk(data)) {
                    ToastUtil.showToast(data.getMsg());
                    return;
                }
                showPage(questionsOf(data), "1");
            }
        });
    }
}
