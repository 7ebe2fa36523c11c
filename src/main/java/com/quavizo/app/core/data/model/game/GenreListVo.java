package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of the game genres, or of the hot search words: each a name (and a genre id). */
public class GenreListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One genre or hot search word. genre_id is the optional part, so getGenre_id may return null.
     */
    public static class DataBean {
        private String genre_id;
        private String genre_name;

        public String getGenre_id() {
            return genre_id;
        }

        public String getGenre_name() {
            return genre_name;
        }
    }
}
