/*
 * Adapter whose rows only show the item_no_more_data layout. It gives BaseRecyclerAdapter that
 * layout id and a holder with no extra views, and it reads nothing from the NoMoreDataVo.
 */
package com.quavizo.app.core.view.main.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;

/**
 * 无更多数据 适配器
 */

public class NoMoreDataAdapter extends BaseRecyclerAdapter<NoMoreDataVo, NoMoreDataAdapter.NoMoreDataViewHolder> {

    public NoMoreDataAdapter(Context context) {
        super(context);
    }

    @Override
    public NoMoreDataViewHolder createViewHolder(View view) {
        return new NoMoreDataViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_no_more_data;
    }

    /**
     * Left empty because the row has no content that depends on the data.
     */
    @Override
    protected void bindViewHolder(@NonNull NoMoreDataViewHolder holder, @NonNull NoMoreDataVo data) {
    }

    public class NoMoreDataViewHolder extends BaseViewHolder {

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

}
