/*
 * Binds a game description item: a horizontal strip of screenshot thumbnails, built in code on
 * each bind, and an expandable description text. Tapping a screenshot opens the image preview over
 * all of that item's screenshots, starting at the one tapped. The two-argument constructor can
 * hide the info title on every row. The one-argument constructor leaves the title as the layout
 * defines it.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.widget.expand.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class GameDesAdapter extends BaseRecyclerAdapter<AuditGameDesVo, GameDesAdapter.DesViewHolder> {
    /**
     * Set only through the constructor; when true, every bound row hides its info title.
     */
    private boolean infoTitleHidden = false;
    private float density;

    public GameDesAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    @Override
    protected void bindViewHolder(@NonNull DesViewHolder holder, @NonNull AuditGameDesVo data) {
        // When the layout has no screenshot strip, the screenshots are skipped.
        if (holder.screenshotsLayout != null) {
            showScreenshots(holder, data.getScreenshot());
        }
        if (infoTitleHidden) {
            holder.infoTitle.setVisibility(View.GONE);
        }
        holder.descriptionView.setContent(data.getGame_description());
        holder.descriptionView.setTitleVisibility(View.GONE);
    }

    public GameDesAdapter(Context context, boolean infoTitleHidden) {
        super(context);
        density = ScreenUtil.getDensity(context);
        this.infoTitleHidden = infoTitleHidden;
    }

    private void showScreenshots(DesViewHolder holder, List<String> shotImgUrl) {
        // The strip is cleared first, so a recycled row keeps no screenshots from earlier data.
        holder.screenshotsLayout.removeAllViews();
        if (shotImgUrl != null && shotImgUrl.size() > 0) {
            // The strip's width is 152dp per screenshot plus a quarter of 152dp, converted to
            // pixels. For example, 3 screenshots at density 2 give 912 + 76 = 988 px. Each
            // screenshot is 152dp wide with an 8dp right margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (152 * shotImgUrl.size() * density) + (int) (152 * density / 4), ViewGroup.LayoutParams.MATCH_PARENT);
            holder.screenshotsLayout.setLayoutParams(layoutParams);
            for (int i = 0; i < shotImgUrl.size(); i++) {
                View view = createScreenshotView(shotImgUrl, i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (152 * density), ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, (int) (8 * density), 0);
                holder.screenshotsLayout.addView(view, params);
            }
        }

    }

    /**
     * Builds the thumbnail for the URL at position. Its click listener captures the whole URL list
     * and the position, and turns every URL into an Image that uses the same path for normal and
     * high resolution. It then opens the preview at that position when a fragment is set.
     */
    private View createScreenshotView(List<String> shotImgUrl, int position) {
        String shotImg = shotImgUrl.get(position);
        ImageView imageView = new ImageView(context);
        GlideUtils.loadCenterCropImage(context, shotImg, imageView, R.mipmap.img_placeholder_h);
        imageView.setOnClickListener(v -> {
            if (shotImgUrl == null) return;
            ArrayList<Image> images = new ArrayList<>();
            for (String path : shotImgUrl) {
                Image image = new Image();
                image.setType(1);
                image.setHighPath(path);
                image.setPath(path);
                images.add(image);
            }
            if (fragment != null)
                PreviewActivity.openActivity(fragment.getActivity(), images, true, position, true);
        });
        return imageView;
    }

    @Override
    public DesViewHolder createViewHolder(View view) {
        return new DesViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_detail_des;
    }

    public class DesViewHolder extends BaseViewHolder {
        private LinearLayout screenshotsLayout;
        private ExpandTextView descriptionView;
        private View infoTitle;

        public DesViewHolder(View itemView) {
            super(itemView);
            screenshotsLayout = (LinearLayout) findView(R.id.ll_game_info_pic);
            descriptionView = (ExpandTextView) findView(R.id.etv);
            infoTitle = findView(R.id.info_title);
        }
    }
}
