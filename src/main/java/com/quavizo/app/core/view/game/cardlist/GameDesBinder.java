/*
 * Fills the shared section layout with the game's screenshots in a horizontal row and its
 * description in the folding text, whose own title is hidden. Screenshots load center-cropped,
 * with a placeholder shown until they arrive. The row is rebuilt on every bind.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.detail.GameDesVo;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/**
 * Detail page section: a strip of screenshots and the folding description.
 */
public class GameDesBinder extends BaseRecyclerAdapter<GameDesVo, GameSectionHolder> {

    public GameDesBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameSectionHolder holder, @NonNull GameDesVo vo) {
        holder.titleView.setText("游戏简介");
        // The row is cleared before adding, so rebinding does not repeat the screenshots.
        holder.itemsLayout.removeAllViews();
        holder.itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With no screenshot list, the row stays empty and only the description shows.
        if (vo.getScreenshot() != null) {
            float density = context.getResources().getDisplayMetrics().density;
            for (String url : vo.getScreenshot()) {
                ImageView shot = new ImageView(context);
                GlideUtils.loadCenterCropImage(context, url, shot, R.mipmap.ic_placeholder);
                // Each shot is 120 by 200 dp with an 8 dp gap to its right; at density 3 that
                // comes to 360 by 600 px with a 24 px gap.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (120 * density), (int) (200 * density));
                params.rightMargin = (int) (8 * density);
                holder.itemsLayout.addView(shot, params);
            }
        }
        holder.expandView.setContent(vo.getGame_description());
        holder.expandView.setTitleVisibility(View.GONE);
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
