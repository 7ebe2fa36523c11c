/*
 * Row object for the search-history table; SearchGameVoAdapter reads and writes the public fields
 * directly, so the setters and getters serve only other callers.
 */
package com.quavizo.app.search.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class SearchGameVo extends BaseModel implements Serializable {

    /**
     * Database _id; it stays 0 until the row is inserted, and the adapter's exists() treats 0 as
     * not stored.
     */
    public int recordId;

    public int gameId;

    public String gameName;

    public int gameType;
    /**
     * Milliseconds since the epoch of the last save; it sets the order of the history.
     */
    public long addTime;

    public int searchType;

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
