/*
 * Binds a list of SettingItemVo rows to setting item views. getLayoutId supplies the row layout
 * and createViewHolder wraps a row view. bindViewHolder then copies each item's main and secondary
 * text into the two views that the holder looked up once.
 */
package com.quavizo.app.core.view.setting.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.setting.SettingItemVo;

public class SettingItemAdapter extends BaseRecyclerAdapter<SettingItemVo, SettingItemAdapter.SettingItemHolder> {


    public SettingItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_layout_setting;
    }

    @Override
    public SettingItemHolder createViewHolder(View v) {
        return new SettingItemHolder(v);
    }

    @Override
    protected void bindViewHolder(@NonNull SettingItemHolder holder, @NonNull SettingItemVo data) {
        holder.title.setText(data.getTxt());
        holder.subTitle.setText(data.getSubTxt());
    }

    /**
     * An inner (non-static) holder. It finds both text views once in its constructor, so each bind
     * only has to set text.
     */
    public class SettingItemHolder extends BaseViewHolder {

        private TextView title;
        private TextView subTitle;

        public SettingItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_txt);
            subTitle = itemView.findViewById(R.id.tv_sub_txt);
        }
    }
}
