/*
 * Binds info items into rows whose layout depends on how many of the three picture urls are set.
 * getItemViewType uses countPictures to return 0 to 3 as the view type. For that type,
 * onCreateItemViewHolder picks a two- or three-picture layout for 2 and 3 and a single-picture
 * layout otherwise. bindItemViewHolder fills the text and loads each non-empty picture through
 * Glide, and because a layout may lack some picture views, each picture slot is null-checked
 * before use. One slot past the end of the list is counted for the footer that the base class
 * handles.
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

public class InfoMultiImageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private Activity activity;

    private List<InfoNew> infoList;

    public InfoMultiImageAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    /**
     * 计算图片数量
     */
    private int countPictures(int position) {
        // The result runs from 0 to 3; an item with pic and pic3 set and pic2 empty gives 2 and so
        // gets the two-picture layout.
        int count = 0;
        if (!TextUtils.isEmpty(infoList.get(position).pic)) {
            count++;
        }
        if (!TextUtils.isEmpty(infoList.get(position).pic2)) {
            count++;
        }
        if (!TextUtils.isEmpty(infoList.get(position).pic3)) {
            count++;
        }
        return count;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MultiImageHolder infoHolder = (MultiImageHolder) viewHolder;
        InfoNew info = infoList.get(position);
        //显示日期
        infoHolder.date.setText(info.getDate());
        //显示标题
        infoHolder.title.setText(info.title);

        // An empty subtitle hides its view; a non-empty one shows it again.
        if (!TextUtils.isEmpty(info.title2)) {
            infoHolder.subtitle.setVisibility(View.VISIBLE);
            infoHolder.subtitle.setText(info.title2);
        } else {
            infoHolder.subtitle.setVisibility(View.GONE);
        }

        // findViewById returns null when the inflated layout has no view with that id, so this
        // check lets a layout without a given slot skip it. Setting VISIBLE undoes a GONE left by
        // an earlier binding of a recycled holder.
        if (!TextUtils.isEmpty(info.pic) && infoHolder.picture != null) {
            //显示图片
            infoHolder.picture.setVisibility(View.VISIBLE);
            // The application context ties the load to the application instead of the activity's
            // lifecycle. The placeholder shows until the bitmap arrives, and centerCrop fills the
            // view and trims what overflows.
            Glide.with(activity.getApplicationContext()).load(info.pic).asBitmap().centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(infoHolder.picture);
        } else {
            if (infoHolder.picture != null) {
                infoHolder.picture.setVisibility(View.GONE);
            }
        }

        // This follows the first picture's pattern: a two-picture item bound to the two-picture
        // layout fills img2 here, while the third slot below is hidden or absent.
        if (!TextUtils.isEmpty(info.pic2) && infoHolder.picture2 != null) {
            //显示图片2
            infoHolder.picture2.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).load(info.pic2).asBitmap().centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(infoHolder.picture2);
        } else {
            if (infoHolder.picture2 != null) {
                infoHolder.picture2.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(info.pic3) && infoHolder.picture3 != null) {
            //显示图片
            infoHolder.picture3.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).load(info.pic3).asBitmap().centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(infoHolder.picture3);
        } else {
            if (infoHolder.picture3 != null) {
                infoHolder.picture3.setVisibility(View.GONE);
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
        // While the footer is shown, its slot at the end takes the base class's type. Every other
        // position takes its picture count, so items with the same count share holders of one
        // layout.
        if (isFootViewShow) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                return countPictures(position);
            }
        } else {
            return countPictures(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Types 2 and 3 select the two- and three-picture layouts; any other value falls to the
        // single-picture layout, so items with zero or one picture both use it.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page2, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new MultiImageHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page3, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new MultiImageHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page1, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new MultiImageHolder(view);
        }
    }

    class MultiImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView picture;
        public ImageView picture2;
        public ImageView picture3;
        public TextView date;
        public TextView title;
        public TextView subtitle;

        public MultiImageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Binding null-checks only the picture fields, so every one of the three layouts must
            // contain the date, title and title2 ids or setText throws.
            picture = itemView.findViewById(R.id.img);
            picture2 = itemView.findViewById(R.id.img2);
            picture3 = itemView.findViewById(R.id.img3);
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
