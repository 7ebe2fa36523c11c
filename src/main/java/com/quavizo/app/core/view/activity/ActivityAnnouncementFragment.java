/*
 * Lists the activity announcements on a paged list screen. createAdapter binds each
 * ActivityListVo.DataBean to ActivityBinder, and load asks the view model for the page held in the
 * inherited page field. A reply that passes isPageOk goes to showPage. Each row shows a picture,
 * title and time, and a tap opens its url in BrowserActivity.
 */
package com.quavizo.app.core.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.activity.ActivityListVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.activity.ActivityViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/**
 * "活动公告": the activities (ActivityViewModel.loadActivities), paged; a tap opens the entry's page.
 */
public class ActivityAnnouncementFragment extends PagedListFragment<ActivityViewModel> {

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>()
                .bind(ActivityListVo.DataBean.class, new ActivityBinder(_mActivity))
                .build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("活动公告");
        setRefresh();
    }

    @Override
    protected void load() {
        // The first argument is always 1. page and getPageCount() come from PagedListFragment,
        // which decides which page load asks for.
        mViewModel.loadActivities(1, page, getPageCount(), new DataCallback<ActivityListVo>() {
            @Override
            public void onSuccess(ActivityListVo data) {
                // A reply that fails isPageOk is dropped here without a message of its own.
                if (!isPageOk(data)) {
                    return;
                }
                showPage(data.getData(), "1");
            }
        });
    }

    /** An entry: picture, title and time. */
    static class ActivityBinder extends BaseRecyclerAdapter<ActivityListVo.DataBean, ActivityBinder.Holder> {

        ActivityBinder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_list_activity;
        }

        @Override
        public Holder createViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        protected void bindViewHolder(@NonNull Holder holder, @NonNull ActivityListVo.DataBean item) {
            GlideUtils.loadCenterCropImage(context, item.getPic(), holder.pic, R.mipmap.img_placeholder_v_2);
            holder.title.setText(item.getTitle());
            holder.time.setText(item.getTime());
            // The listener is set again on every bind, so a recycled row opens the url of the item
            // it now shows, not the item it showed before.
            holder.itemView.setOnClickListener(v -> BrowserActivity.start(context, item.getUrl()));
        }

        static class Holder extends BaseViewHolder {
            /**
             * Field initializers run right after super(view) returns, so the row view has already
             * been handed to BaseViewHolder when these lookups run.
             */
            final ImageView pic = findViewById(R.id.pic);
            final TextView title = findViewById(R.id.title);
            final TextView time = findViewById(R.id.time);

            Holder(View view) {
                super(view);
            }
        }
    }
}
