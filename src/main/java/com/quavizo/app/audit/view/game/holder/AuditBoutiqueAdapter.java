/*
 * Feeds the shared game strip a fixed "精品推荐" title and the list of recommended games.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;

import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;

import java.util.List;

/**
 * The "精品推荐" strip of a game page: the recommended games, each opening its detail.
 */
public class AuditBoutiqueAdapter extends AuditGameStripAdapter<AuditBoutiqueGameListVo> {

    public AuditBoutiqueAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(AuditBoutiqueGameListVo data) {
        // The title never comes from the data.
        return "精品推荐";
    }

    @Override
    protected List<? extends AuditBoutiqueGameVo> gamesOf(AuditBoutiqueGameListVo data) {
        // A null list is allowed, since the base adapter then shows no games.
        return data.getList();
    }
}
