/*
 * Fills the shared detail section layout (GameSectionHolder) with the game's activities. The title
 * is fixed and the folding text is hidden. Each entry of getActivity() becomes one full-width
 * TextView that opens its url in BrowserActivity when tapped, and the lines are rebuilt on each
 * bind.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameActivityVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.yqsy.yuanqi.R;

/**
 * Detail page section: the game's activities, one line each; a tap opens the activity's page.
 */
public class GameActivityBinder extends BaseRecyclerAdapter<GameActivityVo, GameSectionHolder> {

    public GameActivityBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameSectionHolder holder, @NonNull GameActivityVo vo) {
        holder.titleView.setText("游戏活动");
        holder.expandView.setVisibility(View.GONE);
        // The old lines are removed first, so a rebound holder does not stack a second copy of the
        // list.
        holder.itemsLayout.removeAllViews();
        // Vertical orientation stacks the activities one per line, where the same layout holds a
        // horizontal row elsewhere.
        holder.itemsLayout.setOrientation(LinearLayout.VERTICAL);
        for (GameInfoVo.NewslistBean news : vo.getActivity()) {
            TextView line = new TextView(context);
            line.setText(news.getTitle());
            line.setTextSize(13);
            line.setPadding(0, 8, 0, 8);
            // Each lambda keeps its own entry, so a tap opens that line's url and no other.
            line.setOnClickListener(v -> BrowserActivity.start(context, news.getUrl()));
            holder.itemsLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public GameSectionHolder createViewHolder(View view) {
        return new GameSectionHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_section;
    }
}
