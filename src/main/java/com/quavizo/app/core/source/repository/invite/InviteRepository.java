package com.quavizo.app.core.source.repository.invite;

import com.mvvm.base.LiveBus;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.share.InviteDataVo;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/** The invitation calls of InviteViewModel; each reply reaches the screen under its LiveBus key. */
public class InviteRepository {

    /** Key of the reply (BaseVo) to a submitted invite code. */
    public static final String INVITE_CODE_RESULT = "INVITE_CODE_RESULT";
    /** Key of the user's invitation (InviteDataVo). */
    public static final String INVITE_RECORD = "INVITE_RECORD";

    /** Names the friend whose invite code brought the user. */
    public void submitInviteCode(String inviteCode) {
        // The parsed BaseVo is posted whatever its state; listeners must check it themselves.
        post(fields("invite_code_submit", "invite_code", inviteCode), BaseVo.class, data -> LiveBus.post(INVITE_CODE_RESULT, data));
    }

    /** The user's code and the friends invited; st picks which records (the state). */
    public void loadInviteRecord(int st) {
        // This is the same invite_record call as GameRepository.getInviteData, here with st and a
        // fixed key.
        post(fields("invite_record", "st", st), InviteDataVo.class, data -> LiveBus.post(INVITE_RECORD, data));
    }
}
