package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;

import com.quavizo.app.audit.view.game.AuditGameDetailInfoFragment;

/**
 * A game's page in the Aop screens; it is the audit game page.
 */
public class AopGameDetailInfoFragment extends AuditGameDetailInfoFragment {

    public static AopGameDetailInfoFragment newInstance(int gameid, int game_type) {
        AopGameDetailInfoFragment fragment = new AopGameDetailInfoFragment();
        Bundle bundle = new Bundle();
        // Both ids go in the arguments, which the system keeps across recreation; an instance made
        // without them has neither.
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
