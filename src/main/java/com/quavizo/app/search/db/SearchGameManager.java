/*
 * Keeps a per-type history of game searches in a DBFlow table, through a lazily created singleton.
 * saveSearchRecord does an upsert keyed on game name and search type: an existing row only gets a
 * new add_time, otherwise the passed object is stamped and inserted. Reads return the rows of one
 * search type newest first, and getTopSearches trims that to ten. deleteRecord removes one row by
 * its id, and deleteByType clears a whole type.
 */
package com.quavizo.app.search.db;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

public class SearchGameManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile SearchGameManager instance = null;

    private SearchGameManager() {
    }

    public static SearchGameManager getInstance() {
        if (instance == null) {
            synchronized (SearchGameManager.class) {
                if (instance == null) {
                    instance = new SearchGameManager();
                }
            }
        }
        return instance;
    }

    private boolean insertRecord(SearchGameVo vo) {
        if (vo == null) {
            return false;
        }
        // Uses the adapter's AutoIncrementModelSaver, which leaves the generated _id in
        // vo.recordId through updateAutoIncrement.
        return FlowManager.getModelAdapter(SearchGameVo.class).insert(vo);
    }

    public List<SearchGameVo> getRecentSearches(int searchType) {
        Where where = SQLite.select().from(SearchGameVo.class).where(
                SearchGameVoAdapter.SEARCH_TYPE.eq(searchType)
        );
        // Newest first, because add_time holds System.currentTimeMillis from the last save of each
        // row.
        OrderBy orderBy = OrderBy.fromNameAlias(NameAlias.of("add_time"));
        orderBy.descending();
        where.orderBy(orderBy);
        return where.queryList();
    }

    public List<SearchGameVo> getTopSearches(int searchType) {
        List<SearchGameVo> list = getRecentSearches(searchType);
        if (list == null) {
            return null;
        }
        // With fewer than ten rows the full list comes back; otherwise subList returns a view of
        // the first ten, backed by the queried list.
        if (list.size() < 10) {
            return list;
        }
        return list.subList(0, 10);
    }

    public boolean deleteRecord(SearchGameVo vo) {
        if (vo == null) {
            return false;
        }
        return FlowManager.getModelAdapter(SearchGameVo.class).delete(vo);
    }

    public boolean saveSearchRecord(SearchGameVo vo) {
        if (vo == null) {
            return false;
        }

        // Matches on both name and type, so the same game name saved under two search types keeps
        // two rows.
        SearchGameVo record = SQLite.select().from(SearchGameVo.class).where(
                SearchGameVoAdapter.GAME_NAME.eq(vo.getGameName()),SearchGameVoAdapter.SEARCH_TYPE.eq(vo.getSearchType())
        ).querySingle();
        if (record != null) {
            // Only the stored row's add_time changes; gameId and gameType from vo are not written,
            // and vo keeps its old addTime.
            record.setAddTime(System.currentTimeMillis());
            return record.save();
        } else {
            vo.setAddTime(System.currentTimeMillis());
            return insertRecord(vo);
        }
    }

    public boolean deleteByType(int type) {
        // Removes every row of this search type; any exception is printed and reported as false.
        try {
            SQLite.delete().from(SearchGameVo.class).where(SearchGameVoAdapter.SEARCH_TYPE.eq(type)).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
