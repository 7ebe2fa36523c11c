package com.quavizo.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.newtype.GameListMainItemFragment;

/**
 * Opens what a banner, ad or card leads to: page_type names the screen ("game_detail" the game
 * of param.gameid, "game_list" the game collection param.game_list_id); any other jump with a
 * param.target_url opens that page in the browser screen.
 */
public class JumpActionHandler {

    public static final String PAGE_GAME_DETAIL = "game_detail";
    public static final String PAGE_GAME_LIST = "game_list";

    private final Activity activity;

    public JumpActionHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleJump(AppBaseJumpInfoBean jump) {
        if (jump == null) {
            return;
        }
        // A missing param becomes an empty bean, so the branches below read its fields without
        // null checks.
        AppBaseJumpInfoBean.ParamBean param = jump.getParam() != null ? jump.getParam() : new AppBaseJumpInfoBean.ParamBean();
        // The page type is checked first, so a game_detail or game_list jump never opens the
        // browser, even when it carries a target_url.
        if (PAGE_GAME_DETAIL.equals(jump.getPage_type())) {
            FragmentHolderActivity.startFragmentInActivity(activity, GameDetailInfoFragment.newInstance(param.getGameid(), param.getGame_type()));
        } else if (PAGE_GAME_LIST.equals(jump.getPage_type())) {
            FragmentHolderActivity.startFragmentInActivity(activity, GameListMainItemFragment.newInstance(param.getGame_list_id(), null));
        } else if (!TextUtils.isEmpty(param.getTarget_url())) {
            BrowserActivity.start(activity, param.getTarget_url());
        }
    }
}
