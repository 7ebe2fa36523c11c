/*
 * Reads the logged-in user's messages from the local table and marks them read. getMessages
 * chooses the uid and runs the query. markSystemRead and markQaRead walk that same newest-first
 * list and save each unread message of their type through markRead, one row at a time.
 */
package com.quavizo.app.cache.message;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.session.UserSession;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's messages in the local table, and their read state.
 */
public class MessageDbManager {

    /**
     * Values of MessageItem.messageType that markTypeRead selects.
     */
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
        // Nothing is queried only when both sessions are empty, and each such call returns a new
        // empty list.
        if (user == null && auditUser == null) {
            return new ArrayList<>();
        }
        // The core user's uid wins when both sessions hold a user; for example, core uid 7 and
        // audit uid 9 give the rows of uid 7.
        return SQLite.select().from(MessageItem.class)
                .where(MessageVoAdapter.uidColumn.eq(user != null ? user.getUid() : auditUser.getUid()))
                .orderBy(OrderBy.fromNameAlias(NameAlias.of("message_time")).descending()).queryList();
    }

    public void markRead(MessageItem item) {
        // Any earlier state is overwritten with 1; markTypeRead passes only rows still at 0, so
        // negative (deleted) rows keep their value.
        item.messageIsRead = 1;
        item.save();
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
