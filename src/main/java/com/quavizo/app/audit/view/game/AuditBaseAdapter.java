/*
 * Base adapter for game lists that routes clicks through the host fragment held in the inherited
 * mFragment: jump requests go to a JumpActionHandler, login checks go to the fragment, and detail
 * pages open either in a new FragmentHolderActivity or on the fragment's own stack. Every method
 * here does nothing when mFragment is null, and the login check then answers false.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.MainActivity;

/**
 * 游戏相关基础适配器
 */
public abstract class AuditBaseAdapter<T, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public AuditBaseAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * 跳转
     */
    protected void jumpWithParam(String target, AppBaseJumpInfoBean.ParamBean param) {
        // The target and its parameters are wrapped into one AppJumpInfoBean, so callers of this
        // method and of jump end up on the same handler path.
        AppJumpInfoBean appJumpInfoBean = new AppJumpInfoBean(target, param);
        if (mFragment != null) {
            // The host activity is cast to BaseActivity, so this path expects the fragment to sit
            // in one.
            BaseActivity activity = (BaseActivity) this.mFragment.getActivity();
            new JumpActionHandler(activity).handleJump(appJumpInfoBean);
        }
    }

    /**
     * 检测是否登录
     */
    protected boolean isAuditLoggedIn() {
        if (mFragment != null) {
            return mFragment.checkAuditLogin();
        }
        // With no host fragment the user counts as not logged in, so callers take their logged-out
        // branch.
        return false;
    }

    /**
     * 跳转
     */
    protected void jump(AppBaseJumpInfoBean info) {
        if (mFragment != null) {
            BaseActivity activity = (BaseActivity) this.mFragment.getActivity();
            new JumpActionHandler(activity).handleJump(info);
        }
    }

    /**
     * 跳转游戏详情
     */
    protected void startGameDetail(int gameid, int game_type) {
        if (mFragment != null) {
            BaseFragment fragment = AuditGameDetailInfoFragment.newInstance(gameid, game_type);
            // From MainActivity the detail page opens in a new holder activity instead of being
            // pushed onto the main stack.
            if (mFragment.getActivity() instanceof MainActivity) {
                FragmentHolderActivity.startFragmentInActivity(mFragment.getActivity(), fragment);
            } else if (!(mFragment.getActivity() instanceof FragmentHolderActivity) && mFragment.getParentFragment() != null) {
                FragmentHolderActivity.startFragmentInActivity(mFragment.getActivity(), fragment);
            } else {
                mFragment.start(fragment);
            }
        }
    }

    /**
     * 跳转到Fragment
     */
    protected void startFragment(BaseFragment fragment) {
        if (mFragment != null) {
            mFragment.start(fragment);
        }
    }
}
