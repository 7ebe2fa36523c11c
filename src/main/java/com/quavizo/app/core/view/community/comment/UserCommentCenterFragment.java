/*
 * Pages through one user's comments. newInstanceMe stores the uid and nickname as arguments.
 * initView reads them and titles the screen with the nickname, and load asks the view model for
 * the page in the inherited page field. The adapter binds each CommentInfoVo.DataBean with
 * UserCommentBinder.
 */
package com.quavizo.app.core.view.community.comment;

import android.os.Bundle;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.comment.holder.UserCommentBinder;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.yqsy.yuanqi.R;

/** A user's comments (comment_user_list), paged; a comment opens its detail. */
public class UserCommentCenterFragment extends PagedListFragment<CommunityViewModel> {

    private int uid;

    public static UserCommentCenterFragment newInstanceMe(int uid, String nickname) {
        UserCommentCenterFragment fragment = new UserCommentCenterFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        uid = getArguments().getInt("uid");
        String nickname = getArguments().getString("nickname");
        // A missing nickname gives the plain title "点评"; a nickname gives "nickname的点评".
        initActionBackBarAndTitle(nickname == null ? "点评" : nickname + "的点评");
        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder()
                .bind(CommentInfoVo.DataBean.class, new UserCommentBinder(_mActivity))
                .build();
        // The adapter carries this fragment under tag_fragment, so code that holds only the
        // adapter can reach the fragment.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected void load() {
        // The second argument is always 0; only page changes between calls.
        mViewModel.loadCommunityReplies(uid, 0, page, new DataCallback<UserCommentInfoVo>() {
            @Override
            public void onSuccess(UserCommentInfoVo data) {
                if (!isPageOk(data)) {
                    ToastUtil.showToast(data.getMsg());
                    return;
                }
                // A reply with no data body passes showPage a null list instead of failing on
                // getComment_list.
                showPage(data.getData() == null ? null : data.getData().getComment_list(), "1");
            }
        });
    }
}
