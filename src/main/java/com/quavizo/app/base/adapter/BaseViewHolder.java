package com.quavizo.app.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one list row; looks its views up in the row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Same as findViewById. Both search this row only, and a wrong V fails with ClassCastException
     * at the caller.
     */
    public <V extends View> V findView(int id) {
        return itemView.findViewById(id);
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
