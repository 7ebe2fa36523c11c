/*
 * Builds the horizontal banner strip from an AuditBannerListVo, adding one rounded, centre-cropped
 * ImageView per banner to the strip's container. Each image's click calls jumpWithParam with that
 * banner's page type and parameter.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

/**
 * The banner strip on top of a game page: one picture a banner, each starting its jump.
 */
public class AuditBannerAdapter extends AuditBaseAdapter<AuditBannerListVo, BaseViewHolder> {

    public AuditBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_strip;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditBannerListVo data) {
        LinearLayout container = holder.findView(R.id.ll_item_container);
        // Holders are reused, so the previous item's images are removed before new ones are added.
        container.removeAllViews();
        // A null list leaves an empty strip.
        if (data.getList() == null) {
            return;
        }
        // Each banner is four fifths of the screen width and two fifths of that tall. On a 1080 px
        // screen that is 864 px by 345 px, the height rounded down by integer division.
        int width = ScreenUtil.getScreenWidth(context) * 4 / 5;
        for (AuditBannerVo banner : data.getList()) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadRoundedImage(context, banner.getPic(), image, R.mipmap.img_placeholder_h);
            image.setOnClickListener(v -> jumpWithParam(banner.getPage_type(), banner.getParam()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 2 / 5);
            // The 8 dp right margin keeps the banners apart.
            params.rightMargin = ScreenUtil.dp2px(context, 8);
            container.addView(image, params);
        }
    }
}
