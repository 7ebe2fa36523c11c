package com.quavizo.app.audit.view.game.holder;

import android.content.Context;

import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;

import java.util.List;

/**
 * An album list (tp_type 3): its title over a strip of its games, each opening its detail.
 */
public class AuditGameAlbumListAdapter extends AuditGameStripAdapter<AuditGameAlbumListVo> {

    public AuditGameAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String titleOf(AuditGameAlbumListVo data) {
        return data.getTitle();
    }

    @Override
    protected List<? extends AuditBoutiqueGameVo> gamesOf(AuditGameAlbumListVo data) {
        return data.getGame_items();
    }
}
