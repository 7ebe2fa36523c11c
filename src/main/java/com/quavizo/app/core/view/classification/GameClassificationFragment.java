/*
 * Lists game genres in a side column and the chosen genre's games beside it. initView builds the
 * game list and calls loadGenres. That reply adds one TextView per genre and clicks the first, so
 * selectGenre colours the rows, stores genreId and runs loadGames, whose reply GameListCallback
 * shows in the adapter. onStateRefresh retries whichever of the two loads the screen has reached.
 */
package com.quavizo.app.core.view.classification;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GenreListVo;
import com.quavizo.app.core.view.game.cardlist.GameSearchComplexBinder;
import com.quavizo.app.core.vm.classification.ClassificationViewModel;
import com.yqsy.yuanqi.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Game classification: the genres down the side; choosing one lists its games.
 */
public class GameClassificationFragment extends BaseFragment<ClassificationViewModel> {

    private LinearLayout genreLayout;
    private MultiTypeAdapter gameAdapter;
    private String genreId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_classification;
    }

    @Override
    public int getContentResId() {
        return R.id.rv_games;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏分类");
        genreLayout = findViewById(R.id.ll_genres);
        RecyclerView games = findViewById(R.id.rv_games);
        games.setLayoutManager(new LinearLayoutManager(_mActivity));
        gameAdapter = new MultiTypeAdapter.Builder<>().bind(GameInfoVo.class, new GameSearchComplexBinder(_mActivity)).build();
        gameAdapter.setTag(R.id.tag_fragment, this);
        games.setAdapter(gameAdapter);
        loadGenres();
    }

    private void loadGenres() {
        mViewModel.loadClassificationTags(new DataCallback<GenreListVo>() {
            @Override
            public void onSuccess(GenreListVo data) {
                // A refused reply and an empty genre list both show the error page. genreId stays
                // null, so a refresh asks for the genres again.
                if (!data.isStateOK() || data.getData() == null || data.getData().isEmpty()) {
                    showErrorTag1();
                    return;
                }
                // Earlier genre rows are removed first, so a reload after a refresh does not add a
                // second set of rows.
                genreLayout.removeAllViews();
                for (GenreListVo.DataBean genre : data.getData()) {
                    TextView item = new TextView(_mActivity);
                    item.setText(genre.getGenre_name());
                    item.setGravity(Gravity.CENTER);
                    item.setTextSize(14);
                    item.setOnClickListener(v -> selectGenre(item, genre.getGenre_id()));
                    // The density field comes from the base class. Each row is 48 dp high, which
                    // is 96 pixels at density 2.
                    genreLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
                }
                // Clicking the first row selects it just as a tap would. The column cannot be
                // empty here, because the check above returns on an empty list.
                genreLayout.getChildAt(0).performClick();
            }
        });
    }

    private void selectGenre(TextView item, String id) {
        for (int i = 0; i < genreLayout.getChildCount(); i++) {
            TextView other = (TextView) genreLayout.getChildAt(i);
            // Each pass repaints every row, so only the tapped row is orange on white and the
            // others are dark grey on light grey.
            other.setTextColor(other == item ? getResources().getColor(R.color.color_ff8f19) : Color.DKGRAY);
            other.setBackgroundColor(other == item ? Color.WHITE : getResources().getColor(R.color.color_f2f2f2));
        }
        genreId = id;
        loadGames();
    }

    private void loadGames() {
        showLoading();
        Map<String, String> query = new LinkedHashMap<>();
        query.put("api", "gamelist");
        query.put("genre_id", genreId);
        mViewModel.loadClassification(query, new GameListCallback(this, gameAdapter));
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // genreId is null until a genre has been chosen, which tells which load a refresh must
        // repeat.
        if (genreId == null) {
            loadGenres();
        } else {
            loadGames();
        }
    }
}
