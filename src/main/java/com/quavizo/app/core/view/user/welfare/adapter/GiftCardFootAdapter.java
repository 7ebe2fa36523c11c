/*
 * Supplies the gift card list's footer row, which only inflates a fixed layout. Nothing is bound
 * per item, so the `GiftCardFootVo` passed in is ignored. The view holder just wraps the inflated
 * view.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.welfare.GiftCardFootVo;

public class GiftCardFootAdapter extends BaseRecyclerAdapter<GiftCardFootVo, GiftCardFootAdapter.GiftCardFootViewHolder> {

    public GiftCardFootAdapter(Context context) {
        super(context);
    }

    @Override
    public GiftCardFootViewHolder createViewHolder(View view) {
        return new GiftCardFootViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull GiftCardFootViewHolder holder, @NonNull GiftCardFootVo data) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_card_footer;
    }

    public class GiftCardFootViewHolder extends BaseViewHolder {

        public GiftCardFootViewHolder(View view) {
            super(view);
        }
    }

}
