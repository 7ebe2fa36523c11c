/*
 * Binds info items into rows whose layout and picture style are chosen once, by the mode given to
 * the constructor, and not per item. Mode 1 inflates one layout and rounds the picture's corners,
 * mode 4 inflates another, and any other value uses the default layout. bindItemViewHolder then
 * fills the date and title and loads the picture through Glide with a centre crop and a
 * placeholder. One slot past the end of the list is counted for the footer that the base class
 * handles.
 */
package com.quavizo.app.audit.view.main.next.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoTypeAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private Activity activity;

    /**
     * This mode stays fixed for the adapter's lifetime; it is separate from the per-position types
     * that getItemViewType returns.
     */
    private int viewType = 0;

    private List<InfoNew> infoList;

    public InfoTypeAdapter(int viewType,Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
        this.viewType = viewType;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InfoTypeHolder infoHolder = (InfoTypeHolder) viewHolder;
        InfoNew info = infoList.get(position);
        //显示日期
        infoHolder.date.setText(info.getDate());
        //显示标题
        infoHolder.title.setText(info.title);
        // Only mode 1 rounds the corners, with the transform applied after centerCrop and 8 passed
        // as its argument. Mode 4 and the default layout get a plain centre crop.
        if (viewType == 1) {

            //显示图片圆角裁剪
            Glide.with(activity).load(info.pic).asBitmap().centerCrop()
                    .transform(new CenterCropRoundedCorners(activity, 8))
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(infoHolder.picture);
        }else{
            //显示图片
            Glide.with(activity).load(info.pic).asBitmap().centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(infoHolder.picture);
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
        // base class's type; other positions use their own index.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // this.viewType, the constructor's mode, picks the layout; the parameter of the same name
        // is not used.
        if (this.viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_2, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new InfoTypeHolder(view);
        }else if(this.viewType == 4){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_3, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new InfoTypeHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new InfoTypeHolder(view);
        }
    }

    class InfoTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView picture;
        public TextView date;
        public TextView title;

        public InfoTypeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Binding uses these fields without null checks, so each of the three layouts must
            // contain the img, date and title ids.
            picture = itemView.findViewById(R.id.img);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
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
