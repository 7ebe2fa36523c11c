/*
 * Binds one EmptyDataVo per row into the empty_data_view layout. The icon is always set; the word
 * and its colour are set only when the word is non-empty.
 */
package com.quavizo.app.adapter.recycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The placeholder row of an empty nested list: the icon and, if set, the word of an EmptyDataVo.
 */
public class EmptyDataAdapter extends BaseSimpleAdapter<EmptyDataVo> {

    public EmptyDataAdapter(Context context, List<EmptyDataVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_data_view;
    }

    @Override
    public SimpleViewHolder createViewHolder(View view) {
        return new SimpleViewHolder(view);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, EmptyDataVo itemData, int position) {
        SimpleViewHolder row = (SimpleViewHolder) holder;
        ImageView icon = row.findView(R.id.iv_error_icon);
        TextView word = row.findView(R.id.tv_error_desc);
        icon.setImageResource(itemData.getEmptyResourceId());
        // A null or empty word hides the text view. Rows are recycled, so the other branch has to
        // set it VISIBLE again instead of relying on the layout's default.
        if (TextUtils.isEmpty(itemData.getEmptyWord())) {
            word.setVisibility(View.GONE);
        } else {
            word.setVisibility(View.VISIBLE);
            word.setText(itemData.getEmptyWord());
            // getResEmptyWordColor has to return a colour resource id, resolved against the
            // adapter's context. It is only read when a word is shown.
            word.setTextColor(ContextCompat.getColor(context, itemData.getResEmptyWordColor()));
        }
    }
}
