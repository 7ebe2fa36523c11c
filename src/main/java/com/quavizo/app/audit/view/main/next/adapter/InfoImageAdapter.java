/*
 * Binds a list of info items into rows that show a date, a title and one picture sized to half the
 * screen width. The recycler gets a holder through getItemViewType and onCreateItemViewHolder, and
 * bindItemViewHolder then fills it. Filling starts an asynchronous Glide load whose callback
 * resizes the image view to the bitmap's aspect ratio and scales the bitmap to match. The list is
 * kept by reference, and one slot past its end is counted for the footer that the base class
 * handles.
 */
package com.quavizo.app.audit.view.main.next.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoImageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private Activity activity;

    private List<InfoNew> infoList;

    public InfoImageAdapter(Activity activity, List<InfoNew> infoList) {
        this.activity = activity;
        this.infoList = infoList;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageHolder infoHolder = (ImageHolder) viewHolder;
        InfoNew info = infoList.get(position);
        //显示日期
        infoHolder.date.setText(info.getDate());
        //显示标题
        infoHolder.title.setText(info.title);
        //显示图片
        loadImage(activity,info.pic,infoHolder.picture);
    }

    /**
     * Glide decodes the url into a Bitmap and calls onResourceReady once it is ready, so the view
     * is sized only after the image arrives and not when the row is bound.
     */
    private void loadImage(Context context,String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                // 宽度为屏幕一半，高度按图片比例
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The height keeps the bitmap's aspect ratio at half the screen width: an 800x600
                // bitmap on a 1080-pixel-wide screen gives 600/800*1080/2 = 405.
                layoutParams.height = (int) ((float)bitmap.getHeight() / bitmap.getWidth() * ScreenUtil.getScreenWidth(context) / 2.0f);
                layoutParams.width = ScreenUtil.getScreenWidth(context) / 2;
                imageView.setLayoutParams(layoutParams);
                // The bitmap is scaled to exactly the new view size, 540x405 in the example above,
                // so the view shows it without stretching it again.
                bitmap = scaleBitmap(bitmap, layoutParams.width, layoutParams.height);
                imageView.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One extra slot past the end of the list is reserved for the footer row.
        return infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The base class's type goes only to the last slot, and only while the inherited
        // isFootViewShow flag is set; every other position uses its own index as its type.
        if (isFootViewShow && position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ImageHolder(view);
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView picture;
        public TextView date;
        public TextView title;

        public ImageHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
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

    /**
     * Stretches origin by separate x and y factors to exactly newWidth by newHeight; for 800x600
     * to 540x405 both factors are 0.675. Passing true as the filter flag makes createBitmap smooth
     * the result with bilinear sampling.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

}
