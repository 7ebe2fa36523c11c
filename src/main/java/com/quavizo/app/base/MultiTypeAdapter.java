/*
 * Shows a list of mixed item classes by handing each row to the binder bound to that row's class.
 * Builder.bind fills a TypeRegistry, and build hands that registry to the adapter, so the
 * registry's index for a class becomes the view type of its rows. getItemViewType finds that
 * index, and onCreateViewHolder, onBindViewHolder and onViewAttachedToWindow turn it back into the
 * binder. Each lookup re-attaches the binder, so tags set at any time reach it.
 */
package com.quavizo.app.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.base.registry.TypeRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items of several classes, each class shown by the binder bound to it (exact class).
 * Tags set on the adapter reach the binders (R.id.tag_fragment is their hosting fragment).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Maps item classes to binders; the registry's index for a class is the RecyclerView view type
     * of that class's rows.
     */
    private final TypeRegistry registry;
    private final List<Object> items = new ArrayList<>();
    /**
     * Keyed by int ids such as R.id.tag_fragment; getTag gives null for a key that was never set.
     */
    private final SparseArray<Object> tags = new SparseArray<>();
    private OnItemClickListener onItemClickListener;

    private MultiTypeAdapter(TypeRegistry registry) {
        this.registry = registry;
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    /** The items shown; changes to it show after a notify call. */
    public List<Object> getItems() {
        return items;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public void addAllData(List<?> list) {
        items.addAll(list);
    }

    public void clear() {
        items.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class alone, so all rows of one class share a view type
        // and their holders are recycled only among themselves.
        int type = registry.indexOfType(items.get(position).getClass());
        if (type == -1) {
            throw new IllegalStateException("No binder for " + items.get(position).getClass().getName());
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    private BaseRecyclerAdapter<Object, BaseViewHolder> binder(int viewType) {
        // This unchecked cast holds because Builder.bind pairs each class with a binder for it,
        // and getItemViewType chose this type from the item's own class.
        BaseRecyclerAdapter<Object, BaseViewHolder> binder = (BaseRecyclerAdapter<Object, BaseViewHolder>) registry.getAdapter(viewType);
        // Re-reading R.id.tag_fragment here on every lookup means a fragment tag set after build
        // still reaches the binder.
        binder.attach(this);
        return binder;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binder(viewType).dispatchCreate(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object item = items.get(position);
        // Set before the binder binds, so a binder's own row click wins.
        if (onItemClickListener != null) {
            // The lambda keeps the position and item of this bind, so a click reports them until
            // the row is bound again.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, item));
        }
        // dispatchBind stores the position and current list size on the binder, so it can tell,
        // for example, that position 4 of 5 is the last row.
        binder(holder.getItemViewType()).dispatchBind(holder, item, position, items.size());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        binder(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
    }

    /** Binds item classes to their binders, then builds the adapter. */
    public static class Builder<T> {

        private final TypeRegistry registry = new TypeRegistry();

        /**
         * E extends T keeps each bound class within the builder's item type and ties the binder to
         * that same class.
         */
        public <E extends T> Builder<T> bind(Class<? extends E> type, BaseRecyclerAdapter<E, ?> binder) {
            registry.register(type, binder);
            return this;
        }

        public MultiTypeAdapter build() {
            // The adapter keeps this builder's registry object itself, so classes bound on the
            // builder after build also apply to it.
            return new MultiTypeAdapter(registry);
        }
    }
}
