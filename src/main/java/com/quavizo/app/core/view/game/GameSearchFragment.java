/*
 * Runs the search screen. initView wires up three things: the search box, the hot-word chips
 * loaded through the view model, and the history chips read from SearchGameManager. Every way into
 * a search ends in search(), which records the word, redraws the history and hands the query to
 * the view model with a GameListCallback that fills the result list. The history chip list is
 * rebuilt from storage after each change made here rather than edited in place, so it shows what
 * is stored.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GenreListVo;
import com.quavizo.app.core.view.classification.GameListCallback;
import com.quavizo.app.core.view.game.cardlist.GameSearchComplexBinder;
import com.quavizo.app.core.vm.game.SearchViewModel;
import com.quavizo.app.search.db.SearchGameManager;
import com.quavizo.app.search.db.SearchGameVo;
import com.yqsy.yuanqi.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Game search: the hot words and the recent searches (kept on the device, newest first, ten at
 * most; a long press deletes one, "清空" all), and the games whose names match.
 */
public class GameSearchFragment extends BaseFragment<SearchViewModel> {

    /** Search types of the local history: a word searched for, a game opened from the results. */
    public static final int TYPE_WORD = 1;
    public static final int TYPE_GAME = 2;

    private EditText searchText;
    /**
     * Holds the hot words and the history; it is hidden once a search runs, and nothing in this
     * class shows it again.
     */
    private View homeLayout;
    private FlexboxLayout historyLayout;
    private MultiTypeAdapter resultAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_search;
    }

    @Override
    public int getContentResId() {
        return R.id.rv_search_result;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("搜索");
        searchText = findViewById(R.id.et_search);
        homeLayout = findViewById(R.id.ll_search_home);
        historyLayout = findViewById(R.id.fl_history);
        // The typed text is trimmed, so a box holding only spaces gives an empty keyword, which
        // search() ignores.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(searchText.getText().toString().trim()));
        // Clearing removes only TYPE_WORD records, the ones this screen lists; TYPE_GAME records
        // are kept.
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            SearchGameManager.getInstance().deleteByType(TYPE_WORD);
            showHistory();
        });
        RecyclerView results = findViewById(R.id.rv_search_result);
        results.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Result rows are GameInfoVo items drawn by GameSearchComplexBinder.
        resultAdapter = new MultiTypeAdapter.Builder<>().bind(GameInfoVo.class, new GameSearchComplexBinder(_mActivity)).build();
        // Stores this fragment on the adapter under R.id.tag_fragment, so code that holds only the
        // adapter can reach it.
        resultAdapter.setTag(R.id.tag_fragment, this);
        results.setAdapter(resultAdapter);
        // The history is drawn at once from local storage, before the hot words come back through
        // the callback below.
        showHistory();
        mViewModel.loadSearchTags(new DataCallback<GenreListVo>() {
            @Override
            public void onSuccess(GenreListVo data) {
                // Hot words are added only for an OK reply that carries data; otherwise the hot
                // row stays empty.
                if (data.isStateOK() && data.getData() != null) {
                    FlexboxLayout hotLayout = findViewById(R.id.fl_hot_tags);
                    for (GenreListVo.DataBean tag : data.getData()) {
                        hotLayout.addView(createWord(tag.getGenre_name()));
                    }
                }
            }
        });
        // The page shows as loaded straight away; only a search switches it to the loading state.
        showSuccess();
    }

    private void showHistory() {
        // The chips are rebuilt from scratch on every call, so an added or deleted record never
        // leaves a stale chip behind.
        historyLayout.removeAllViews();
        List<SearchGameVo> records = SearchGameManager.getInstance().getTopSearches(TYPE_WORD);
        if (records != null) {
            for (SearchGameVo record : records) {
                TextView word = createWord(record.getGameName());
                // A long press deletes that record and redraws the chips. Returning true consumes
                // the press, so the chip's click, which would search the word, does not also fire.
                word.setOnLongClickListener(v -> {
                    SearchGameManager.getInstance().deleteRecord(record);
                    showHistory();
                    return true;
                });
                historyLayout.addView(word);
            }
        }
    }

    private TextView createWord(String text) {
        TextView word = new TextView(_mActivity);
        // Converts 8 dp to pixels. At density 2 this gives pad 16: 16 px left and right, 8 px top
        // and bottom, and a 16 px gap above and to the right of each chip.
        int pad = (int) (8 * density);
        word.setPadding(pad, pad / 2, pad, pad / 2);
        word.setText(text);
        word.setTextSize(13);
        word.setBackgroundResource(R.drawable.shape_stroke_btn);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, pad, pad, 0);
        word.setLayoutParams(params);
        // A tap puts the chip's word in the box, so a later retry works on it. It then searches
        // the word, which saves it to the history again.
        word.setOnClickListener(v -> {
            searchText.setText(text);
            search(text);
        });
        return word;
    }

    /** Saves the word in the history and asks for the games whose names hold it. */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchGameVo record = new SearchGameVo();
        record.setGameName(keyword);
        record.setSearchType(TYPE_WORD);
        // The word is saved and the history redrawn before the request goes out, so the chip
        // appears even if the search fails.
        SearchGameManager.getInstance().saveSearchRecord(record);
        showHistory();
        homeLayout.setVisibility(View.GONE);
        showLoading();
        // A LinkedHashMap keeps the parameters in insertion order, api first and kw second.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("api", "gamelist");
        query.put("kw", keyword);
        mViewModel.loadClassification(query, new GameListCallback(this, resultAdapter));
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // A retry from the error state reruns the search for whatever the box now holds; with an
        // empty box, search() returns and nothing is requested.
        search(searchText.getText().toString().trim());
    }

    /** A game opened from the results is kept in the history too. */
    public void searchGameItemClick(GameInfoVo vo) {
        // Game records carry the game's id, name and type and use TYPE_GAME, so showHistory, which
        // reads only TYPE_WORD, never shows them as chips.
        SearchGameVo record = new SearchGameVo();
        record.setGameId(vo.getGameid());
        record.setGameName(vo.getGamename());
        record.setGameType(vo.getGame_type());
        record.setSearchType(TYPE_GAME);
        SearchGameManager.getInstance().saveSearchRecord(record);
    }
}
