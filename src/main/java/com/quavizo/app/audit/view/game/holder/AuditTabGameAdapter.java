/*
 * Shows a game page's hot and new game lists under two tab labels, drawing only one list at a
 * time. bind wires both labels and then shows the hot list. showTab recolours the labels and
 * rebuilds the list rows from item_audit_game through AuditGameInfoAdapter.bindGame. Each row's
 * tap opens that game's detail.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * The hot and new games of a game page under two tabs ("热门" shown first); a game opens its
 * detail.
 */
public class AuditTabGameAdapter extends AuditBaseAdapter<AuditTabGameInfoVo, BaseViewHolder> {

    public AuditTabGameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_tab_game;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditTabGameInfoVo data) {
        TextView hot = holder.findView(R.id.tv_tab_hot);
        TextView newest = holder.findView(R.id.tv_tab_new);
        // The listeners capture this bind's holder and lists, and a later bind replaces them, so a
        // reused holder never shows an old item's games.
        hot.setOnClickListener(v -> showTab(holder, hot, newest, data.getHot()));
        newest.setOnClickListener(v -> showTab(holder, newest, hot, data.getNewest()));
        // Every bind starts on the hot tab, so a choice of the new tab is lost when the row is
        // bound again.
        showTab(holder, hot, newest, data.getHot());
    }

    private void showTab(BaseViewHolder holder, TextView selected, TextView other, List<AuditGameInfoVo> games) {
        // Colour is the only mark of the selected tab: black for selected, gray for the other.
        selected.setTextColor(Color.BLACK);
        other.setTextColor(Color.GRAY);
        LinearLayout list = holder.findView(R.id.ll_game_list);
        // Switching tabs rebuilds the list from scratch.
        list.removeAllViews();
        if (games == null) {
            return;
        }
        for (AuditGameInfoVo game : games) {
            // Inflated from item_audit_game because bindGame looks up that layout's ids.
            View row = LayoutInflater.from(context).inflate(R.layout.item_audit_game, list, false);
            AuditGameInfoAdapter.bindGame(row, game);
            row.setOnClickListener(v -> startGameDetail(game.getGameid(), game.getGame_type()));
            list.addView(row);
        }
    }
}
