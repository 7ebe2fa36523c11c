package com.quavizo.app.cache.message;

import c.g.a.a.e.d.n;
import c.g.a.a.e.d.p;
import c.g.a.a.e.d.q;
import c.g.a.a.e.d.v.a_2;
import c.g.a.a.e.d.v.b_2;
import c.g.a.a.f.f_2;
import c.g.a.a.f.k.g;
import c.g.a.a.f.k.i;
import c.g.a.a.f.k.j;

/**
 * Binds MessageItem fields to the `MessageVo` table. Every bind index must match the column order
 * in the SQL strings below.
 */
public final class MessageVoAdapter extends f_2<MessageItem> {
    public static final b_2<Integer> idColumn = new b_2<>(MessageItem.class, "_id");

    public static final b_2<Integer> pageTypeColumn = new b_2<>(MessageItem.class, "page_type");

    public static final b_2<Integer> messageIdColumn = new b_2<>(MessageItem.class, "message_id");

    public static final b_2<Integer> uidColumn = new b_2<>(MessageItem.class, "uid");

    public static final b_2<Integer> isCopyMessageContentColumn = new b_2<>(MessageItem.class, "is_copy_message_content");

    public static final b_2<String> messageTitleColumn = new b_2<>(MessageItem.class, "message_title");

    public static final b_2<String> messageContentColumn = new b_2<>(MessageItem.class, "message_content");

    public static final b_2<String> messageContentActionTextColumn = new b_2<>(MessageItem.class, "message_content_action_text");

    public static final b_2<String> messageContentActionColumn = new b_2<>(MessageItem.class, "message_content_action");

    public static final b_2<Long> messageTimeColumn = new b_2<>(MessageItem.class, "message_time");

    public static final b_2<Integer> messageIsReadColumn = new b_2<>(MessageItem.class, "message_is_read");

    public static final b_2<Integer> messageTypeColumn = new b_2<>(MessageItem.class, "message_type");

    public static final b_2<Integer> gameIdColumn = new b_2<>(MessageItem.class, "gameid");

    static {
        a_2[] properties = {idColumn, pageTypeColumn, messageIdColumn, uidColumn, isCopyMessageContentColumn, messageTitleColumn, messageContentColumn, messageContentActionTextColumn, messageContentActionColumn, messageTimeColumn, messageIsReadColumn, messageTypeColumn, gameIdColumn};
    }


    public MessageVoAdapter(com.raizlabs.android.dbflow.config.c_2 MessageVoDatabase) {
        super(MessageVoDatabase);
    }

    @Override
    public final Class<MessageItem> e() {
        return MessageItem.class;
    }

    @Override
    public final String a() {
        return "`MessageVo`";
    }

    @Override
    public final boolean a(MessageItem model, i wrapper) {
        return model.id > 0
                && q.b().a(MessageItem.class).a(new p[]{a(model)}).c(wrapper);
    }

    @Override
    public final void d(g statement, MessageItem model) {
        statement.a(1, model.id);
        a(statement, model, 1);
    }

    @Override
    public final void b(g statement, MessageItem model) {
        statement.a(1, model.id);

        statement.a(2, model.pageType);

        statement.a(3, model.messageId);

        statement.a(4, model.uid);

        statement.a(5, model.isCopyMessageContent);

        statement.b(6, model.messageTitle);

        statement.b(7, model.messageContent);

        statement.b(8, model.messageContentActionText);

        statement.b(9, model.messageContentAction);

        statement.a(10, model.messageTime);

        statement.a(11, model.messageIsRead);

        statement.a(12, model.messageType);

        statement.a(13, model.gameId);
        statement.a(14, model.id);
    }

    @Override
    public final void a(g statement, MessageItem model) {
        statement.a(1, model.id);
    }

    @Override
    public final void a(g statement, MessageItem model, int start) {
        statement.a(start + 1, model.pageType);

        statement.a(start + 2, model.messageId);

        statement.a(start + 3, model.uid);

        statement.a(start + 4, model.isCopyMessageContent);

        statement.b(start + 5, model.messageTitle);

        statement.b(start + 6, model.messageContent);

        statement.b(start + 7, model.messageContentActionText);

        statement.b(start + 8, model.messageContentAction);

        statement.a(start + 9, model.messageTime);

        statement.a(start + 10, model.messageIsRead);

        statement.a(start + 11, model.messageType);

        statement.a(start + 12, model.gameId);
    }

    @Override
    public final void a(j cursor, MessageItem model) {
        model.id = cursor.a("_id");
        model.pageType = cursor.a("page_type");
        model.messageId = cursor.a("message_id");
        model.uid = cursor.a("uid");
        model.isCopyMessageContent = cursor.a("is_copy_message_content");
        model.messageTitle = cursor.c("message_title");
        model.messageContent = cursor.c("message_content");
        model.messageContentActionText = cursor.c("message_content_action_text");
        model.messageContentAction = cursor.c("message_content_action");
        model.messageTime = cursor.b("message_time");
        model.messageIsRead = cursor.a("message_is_read");
        model.messageType = cursor.a("message_type");
        model.gameId = cursor.a("gameid");
    }

    @Override
    public final c.g.a.a.e.g.c_2<MessageItem> l() {
        return new c.g.a.a.e.g.a_2<MessageItem>();
    }

    @Override
    public final MessageItem j() {
        return new MessageItem();
    }

    @Override
    public final n a( MessageItem model) {
        // The key condition is `_id` equal to model.id. The exists check uses it, and it is the
        // WHERE used for this model.
        n clause = n.j();
        clause.a(idColumn.a(model.id));
        return clause;
    }

    @Override
    public final void a(MessageItem model, Number id) {
        model.id = id.intValue();
    }

    @Override
    public final Number c(MessageItem model) {
        return model.id;
    }

    @Override
    public final String o() {
        return "CREATE TABLE IF NOT EXISTS `MessageVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_type` INTEGER, `message_id` INTEGER, `uid` INTEGER, `is_copy_message_content` INTEGER, `message_title` TEXT, `message_content` TEXT, `message_content_action_text` TEXT, `message_content_action` TEXT, `message_time` INTEGER, `message_is_read` INTEGER, `message_type` INTEGER, `gameid` INTEGER)";
    }

    @Override
    public final String n() {
        // Used when the id is written explicitly. The column list must stay in the same order as
        // d() binds.
        return "INSERT INTO `MessageVo`(`_id`,`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`message_is_read`,`message_type`,`gameid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String s() {
        // Insert without `_id`. The 12 placeholders line up with the offset binder called with
        // start 0.
        return "INSERT INTO `MessageVo`(`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`message_is_read`,`message_type`,`gameid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String w() {
        // Fourteen placeholders: 13 SET values, then the WHERE key last.
        return "UPDATE `MessageVo` SET `_id`=?,`page_type`=?,`message_id`=?,`uid`=?,`is_copy_message_content`=?,`message_title`=?,`message_content`=?,`message_content_action_text`=?,`message_content_action`=?,`message_time`=?,`message_is_read`=?,`message_type`=?,`gameid`=? WHERE `_id`=?";
    }

    @Override
    public final String q() {
        return "DELETE FROM `MessageVo` WHERE `_id`=?";
    }
}
