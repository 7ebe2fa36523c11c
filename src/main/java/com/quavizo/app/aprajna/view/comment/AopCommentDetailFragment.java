package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;

import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;

/**
 * A comment with its replies in the Aop screens; it is the audit comment page, whose replyComment
 * the reply rows call.
 */
public class AopCommentDetailFragment extends AuditCommentDetailFragment {

    public static AopCommentDetailFragment newInstance(String cid) {
        AopCommentDetailFragment fragment = new AopCommentDetailFragment();
        Bundle bundle = new Bundle();
        // The comment id travels as the "cid" argument, which the system keeps when the fragment
        // is recreated.
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
