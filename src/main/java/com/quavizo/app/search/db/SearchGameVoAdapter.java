/*
 * Maps SearchGameVo to the SearchGameVo SQLite table for DBFlow. The Property constants name its
 * six columns for queries, the SQL strings define create, insert, update and delete, and the bind
 * methods fill their placeholders from the object's public fields. Statement parameters are
 * 1-based and must follow the column order of each SQL string. Inserts leave _id to SQLite and
 * copy the generated key back through updateAutoIncrement, while loadFromCursor rebuilds an object
 * by column name.
 */
package com.quavizo.app.search.db;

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

public final class SearchGameVoAdapter extends ModelAdapter<com.quavizo.app.search.db.SearchGameVo> {
    /**
     * These column names must match the SQL strings below, since queries built from the properties
     * run against that table.
     */
    public static final Property<Integer> ID = new Property<>(SearchGameVo.class, "_id");
    public static final Property<Integer> GAME_ID = new Property<>(SearchGameVo.class, "gameid");
    public static final Property<String> GAME_NAME = new Property<>(SearchGameVo.class, "gamename");
    public static final Property<Integer> GAME_TYPE = new Property<>(SearchGameVo.class, "game_type");
    public static final Property<Long> ADD_TIME = new Property<>(SearchGameVo.class, "add_time");
    public static final Property<Integer> SEARCH_TYPE = new Property<>(SearchGameVo.class, "search_type");

    public SearchGameVoAdapter(DatabaseDefinition definition) {
        super(definition);
    }

    @Override
    public final Class<com.quavizo.app.search.db.SearchGameVo> getModelClass() {
        return SearchGameVo.class;
    }

    @Override
    public final ModelSaver<SearchGameVo> createSingleModelSaver() {
        // Inserts through getInsertStatementQuery without _id, then stores the generated key via
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, SearchGameVo vo) {
        // Fills the six placeholders of getCompiledStatementQuery: _id at 1, then start 1 shifts
        // the other fields to 2 through 6.
        statement.bindLong(1, vo.recordId);
        bindToInsertStatement(statement, vo, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, SearchGameVo vo) {
        // Seven parameters for getUpdateStatementQuery: the six SET values in column order, then
        // _id again at 7 for the WHERE clause.
        statement.bindLong(1, vo.recordId);
        statement.bindLong(2, vo.gameId);
        statement.bindStringOrNull(3, vo.gameName);
        statement.bindLong(4, vo.gameType);
        statement.bindLong(5, vo.addTime);
        statement.bindLong(6, vo.searchType);
        statement.bindLong(7, vo.recordId);
    }

    @Override
    public final com.quavizo.app.search.db.SearchGameVo newInstance() {
        return new SearchGameVo();
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(com.quavizo.app.search.db.SearchGameVo vo) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are identified by _id alone, so update, delete and exists all depend on recordId
        // being set.
        clause.and(ID.eq(vo.recordId));
        return clause;
    }

    @Override
    public final void updateAutoIncrement(com.quavizo.app.search.db.SearchGameVo vo, Number id) {
        // intValue keeps the low 32 bits of the generated row id.
        vo.recordId = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(SearchGameVo vo) {
        return vo.recordId;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.quavizo.app.search.db.SearchGameVo vo, int start) {
        // start offsets the positions: 0 gives 1 to 5 for getInsertStatementQuery, and 1 gives 2
        // to 6 after the _id bound by bindToStatement.
        statement.bindLong(start + 1, vo.gameId);
        statement.bindStringOrNull(start + 2, vo.gameName);
        statement.bindLong(start + 3, vo.gameType);
        statement.bindLong(start + 4, vo.addTime);
        statement.bindLong(start + 5, vo.searchType);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, com.quavizo.app.search.db.SearchGameVo vo) {
        // The only parameter is the _id in the WHERE clause of getDeleteStatementQuery.
        statement.bindLong(1, vo.recordId);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, com.quavizo.app.search.db.SearchGameVo vo) {
        // Columns are looked up by name, so the cursor's column order does not matter; the
        // OrDefault getters return a default for null or absent columns.
        vo.recordId = cursor.getIntOrDefault("_id");
        vo.gameId = cursor.getIntOrDefault("gameid");
        vo.gameName = cursor.getStringOrDefault("gamename");
        vo.gameType = cursor.getIntOrDefault("game_type");
        vo.addTime = cursor.getLongOrDefault("add_time");
        vo.searchType = cursor.getIntOrDefault("search_type");
    }

    @Override
    public final boolean exists(com.quavizo.app.search.db.SearchGameVo vo, DatabaseWrapper wrapper) {
        // A recordId of 0 or less counts as not stored without any query; otherwise a count query
        // on the primary-key clause decides.
        return vo.recordId > 0 && SQLite.selectCountOf().from(SearchGameVo.class).where(getPrimaryConditionClause(vo)).hasData(wrapper);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `SearchGameVo`(`_id`,`gameid`,`gamename`,`game_type`,`add_time`,`search_type`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`SearchGameVo`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SearchGameVo` SET `_id`=?,`gameid`=?,`gamename`=?,`game_type`=?,`add_time`=?,`search_type`=? WHERE `_id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchGameVo`(`gameid`,`gamename`,`game_type`,`add_time`,`search_type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and IF NOT EXISTS makes
        // running this statement again harmless.
        return "CREATE TABLE IF NOT EXISTS `SearchGameVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameid` INTEGER, `gamename` TEXT, `game_type` INTEGER, `add_time` INTEGER, `search_type` INTEGER)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SearchGameVo` WHERE `_id`=?";
    }
}
