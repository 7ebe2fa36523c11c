/*
 * Shows a header row in a RecyclerView, using each item's description as its only content. Every
 * bind styles the text view in code: padding, colours, a 12sp text size, vertical centring and
 * width. Because each recycled row is restyled the same way, all rows look alike whatever they
 * showed before.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;

public class GameCollectionHeaderAdapter extends BaseRecyclerAdapter<AuditGameCollectionHeaderVo, GameCollectionHeaderAdapter.HeaderViewHolder> {

    public GameCollectionHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull HeaderViewHolder holder, @NonNull AuditGameCollectionHeaderVo data) {
        // Padding is given in dp and converted to pixels by multiplying by the display density. At
        // density 2 this gives 24 px left and right and 12 px top and bottom.
        float density = ScreenUtil.getDensity(context);
        holder.headerText.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        holder.headerText.setBackgroundColor(ContextCompat.getColor(context, R.color.audit_dark_color));
        holder.headerText.setTextColor(ContextCompat.getColor(context, R.color.audit_main_color));
        holder.headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.headerText.setGravity(Gravity.CENTER_VERTICAL);
        // The width is the full screen width in pixels rather than MATCH_PARENT, and the height
        // wraps the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.headerText.setLayoutParams(layoutParams);
        holder.headerText.setText(data.getDescription());
    }

    @Override
    public HeaderViewHolder createViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_collection_header;
    }

    public class HeaderViewHolder extends BaseViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The holder looks this view up once; bindViewHolder only restyles and refills it.
            headerText = (TextView) findView(R.id.tv_text);
        }
    }
}
