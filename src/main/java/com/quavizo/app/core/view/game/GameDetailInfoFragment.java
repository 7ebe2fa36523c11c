package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.view.View;

import com.quavizo.app.core.view.sub.GameDetailSubFragment;
import com.quavizo.app.permission.PermissionHelper;
import com.yqsy.yuanqi.R;

/**
 * The detail page of a released game: the page of GameDetailSubFragment (header, sections, gift
 * codes, favourite, download) without the reservation button.
 */
public class GameDetailInfoFragment extends GameDetailSubFragment {

    /**
     * Both values go into the fragment arguments, so they come back when the system recreates the
     * fragment.
     */
    public static GameDetailInfoFragment newInstance(int gameid, int gameType) {
        GameDetailInfoFragment fragment = new GameDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setSub() {
        // A released game has nothing to reserve, so the reservation button is hidden.
        findViewById(R.id.btn_sub).setVisibility(View.GONE);
    }

    @Override
    protected PermissionHelper.PermissionListener storePermissionListener() {
        return new GameDetailDownloadCallback(this);
    }
}
