/*
 * Shows the pictures picked for a review, held in the given list, and keeps the add cell as its
 * last entry. Callers append new pictures with addData, which puts them after the add cell. They
 * then call afterDataChanged, which moves that cell back to the end and refreshes the whole list.
 * The add cell starts the picker for the fragment with request code 17, and the picker's results
 * come back to that fragment under that code.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The pictures picked for a review: each local picture (type 0) as a thumbnail, and the add cell
 * (type 1), kept last, which opens the picture picker for the fragment (request 17).
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Fragment fragment;
    private final Context context;
    private final List<ThumbnailBean> dataList;

    public ThumbnailAdapter(Fragment fragment, List<ThumbnailBean> dataList) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.dataList = dataList;
    }

    public List<ThumbnailBean> getDataList() {
        return dataList;
    }

    /**
     * Does not notify the view; afterDataChanged does that.
     */
    public void addData(List<ThumbnailBean> list) {
        dataList.addAll(list);
    }

    /** Moves the add cell back to the end after pictures were added. */
    public void afterDataChanged() {
        // Only the first type-1 entry moves, and with no add cell nothing is notified. Example:
        // [add, a, b] becomes [a, b, add].
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getType() == 1) {
                dataList.add(dataList.remove(i));
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailBean bean = dataList.get(position);
        ImageView image = holder.itemView.findViewById(R.id.iv_thumbnail);
        // Cleared on picture cells, so a recycled view that used to be the add cell no longer
        // opens the picker.
        holder.itemView.setOnClickListener(bean.getType() == 1 ? v -> ImageSelector.builder().start(fragment, 17) : null);
        if (bean.getType() == 1) {
            image.setImageResource(R.mipmap.ic_thumbnail_add);
        } else {
            GlideUtils.loadFileImage(context, bean.getLocalUrl(), image);
        }
    }
}
