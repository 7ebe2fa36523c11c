/*
 * Lists AuditGameXhInfoVo.DataBean entries as selectable rows, each showing the display name and a
 * recharge total built from a string resource. Selection is not stored in the adapter. While
 * binding, it asks the hosting fragment, when that fragment is an
 * AuditTransactionChooseXhFragment, whether the entry's id is selected. It then paints the row's
 * background and icon from that answer.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionChooseXhFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.BaseViewHolder;

public class RecycleAccountAdapter extends AuditBaseAdapter<AuditGameXhInfoVo.DataBean, RecycleAccountAdapter.RecycleAccountViewHolder> {


    public RecycleAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public RecycleAccountViewHolder createViewHolder(View itemView) {
        return new RecycleAccountViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(@NonNull RecycleAccountViewHolder holder, @NonNull AuditGameXhInfoVo.DataBean data) {
        holder.xhAccountText.setText(data.getXh_showname());
        // The total is turned into a String and inserted into the string_xh_recharge_count
        // resource as its argument.
        holder.topUpText.setText(context.getResources().getString(R.string.string_xh_recharge_count, String.valueOf(data.getTotal())));
        holder.itemView.setEnabled(true);
        // fragment comes from the base adapter; when it is null or of another type, isSelected
        // stays false and the row is drawn unselected.
        BaseFragment fragment = this.fragment;
        boolean isSelected = false;
        if (fragment != null && fragment instanceof AuditTransactionChooseXhFragment) {
            isSelected = ((AuditTransactionChooseXhFragment) fragment).isSelectedItem(data.getId());
        }
        // Both branches set the background and the icon, so a reused row that was selected before
        // is reset when it now shows an unselected entry.
        if (isSelected) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fff8f1));
            holder.selectableIcon.setImageResource(R.mipmap.ic_recycle_account_selected);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.selectableIcon.setImageResource(R.mipmap.ic_recycle_account_enable_selected);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_layout_select_recycle;
    }

    public class RecycleAccountViewHolder extends BaseViewHolder {

        /**
         * Holds the child with id item_view; adapter code that writes holder.itemView reaches this
         * LinearLayout, not any itemView field inherited from BaseViewHolder.
         */
        private LinearLayout itemView;
        private ImageView selectableIcon;
        private TextView xhAccountText;
        private TextView topUpText;

        public RecycleAccountViewHolder(View itemView) {
            super(itemView);
            this.itemView = findViewById(R.id.item_view);

            selectableIcon = findViewById(R.id.iv_selectable);
            xhAccountText = findViewById(R.id.tv_xh_account);
            topUpText = findViewById(R.id.tv_xh_account_top_up);
        }


    }
}
