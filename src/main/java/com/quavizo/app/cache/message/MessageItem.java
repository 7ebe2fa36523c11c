package com.quavizo.app.cache.message;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A row of the local `MessageVo` table (MessageVoAdapter binds its columns): a message of one
 * user (uid) with its title, content, type (messageType: 2 system, 5 Q&A) and read state
 * (messageIsRead: 0 unread, 1 read, negative deleted).
 */
public class MessageItem extends BaseModel {
    public int id;
    public int pageType;
    public int messageId;
    public int uid;
    public int isCopyMessageContent;
    public String messageTitle;
    public String messageContent;
    public String messageContentActionText;
    public String messageContentAction;
    /**
     * The message_time column, which getMessages sorts on, newest first.
     */
    public long messageTime;
    public int messageIsRead;
    /**
     * Compared with MessageDbManager.TYPE_SYSTEM and TYPE_QA.
     */
    public int messageType;
    public int gameId;
}
