/*
 * Lists KefuPersionListVo staff in item_kefu_person rows and tracks one selected position. A tap
 * records the position and passes the view, position and bean to the MultiTypeAdapter listener.
 * The highlight is drawn from the selected position each time a row is bound. setData and clear
 * change the list without a notify call, which is left to the caller.
 */
package com.quavizo.app.core.view.kefu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.kefu.KefuPersionListVo;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

import java.util.List;

/** The staff grid of the customer-service screen: a tap picks (highlights) one to rate. */
public class KefuPersonAdapter extends RecyclerView.Adapter<KefuPersonAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list passed in is filled and emptied in place, so the caller's reference sees the same
     * changes.
     */
    private final List<KefuPersionListVo.DataBean> list;
    private MultiTypeAdapter.OnItemClickListener listener;
    /**
     * A value of -1 means no row is picked; clear and clearSelection reset it to that.
     */
    private int selected = -1;

    public KefuPersonAdapter(Context context, List<KefuPersionListVo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(MultiTypeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<KefuPersionListVo.DataBean> data) {
        // Appends after the existing rows; call clear first to replace them.
        list.addAll(data);
    }

    public void clear() {
        list.clear();
        selected = -1;
    }

    public void clearSelection() {
        selected = -1;
        // Rebinds every row, so the old highlight is removed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kefu_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KefuPersionListVo.DataBean bean = list.get(position);
        holder.name.setText(bean.getName());
        GlideUtils.loadImageDefault(context, bean.getIcon(), holder.icon);
        // On each bind, the picked row gets color_fff4e8 and every other row white.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, position == selected ? R.color.color_fff4e8 : R.color.white));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, while the bean is the one this row was bound to.
            selected = holder.getAdapterPosition();
            if (listener != null) {
                listener.onItemClick(v, selected, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_kefu_icon);
            name = itemView.findViewById(R.id.tv_kefu_name);
        }
    }
}
