/*
 * Subclasses give the row layout, the holder that wraps an inflated row, and convert, which fills
 * a row. The adapter inflates the layout against the parent and binds each row with the item at
 * its index in the shared list.
 */
package com.quavizo.app.adapter.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavizo.app.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * A plain list adapter of one row kind over a list of items, for lists nested in a row.
 */
public abstract class BaseSimpleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * The list is kept as passed in, so addData and clearData change the caller's list too.
     * Neither notifies the RecyclerView, so callers must call a notify method afterwards.
     */
    protected List<T> list;

    public BaseSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId();

    public abstract SimpleViewHolder createViewHolder(View view);

    public abstract void convert(RecyclerView.ViewHolder holder, T itemData, int position);

    public void addData(List<T> data) {
        list.addAll(data);
    }

    public void clearData() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row root's layout params
        // without adding it to the parent; RecyclerView attaches it itself.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is passed on for rows whose look depends on their index.
        convert(holder, list.get(position), position);
    }

    public static class SimpleViewHolder extends BaseViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
