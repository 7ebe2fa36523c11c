package com.quavizo.app.cache.message;

import c.g.a.a.e.d.l;
import c.g.a.a.e.d.o;
import c.g.a.a.e.d.q;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's messages in the local table, and their read state.
 */
public class MessageDbManager {

    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_QA = 5;

    private static final MessageDbManager INSTANCE = new MessageDbManager();

    public static MessageDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * The logged-in user's messages (the core user's, else the audit and Aop user's), newest first;
     * none when nobody is logged in.
     */
    public List<MessageItem> getMessages() {
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        LhhUserInfoVo.DataBean auditUser = UserSession.getInstance().getUserInfo();
        if (user == null && auditUser == null) {
            return new ArrayList<>();
        }
        return q.a(new c.g.a.a.e.d.v.a_2[0]).a(MessageItem.class)
                .a(MessageVoAdapter.uidColumn.a(user != null ? user.getUid() : auditUser.getUid()))
                .a(o.a(l.b("message_time")).d()).e();
    }

    public void markRead(MessageItem item) {
        item.messageIsRead = 1;
        item.c();
    }

    public void markSystemRead() {
        markTypeRead(TYPE_SYSTEM);
    }

    public void markQaRead() {
        markTypeRead(TYPE_QA);
    }

    private void markTypeRead(int type) {
        for (MessageItem item : getMessages()) {
            if (item.messageType == type && item.messageIsRead == 0) {
                markRead(item);
            }
        }
    }
}
