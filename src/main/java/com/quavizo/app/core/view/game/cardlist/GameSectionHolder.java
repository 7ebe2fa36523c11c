package com.quavizo.app.core.view.game.cardlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.widget.expand.ExpandTextView;
import com.yqsy.yuanqi.R;

/** A titled section of the detail page (item_game_detail_section): a row of items and a folding text. */
public class GameSectionHolder extends BaseViewHolder {
    /**
     * The detail-page binders share this holder. Each bind sets itemsLayout's orientation again
     * and clears its children.
     */
    final TextView titleView;
    final LinearLayout itemsLayout;
    final ExpandTextView expandView;

    public GameSectionHolder(View view) {
        super(view);
        titleView = findViewById(R.id.tv_section_title);
        itemsLayout = findViewById(R.id.ll_section_items);
        expandView = findViewById(R.id.etv);
    }
}
