/*
 * Shows a fixed header row from item_information_title for an InformationTitleVo. Nothing is bound
 * from the data, so every such row looks the same.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

public class InformationTitleAdapter
        extends AuditBaseAdapter<InformationTitleVo, InformationTitleAdapter.InformationTitleViewHolder> {

    public InformationTitleAdapter(Context context) {
        super(context);
    }

    /**
     * Nothing is read from vo, so the layout's static content is shown exactly as inflated, and
     * recycling needs no reset.
     */
    @Override
    protected void bindViewHolder(@NonNull InformationTitleViewHolder holder, @NonNull InformationTitleVo vo) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////

    public class InformationTitleViewHolder extends BaseViewHolder {

        /**
         * The holder keeps no view references because bindViewHolder sets nothing.
         */
        public InformationTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public InformationTitleViewHolder createViewHolder(View view) {
        return new InformationTitleViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // Layout that the base adapter inflates for each header row.
        return R.layout.item_information_title;
    }
}
