package com.quavizo.app.share;

import android.app.Activity;
import android.content.Intent;

import com.quavizo.app.core.data.model.share.InviteDataVo;

/**
 * Shares the user's invitation through the system share sheet (the social share SDKs are not
 * rebuilt); a share that was started counts as done.
 */
public class ShareHelper {

    private final Activity activity;
    private final Runnable onShared;

    public ShareHelper(Activity activity, Runnable onShared) {
        this.activity = activity;
        this.onShared = onShared;
    }

    public void shareInvite(InviteDataVo.DataBean invite) {
        // The text is the description and the link, joined by one space.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, invite.getTitle())
                .putExtra(Intent.EXTRA_TEXT, invite.getDescription() + " " + invite.getInvite_url());
        activity.startActivity(Intent.createChooser(send, invite.getTitle()));
        // Runs as soon as the chooser is started, even if the user then cancels it.
        onShared.run();
    }
}
