/*
 * Shows game search results as rows that carry only the game name. createViewHolder wraps each row
 * view in a holder that looks up the name view once, and bindViewHolder writes the
 * AuditGameInfoVo's name into it on every bind.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

public class SearchGameAdapter extends AuditBaseAdapter<AuditGameInfoVo,SearchGameAdapter.SearchGameViewHolder>
{
    public SearchGameAdapter(Context context) {
        super(context);
    }
    @Override
    public SearchGameViewHolder createViewHolder(View itemView) {
        return new SearchGameAdapter.SearchGameViewHolder(itemView);
    }
    @Override
    protected void bindViewHolder(@NonNull SearchGameAdapter.SearchGameViewHolder holder, @NonNull AuditGameInfoVo data) {
         // Only the name is bound, so it is the one value replaced when a row is reused for
         // another result.
         holder.gameNameText.setText(data.getGamename());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_new_search_game;
    }

    public class SearchGameViewHolder extends BaseViewHolder {
        private TextView gameNameText;

        public SearchGameViewHolder(View itemView) {
            super(itemView);
            gameNameText = findViewById(R.id.tv_game_name);
        }
    }

}
