/*
 * Binds a game rebate item into an expandable text view and an apply button. The text is the flash
 * rebate content followed by the regular rebate content, rendered as HTML. The apply button is
 * hidden on every bind, and its listener sends taps to the fragment's login check.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.widget.expand.ExpandTextView;

public class GameRebateAdapter extends BaseRecyclerAdapter<AuditGameRebateVo, GameRebateAdapter.RebateViewHolder> {


    public GameRebateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull RebateViewHolder holder, @NonNull AuditGameRebateVo data) {
        StringBuilder sb = new StringBuilder();
        // Either part may be null or empty. Each is added only when present, with no separator
        // between them.
        if (!TextUtils.isEmpty(data.getRebate_flash_content())) {
            sb.append(data.getRebate_flash_content());
        }
        if (!TextUtils.isEmpty(data.getRebate_content())) {
            sb.append(data.getRebate_content());
        }
        String content = sb.toString();
        // When both parts are empty, the text view is left untouched.
        if (!TextUtils.isEmpty(content)) {
            holder.rebateText.setContent(Html.fromHtml(content));
            holder.rebateText.setTitleVisibility(View.GONE);
        }
        holder.applyRebateView.setVisibility(View.GONE);
        // Taps call the fragment's audit login check when a fragment is set.
        holder.applyRebateView.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.checkAuditLogin();
            }
        });
    }

    @Override
    public RebateViewHolder createViewHolder(View view) {
        return new RebateViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_rebate;
    }

    public class RebateViewHolder extends BaseViewHolder {
        private TextView applyRebateView;
        private ExpandTextView rebateText;

        public RebateViewHolder(View itemView) {
            super(itemView);
            applyRebateView = (TextView) findView(R.id.tv_apply_rebate);
            rebateText = (ExpandTextView) findView(R.id.etv);

        }
    }
}
