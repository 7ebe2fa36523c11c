/*
 * Checks that GameDesAdapter clears its screenshot strip when a view holder is bound again, by
 * binding one row first to a game with two screenshots and then to one with none.
 */
package com.quavizo.app.audit.view.game.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.yqsy.yuanqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameDesAdapterTest {

    @Test
    public void aRowBoundAgainToAGameWithoutScreenshotsShowsNone() {
        // A bare activity is enough to inflate the row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the game detail page binds it.
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditGameDesVo.class, new GameDesAdapter(activity)).build();
        AuditGameDesVo shots = new AuditGameDesVo();
        shots.setScreenshot(Arrays.asList("a.png", "b.png"));
        adapter.addItem(shots);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created and bound by hand with no layout pass, so the very same holder can
        // be bound twice.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        LinearLayout strip = row.itemView.findViewById(R.id.ll_game_info_pic);
        // Two screenshot URLs give two children in the strip.
        assertEquals(2, strip.getChildCount());

        // The row is used again for a game with no screenshots.
        adapter.getItems().set(0, new AuditGameDesVo());
        adapter.bindViewHolder(row, 0);
        // Zero children shows the earlier images were removed rather than left over from the first
        // bind.
        assertEquals(0, strip.getChildCount());
    }
}
