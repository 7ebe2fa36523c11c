/*
 * Renders a single tappable row from item_load_more for a LoadMoreVo. Tapping its root layout
 * opens a new AuditInformationListFragment through the host fragment. The data object is never
 * read, so the row is the same whatever it contains.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.view.information.AuditInformationListFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;

public class LoadMoreAdapter extends BaseRecyclerAdapter<LoadMoreVo, LoadMoreAdapter.LoadMoreViewHolder> {

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull LoadMoreViewHolder holder, @NonNull LoadMoreVo vo) {

        // The listener is set again on every bind; if there is no host fragment when the tap
        // happens, nothing opens.
        holder.container.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.start(new AuditInformationListFragment());
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////

    public class LoadMoreViewHolder extends com.quavizo.app.base.adapter.BaseViewHolder {

        private LinearLayout container;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);

            // The root layout ll_rootview is the tap target wired in bindViewHolder.
            container = findView(R.id.ll_rootview);

        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public LoadMoreViewHolder createViewHolder(View view) {
        return new LoadMoreViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_load_more;
    }
}
