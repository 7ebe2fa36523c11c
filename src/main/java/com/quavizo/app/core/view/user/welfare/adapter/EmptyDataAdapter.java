/*
 * Binds an EmptyDataVo into a placeholder row built from the empty_data_view layout. The row shows
 * an optional description and an icon, and can be reshaped by the data's layout hook and layout
 * width. When the layout manager is a staggered grid, the row is stretched across all columns once
 * it is attached. Failures while binding are logged and leave that part of the row as it was, so
 * one bad value does not stop the list from drawing.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.glide.GlideUtils;

public class EmptyDataAdapter extends BaseRecyclerAdapter<EmptyDataVo, EmptyDataAdapter.EmptyViewHolder> {

    public EmptyDataAdapter(Context context) {
        super(context);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull EmptyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Full span makes the placeholder cover every column of a staggered grid instead of
        // sitting in one cell; other layout managers are left untouched.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }

    @Override
    protected void bindViewHolder(@NonNull EmptyViewHolder holder, @NonNull EmptyDataVo data) {

        // A null or empty word hides the description entirely rather than showing a blank line.
        if (TextUtils.isEmpty(data.getEmptyWord())) {
            holder.errorDesc.setVisibility(View.GONE);
        } else {
            //显示空数据描述
            holder.errorDesc.setVisibility(View.VISIBLE);
            // getResEmptyWordColor must be a colour resource id; if lookup throws, the description
            // is hidden instead of shown in a wrong colour.
            try {
                holder.errorDesc.setText(data.getEmptyWord());
                holder.errorDesc.setTextColor(ContextCompat.getColor(mContext,data.getResEmptyWordColor()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.errorDesc.setVisibility(View.GONE);
            }
        }

        // Any exception in this block is only logged, so the steps after the failing one are
        // skipped for this bind.
        try {
            //设置空数据图标
            GlideUtils.loadResourceCenterCrop(mContext, data.getEmptyResourceId(), holder.errorIcon);
            holder.errorIcon.setImageResource(data.getEmptyResourceId());

            // The optional hook sees the holder before the root's size and padding are set below,
            // so changes it makes to those two are overwritten.
            if (data.getOnLayoutListener() != null) {
                data.getOnLayoutListener().onLayout(holder);
            }

            // Any layout width other than 2 fills the parent with zero top padding; e.g. 0 gives
            // MATCH_PARENT height and padding 0, while 2 gives WRAP_CONTENT and the data's padding
            // top.
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            int paddingTop = 0;
            int layoutWidth = data.getLayoutWidth();
            // layout type 2 wraps the content height and applies the top padding
            if (layoutWidth == 2) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                paddingTop = data.getPaddingTop();
            }
            holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Top padding is set on every bind so a recycled row does not keep a previous item's
            // padding.
            holder.rootView.setPadding(0, paddingTop, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EmptyViewHolder createViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_data_view;
    }

    /**
     * Finds the root, icon and description views once per created holder and makes the root
     * transparent.
     */
    public class EmptyViewHolder extends BaseViewHolder {

        private LinearLayout rootView;
        private ImageView errorIcon;
        private TextView errorDesc;

        public EmptyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_rootView);
            errorIcon = view.findViewById(R.id.iv_error_icon);
            errorDesc = view.findViewById(R.id.tv_error_desc);
            rootView.setBackgroundColor(ContextCompat.getColor(EmptyDataAdapter.this.mContext,R.color.transparent));
        }
    }
}
