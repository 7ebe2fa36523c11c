package com.quavizo.app.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.yqsy.yuanqi.R;

/**
 * Binds the rows of one item class in a MultiTypeAdapter: gives the row layout, makes its holder
 * and fills it from an item. The hosting fragment is the adapter's tag R.id.tag_fragment.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> {

    /**
     * context and mContext hold the same value, as do fragment and mFragment. Subclasses may read
     * either name.
     */
    protected Context context;
    protected Context mContext;
    protected BaseFragment fragment;
    protected BaseFragment mFragment;
    /** Position of the row being bound, and the number of rows of the list. */
    protected int position;
    /**
     * Set on each dispatchBind. Since one binder serves all rows, these are valid only during
     * bindViewHolder.
     */
    protected int itemCount;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View view);

    protected abstract void bindViewHolder(@NonNull VH holder, @NonNull T data);

    /** Called with each new row view, before its holder is made. */
    protected void onViewCreated(View view) {
    }

    /** A step a binder may run on its holder while binding; nothing by default. */
    protected void bindHolder(VH holder) {
    }

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    /** Takes the hosting fragment from the adapter's tag. */
    public void attach(MultiTypeAdapter adapter) {
        Object tag = adapter.getTag(R.id.tag_fragment);
        // Null when the tag is unset or is not a BaseFragment, so binders must allow a null
        // fragment.
        fragment = tag instanceof BaseFragment ? (BaseFragment) tag : null;
        mFragment = fragment;
    }

    public VH dispatchCreate(ViewGroup parent) {
        // Inflated against the parent for its layout params, but not attached, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        onViewCreated(view);
        return createViewHolder(view);
    }

    public void dispatchBind(VH holder, T data, int position, int itemCount) {
        this.position = position;
        this.itemCount = itemCount;
        bindViewHolder(holder, data);
    }
}
