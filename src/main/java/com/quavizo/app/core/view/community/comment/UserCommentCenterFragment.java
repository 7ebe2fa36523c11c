package com.quavizo.app.core.view.community.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.comment.holder.UserCommentBinder;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.yqsy.yuanqi.R;

import java.util.List;

/** A user's comments (comment_user_list), paged; a comment opens its detail. */
public class UserCommentCenterFragment extends BaseListFragment<CommunityViewModel> {

    private int uid;
    private int page = 1;

    public static UserCommentCenterFragment newInstanceMe(int uid, String nickname) {
        UserCommentCenterFragment fragment = new UserCommentCenterFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        uid = getArguments().getInt("uid");
        String nickname = getArguments().getString("nickname");
        initActionBackBarAndTitle(nickname == null ? "点评" : nickname + "的点评");
        setRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder()
                .bind(CommentInfoVo.DataBean.class, new UserCommentBinder(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    private void load() {
        mViewModel.loadCommunityReplies(uid, 0, page, new DataCallback<UserCommentInfoVo>() {
            @Override
            public void onSuccess(UserCommentInfoVo data) {
                refreshAndLoadMoreComplete();
                if (!data.isStateOK()) {
                    ToastUtil.showToast(data.getMsg());
                    if (page == 1) {
                        showErrorTag1();
                    }
                    return;
                }
                List<CommentInfoVo.DataBean> list = data.getData() == null ? null : data.getData().getComment_list();
                if (page == 1) {
                    clearData();
                    notifyData();
                }
                if (list == null || list.isEmpty()) {
                    if (page == 1) {
                        showEmptyData();
                    }
                    setListNoMore(true);
                    return;
                }
                addAllData(list);
                setListNoMore(list.size() < getPageCount());
            }
        });
    }
}
