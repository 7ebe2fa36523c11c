/*
 * Shows the rebate section: a fixed title, an empty item row, and both rebate texts joined and
 * rendered as HTML in the folding text, whose own title is hidden.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.detail.GameRebateVo;
import com.yqsy.yuanqi.R;

/**
 * Detail page section: the rebate texts (HTML), the limited-time one first.
 */
public class GameRebateBinder extends BaseRecyclerAdapter<GameRebateVo, GameSectionHolder> {

    public GameRebateBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameSectionHolder holder, @NonNull GameRebateVo vo) {
        holder.titleView.setText("返利");
        // The item row is only cleared; this section puts nothing in it.
        holder.itemsLayout.removeAllViews();
        // The two texts are appended with nothing between them. An empty or null text is skipped,
        // and if both are, the folding text gets an empty result.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(vo.getRebate_flash_content())) {
            content.append(vo.getRebate_flash_content());
        }
        if (!TextUtils.isEmpty(vo.getRebate_content())) {
            content.append(vo.getRebate_content());
        }
        holder.expandView.setContent(Html.fromHtml(content.toString()));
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
