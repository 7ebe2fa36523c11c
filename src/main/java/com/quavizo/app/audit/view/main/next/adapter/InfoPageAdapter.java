/*
 * Binds info items into rows of a single layout that show a date, a title, a subtitle and, when a
 * url is set, a centre-cropped picture loaded through Glide. getItemViewType gives each position
 * its own index as its type, except for the footer slot. onCreateItemViewHolder inflates the same
 * layout whatever the type. One slot past the end of the list is counted for the footer that the
 * base class handles.
 */
package com.quavizo.app.audit.view.main.next.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoPageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private Activity activity;

    private List<InfoNew> infoList;

    public InfoPageAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PageHolder infoHolder = (PageHolder) viewHolder;
        InfoNew info = infoList.get(position);
        //显示日期
        infoHolder.date.setText(info.getDate());
        //显示标题
        infoHolder.title.setText(info.title);
        //显示副标题
        infoHolder.subtitle.setText(info.title2);

        // A null picture view, which findViewById gives when the layout has no img id, is skipped;
        // an empty url hides the view.
        if (!TextUtils.isEmpty(info.pic) && infoHolder.picture != null){
            //显示图片
            Glide.with(activity.getApplicationContext()).load(info.pic).asBitmap().centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(infoHolder.picture);
        }else{
            if (infoHolder.picture != null) {
                infoHolder.picture.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot past the end of the list is reserved for the footer row.
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot, and only while the inherited isFootViewShow flag is set, takes the
        // base class's type.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here; every item row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page_hz, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PageHolder(view);
    }

    class PageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView picture;
        public TextView date;
        public TextView title;
        public TextView subtitle;

        public PageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            picture = itemView.findViewById(R.id.img);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the item is no longer in
            // the adapter, and that value reaches the listener unchanged.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

    }
}
