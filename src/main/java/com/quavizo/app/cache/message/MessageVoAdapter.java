/*
 * Maps MessageItem objects to rows of the SQLite table `MessageVo` for DBFlow, pairing each field
 * with a column of the same meaning. Writes go through positional statement binding: the insert,
 * compiled-insert, update and delete SQL strings here each expect their placeholders in the exact
 * order the matching bind method fills them. Reads go the other way, through loadFromCursor, which
 * copies columns back into a fresh or reused model by name. The integer `_id` is the
 * auto-incremented primary key that ties exists, the primary clause, update and delete together.
 */
package com.quavizo.app.cache.message;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MessageVoAdapter extends ModelAdapter<MessageItem> {
    /**
     * Typed column handles for building queries against MessageVo; each name must match a column
     * in getCreationQuery() and the key read in loadFromCursor().
     */
    public static final Property<Integer> idColumn = new Property<>(MessageItem.class, "_id");

    public static final Property<Integer> pageTypeColumn = new Property<>(MessageItem.class, "page_type");

    public static final Property<Integer> messageIdColumn = new Property<>(MessageItem.class, "message_id");

    public static final Property<Integer> uidColumn = new Property<>(MessageItem.class, "uid");

    public static final Property<Integer> isCopyMessageContentColumn = new Property<>(MessageItem.class, "is_copy_message_content");

    public static final Property<String> messageTitleColumn = new Property<>(MessageItem.class, "message_title");

    public static final Property<String> messageContentColumn = new Property<>(MessageItem.class, "message_content");

    public static final Property<String> messageContentActionTextColumn = new Property<>(MessageItem.class, "message_content_action_text");

    public static final Property<String> messageContentActionColumn = new Property<>(MessageItem.class, "message_content_action");

    public static final Property<Long> messageTimeColumn = new Property<>(MessageItem.class, "message_time");

    public static final Property<Integer> messageIsReadColumn = new Property<>(MessageItem.class, "message_is_read");

    public static final Property<Integer> messageTypeColumn = new Property<>(MessageItem.class, "message_type");

    public static final Property<Integer> gameIdColumn = new Property<>(MessageItem.class, "gameid");


    public MessageVoAdapter(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<MessageItem> getModelClass() {
        return MessageItem.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name so it appears exactly as written in every generated SQL
        // string.
        return "`MessageVo`";
    }

    @Override
    public final boolean exists(MessageItem model, DatabaseWrapper wrapper) {
        // An id of 0 or less marks a model not yet inserted, so the count query is skipped and
        // false is returned; otherwise it checks for a row whose _id equals model.id.
        return model.id > 0
                && SQLite.selectCountOf().from(MessageItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, MessageItem model) {
        // Position 1 takes _id, then the shared insert binder runs with start 1, so pageType lands
        // at 2 and gameId at 13, filling the thirteen placeholders of getCompiledStatementQuery().
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MessageItem model) {
        // Positions 1 to 13 follow the SET list of getUpdateStatementQuery() in order; model.id is
        // bound twice, once to rewrite _id with its current value and again at 14.
        statement.bindLong(1, model.id);

        statement.bindLong(2, model.pageType);

        statement.bindLong(3, model.messageId);

        statement.bindLong(4, model.uid);

        statement.bindLong(5, model.isCopyMessageContent);

        statement.bindStringOrNull(6, model.messageTitle);

        statement.bindStringOrNull(7, model.messageContent);

        statement.bindStringOrNull(8, model.messageContentActionText);

        statement.bindStringOrNull(9, model.messageContentAction);

        statement.bindLong(10, model.messageTime);

        statement.bindLong(11, model.messageIsRead);

        statement.bindLong(12, model.messageType);

        statement.bindLong(13, model.gameId);
        // Position 14 is the WHERE `_id`=? placeholder, so only the row carrying this id is
        // changed.
        statement.bindLong(14, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MessageItem model) {
        // The only placeholder in getDeleteStatementQuery() is the _id match.
        statement.bindLong(1, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MessageItem model, int start) {
        // Every position is offset by start: with start 0 the twelve fields fill 1 to 12 for
        // getInsertStatementQuery(), leaving _id to SQLite; with start 1 they follow the id
        // already bound by bindToStatement().
        statement.bindLong(start + 1, model.pageType);

        statement.bindLong(start + 2, model.messageId);

        statement.bindLong(start + 3, model.uid);

        statement.bindLong(start + 4, model.isCopyMessageContent);

        // Null strings are bound as SQL NULL instead of failing the bind.
        statement.bindStringOrNull(start + 5, model.messageTitle);

        statement.bindStringOrNull(start + 6, model.messageContent);

        statement.bindStringOrNull(start + 7, model.messageContentActionText);

        statement.bindStringOrNull(start + 8, model.messageContentAction);

        statement.bindLong(start + 9, model.messageTime);

        statement.bindLong(start + 10, model.messageIsRead);

        statement.bindLong(start + 11, model.messageType);

        statement.bindLong(start + 12, model.gameId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, MessageItem model) {
        // The OrDefault getters fall back to 0 for numbers and null for strings when a column is
        // absent from the cursor or holds NULL, so rows from partial projections still load.
        model.id = cursor.getIntOrDefault("_id");
        model.pageType = cursor.getIntOrDefault("page_type");
        model.messageId = cursor.getIntOrDefault("message_id");
        model.uid = cursor.getIntOrDefault("uid");
        model.isCopyMessageContent = cursor.getIntOrDefault("is_copy_message_content");
        model.messageTitle = cursor.getStringOrDefault("message_title");
        model.messageContent = cursor.getStringOrDefault("message_content");
        model.messageContentActionText = cursor.getStringOrDefault("message_content_action_text");
        model.messageContentAction = cursor.getStringOrDefault("message_content_action");
        model.messageTime = cursor.getLongOrDefault("message_time");
        model.messageIsRead = cursor.getIntOrDefault("message_is_read");
        model.messageType = cursor.getIntOrDefault("message_type");
        model.gameId = cursor.getIntOrDefault("gameid");
    }

    @Override
    public final ModelSaver<MessageItem> createSingleModelSaver() {
        // AutoIncrementModelSaver inserts with the id-less insert statement and then hands the
        // generated row id to updateAutoIncrement().
        return new AutoIncrementModelSaver<MessageItem>();
    }

    @Override
    public final MessageItem newInstance() {
        return new MessageItem();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause( MessageItem model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by _id alone; exists() uses this clause to count the single row with
        // the model's id.
        clause.and(idColumn.eq(model.id));
        return clause;
    }

    @Override
    public final void updateAutoIncrement(MessageItem model, Number id) {
        // The database reports the new row id as a Number; it is narrowed to int to fit the id
        // field, so for example 42L becomes 42.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(MessageItem model) {
        // Returns the current id, which stays 0 until an insert has assigned one.
        return model.id;
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite assign _id on insert, and IF NOT EXISTS lets this run on
        // every open without error; the column order here need not match bind order, because every
        // statement names its columns.
        return "CREATE TABLE IF NOT EXISTS `MessageVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_type` INTEGER, `message_id` INTEGER, `uid` INTEGER, `is_copy_message_content` INTEGER, `message_title` TEXT, `message_content` TEXT, `message_content_action_text` TEXT, `message_content_action` TEXT, `message_time` INTEGER, `message_is_read` INTEGER, `message_type` INTEGER, `gameid` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Used when the id is written explicitly. The column list must stay in the same order as
        // bindToStatement() binds.
        return "INSERT INTO `MessageVo`(`_id`,`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`message_is_read`,`message_type`,`gameid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits _id so SQLite generates it; the twelve placeholders match bindToInsertStatement()
        // called with start 0.
        return "INSERT INTO `MessageVo`(`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`message_is_read`,`message_type`,`gameid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `MessageVo` SET `_id`=?,`page_type`=?,`message_id`=?,`uid`=?,`is_copy_message_content`=?,`message_title`=?,`message_content`=?,`message_content_action_text`=?,`message_content_action`=?,`message_time`=?,`message_is_read`=?,`message_type`=?,`gameid`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MessageVo` WHERE `_id`=?";
    }
}
