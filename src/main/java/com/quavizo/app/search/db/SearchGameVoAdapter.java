package com.quavizo.app.search.db;

import c.g.a.a.e.d.n;
import c.g.a.a.e.d.p;
import c.g.a.a.e.d.q;
import c.g.a.a.f.f_2;
import c.g.a.a.f.k.g;
import c.g.a.a.f.k.i;
import c.g.a.a.f.k.j;

/**
 * Maps SearchGameVo to the SearchGameVo table; bind indexes here must follow the column order in
 * the SQL strings below.
 */
public final class SearchGameVoAdapter extends f_2<com.quavizo.app.search.db.SearchGameVo> {
    public static final c.g.a.a.e.d.v.b_2<Integer> ID = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "_id");
    public static final c.g.a.a.e.d.v.b_2<Integer> GAME_ID = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "gameid");
    public static final c.g.a.a.e.d.v.b_2<String> GAME_NAME = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "gamename");
    public static final c.g.a.a.e.d.v.b_2<Integer> GAME_TYPE = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "game_type");
    public static final c.g.a.a.e.d.v.b_2<Long> ADD_TIME = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "add_time");
    public static final c.g.a.a.e.d.v.b_2<Integer> SEARCH_TYPE = new c.g.a.a.e.d.v.b_2<>(SearchGameVo.class, "search_type");

    static {
        // The array is local to the static block and is not kept after it runs.
        c.g.a.a.e.d.v.a_2[] allColumnProperties = {ID, GAME_ID, GAME_NAME, GAME_TYPE,ADD_TIME, SEARCH_TYPE};
    }

    public SearchGameVoAdapter(com.raizlabs.android.dbflow.config.c_2 definition) {
        super(definition);
    }

    @Override
    public final Class<com.quavizo.app.search.db.SearchGameVo> e() {
        return SearchGameVo.class;
    }

    @Override
    public final c.g.a.a.e.g.c_2<SearchGameVo> l() {
        return new c.g.a.a.e.g.a_2<>();
    }

    @Override
    public final void d(g statement, SearchGameVo SearchGameVo) {
        // Index 1 takes the id, then the other five columns follow from index 2, matching the six
        // placeholders of the full INSERT.
        statement.a(1, SearchGameVo.recordId);
        a(statement, SearchGameVo, 1);
    }

    @Override
    public final void b(g statement, SearchGameVo SearchGameVo) {
        // Seven bindings for the UPDATE: six SET values, then the id again for the WHERE clause at
        // index 7.
        statement.a(1, SearchGameVo.recordId);
        statement.a(2, SearchGameVo.gameId);
        statement.b(3, SearchGameVo.gameName);
        statement.a(4, SearchGameVo.gameType);
        statement.a(5, SearchGameVo.addTime);
        statement.a(6, SearchGameVo.searchType);
        statement.a(7, SearchGameVo.recordId);
    }

    @Override
    public final com.quavizo.app.search.db.SearchGameVo j() {
        return new SearchGameVo();
    }

    @Override
    public final n a(com.quavizo.app.search.db.SearchGameVo SearchGameVo) {
        // Rows are identified by _id alone.
        n clause = n.j();
        clause.a(ID.a(SearchGameVo.recordId));
        return clause;
    }

    @Override
    public final void a(com.quavizo.app.search.db.SearchGameVo SearchGameVo, Number id) {
        // Stores the id generated on insert back into the object.
        SearchGameVo.recordId = id.intValue();
    }

    @Override
    public final Number c(SearchGameVo SearchGameVo) {
        return SearchGameVo.recordId;
    }

    @Override
    public final void a(g statement, com.quavizo.app.search.db.SearchGameVo SearchGameVo, int start) {
        statement.a(start + 1, SearchGameVo.gameId);
        statement.b(start + 2, SearchGameVo.gameName);
        statement.a(start + 3, SearchGameVo.gameType);
        statement.a(start + 4, SearchGameVo.addTime);
        statement.a(start + 5, SearchGameVo.searchType);
    }

    @Override
    public final void a(g statement, com.quavizo.app.search.db.SearchGameVo SearchGameVo) {
        statement.a(1, SearchGameVo.recordId);
    }

    @Override
    public final void a(j cursor, com.quavizo.app.search.db.SearchGameVo SearchGameVo) {
        // Column names read here must match the CREATE TABLE statement.
        SearchGameVo.recordId = cursor.a("_id");
        SearchGameVo.gameId = cursor.a("gameid");
        SearchGameVo.gameName = cursor.c("gamename");
        SearchGameVo.gameType = cursor.a("game_type");
        SearchGameVo.addTime = cursor.b("add_time");
        SearchGameVo.searchType = cursor.a("search_type");
    }

    @Override
    public final boolean a(com.quavizo.app.search.db.SearchGameVo SearchGameVo, i wrapper) {
        // A record with an id of zero or less is treated as absent without querying the database.
        return SearchGameVo.recordId > 0 && q.b().a(SearchGameVo.class).a(new p[]{a(SearchGameVo)}).c(wrapper);
    }

    @Override
    public final String n() {
        return "INSERT INTO `SearchGameVo`(`_id`,`gameid`,`gamename`,`game_type`,`add_time`,`search_type`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String a() {
        return "`SearchGameVo`";
    }

    @Override
    public final String w() {
        return "UPDATE `SearchGameVo` SET `_id`=?,`gameid`=?,`gamename`=?,`game_type`=?,`add_time`=?,`search_type`=? WHERE `_id`=?";
    }

    @Override
    public final String s() {
        // Leaves out _id so the database assigns it through AUTOINCREMENT.
        return "INSERT INTO `SearchGameVo`(`gameid`,`gamename`,`game_type`,`add_time`,`search_type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String o() {
        return "CREATE TABLE IF NOT EXISTS `SearchGameVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `gameid` INTEGER, `gamename` TEXT, `game_type` INTEGER, `add_time` INTEGER, `search_type` INTEGER)";
    }

    @Override
    public final String q() {
        return "DELETE FROM `SearchGameVo` WHERE `_id`=?";
    }
}
