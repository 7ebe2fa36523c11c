/*
 * Binds a game welfare item by rendering its benefit content as HTML into an expandable text view
 * with its title hidden.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.widget.expand.ExpandTextView;

public class GameWelfareAdapter extends BaseRecyclerAdapter<AuditGameWelfareVo, GameWelfareAdapter.WelfareViewHolder> {

    public GameWelfareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull WelfareViewHolder holder, @NonNull AuditGameWelfareVo data) {
        String content = data.getBenefit_content();
        // Null or empty content skips both calls and leaves the text view as it is. Html.fromHtml
        // turns the HTML tags into styled text.
        if (!TextUtils.isEmpty(content)) {
            holder.welfareText.setContent(Html.fromHtml(content));
            holder.welfareText.setTitleVisibility(View.GONE);
        }
    }

    @Override
    public WelfareViewHolder createViewHolder(View view) {
        return new WelfareViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_welfare;
    }

    public class WelfareViewHolder extends BaseViewHolder {
        private ExpandTextView welfareText;

        public WelfareViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder by the id etv, the same id the description and rebate rows
            // use.
            welfareText = (ExpandTextView) findView(R.id.etv);

        }
    }
}
