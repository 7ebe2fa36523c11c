/*
 * Binds one InformationVo per row as an image card with a title; tapping either one opens the
 * item's URL in BrowserActivity. The image is loaded with Glide as a centre-cropped, rounded
 * bitmap into a SimpleTarget kept on the holder. When the bitmap arrives, the ImageView's height
 * is set so the image keeps its aspect ratio at the card's width. Because holders are recycled,
 * the previous target is cleared before a new request starts, so a late result from an earlier
 * binding is not applied.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.RoundedCornersTransformation2;

public class InformationAdapter extends AuditBaseAdapter<InformationVo, InformationAdapter.InformationViewHolder> {
    public InformationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull InformationViewHolder holder, @NonNull InformationVo vo) {
        // The image and the title share one handler, and the vo captured here is this binding's
        // item.
        holder.image.setOnClickListener(v -> openInformation(vo));
        holder.title.setOnClickListener(v -> openInformation(vo));

        //加载图片
        BitmapTypeRequest<String> drawableRequestBuilder = Glide.with(context)
                .load(vo.getPic())
                .asBitmap();

        drawableRequestBuilder.centerCrop();
        drawableRequestBuilder.transform(new RoundedCornersTransformation2(context, 5));
        //设置占位
        drawableRequestBuilder.placeholder(R.mipmap.img_placeholder_v_2);

        // On the first bind there is no target yet. On later binds the old request is cleared and
        // the placeholder is shown at once, so the previous item's image does not linger while the
        // new one loads.
        if (holder.imageTarget != null) {
            Glide.clear(holder.imageTarget);
            holder.image.setImageResource(R.mipmap.img_placeholder_v_2);
        }
        holder.imageTarget = drawableRequestBuilder.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                // Card width is the screen width minus 14 dp on each side, and height is that
                // width divided by the bitmap's width/height ratio. For example, a 1080 px screen
                // at density 3 gives 1080 − 84 = 996 px; an 800×400 bitmap has ratio 2, so the
                // image is 498 px tall.
                int screenWidth = ScreenUtil.getScreenWidth(context);
                int cardViewWidth = screenWidth - ScreenUtil.dp2px(context, 14) * 2;
                float bitmapScaleRatio = 1.0f * bitmap.getWidth() / (bitmap.getHeight() * 1.0f);
                int cardViewHeight = (int) (cardViewWidth / bitmapScaleRatio);
                // The cast requires the ImageView's parent to be a LinearLayout. Only the height
                // is changed; the width stays as the layout defines it.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                layoutParams.height = cardViewHeight;
                holder.image.setLayoutParams(layoutParams);
                holder.image.setImageBitmap(bitmap);
            }
        });

        holder.title.setText(vo.getTitle());
    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////

    public class InformationViewHolder extends BaseViewHolder {

        private ImageView image;
        private TextView title;
        /**
         * Glide target for the current load; it is replaced on each bind and kept so the next bind
         * can clear it.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public InformationViewHolder(View itemView) {
            super(itemView);
            image = findView(R.id.iv_image);
            title = findView(R.id.tv_title);
        }
    }

    private void openInformation(@NonNull InformationVo vo) {
        // A host fragment is needed to reach the activity; with none, the tap is ignored.
        if (fragment != null) {
            BrowserActivity.start(fragment.getActivity(), vo.getUrl());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public InformationViewHolder createViewHolder(View view) {
        return new InformationViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_information;
    }
}
