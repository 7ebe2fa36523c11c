/*
 * How the screen is opened decides what it shows. With no arguments it lists the logged-in user's
 * questions under 我的问答. With uid and nickname it lists that user's questions under the nickname.
 */
package com.quavizo.app.core.view.community.qa;

import android.os.Bundle;

import com.quavizo.app.qiyu.UserManager;

/** The Q&A centre of the logged-in user (我的问答), or of a user named by uid and nickname. */
public class UserQaCollapsingCenterFragment extends UserQaCollapsingListFragment {

    public static UserQaCollapsingCenterFragment newInstance() {
        return new UserQaCollapsingCenterFragment();
    }

    public static UserQaCollapsingCenterFragment newInstance(int uid, String nickname) {
        UserQaCollapsingCenterFragment fragment = new UserQaCollapsingCenterFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("nickname", nickname);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        String nickname = getArguments() == null ? null : getArguments().getString("nickname");
        // A nickname "X" gives "X的问答". A null nickname keeps 我的问答, even when a uid was passed.
        return nickname == null ? "我的问答" : nickname + "的问答";
    }

    @Override
    protected int getUid() {
        // Arguments, when present, take precedence over the login. With neither arguments nor a
        // login, the parent returns 0.
        if (getArguments() == null && UserManager.getInstance().isLogin()) {
            return UserManager.getInstance().getUserInfo().getUid();
        }
        return super.getUid();
    }
}
