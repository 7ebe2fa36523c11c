/*
 * Builds the pages of the newer banner carousel. For every position a fresh item layout is
 * inflated, filled from the entry found by folding the position onto the list, and added to the
 * pager; destroyItem removes it again. The reported count is Integer.MAX_VALUE, so the pager can
 * scroll far in either direction from a large start item. Each page shows the banner picture and,
 * when showGameInfo is set, a game block with icon, name, genre, time and color tags. Taps on
 * either the picture or the game block report the folded index to the listener.
 */
package com.quavizo.app.widget.banner.newtype;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.main.newtype.gamecard.TagViewBuilder;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.glide.GlideUtils;

import java.util.List;

public class NewBannerAdapter extends PagerAdapter {


    private List<MainPageData.BannerData> banners;
    /**
     * Receives the banner count from NewBannerView; only the value 2 changes which index a click
     * reports.
     */
    private int mode;

    /**
     * NewBannerView passes its gameStyle flag here.
     */
    private boolean showGameInfo = false;

    NewBannerAdapter(boolean showGameInfo, List<MainPageData.BannerData> banners, int mode) {
        this.showGameInfo = showGameInfo;
        this.banners = banners;
        this.mode = mode;
    }

    private OnGameItemClickListener clickListener;

    void setOnItemClickListener(OnGameItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Since every instantiateItem inflates a new view, removing it here keeps the
            // container from growing with each page visited.
            container.removeView((View) object);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // banners must be non-empty or the modulo throws; for example, item 301 with 3 banners
        // binds banner 1.
        int newPosition = position % banners.size();
        if (newPosition < 0) {
            newPosition = newPosition + banners.size();
        }

        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_new_main_banner_game, null, false);
        bindGameItem(itemView, banners.get(newPosition), newPosition);

        ViewParent viewParent = itemView.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(itemView);
        }

        container.addView(itemView);
        return itemView;
    }

    private void bindGameItem(View itemView, MainPageData.BannerData bannerData, int position) {
        ImageView tag_img = itemView.findViewById(R.id.top_bg);
        ImageView game_icon = itemView.findViewById(R.id.game_icon);
        FlexboxLayout sFlowTag = itemView.findViewById(R.id.big_tag_flow);
        TextView game_type = itemView.findViewById(R.id.game_type);
        TextView game_name = itemView.findViewById(R.id.game_name);
        TextView game_sever = itemView.findViewById(R.id.game_sever);
        ViewGroup game_item = itemView.findViewById(R.id.game_item);

        // Cancels any earlier load on this ImageView before the new request targets it.
        Glide.clear(tag_img);
        // The picture is decoded as a bitmap, center-cropped, transformed by
        // CenterCropRoundedCorners with 5, and shows a placeholder while loading.
        BitmapTypeRequest requestBuilder = Glide.with(itemView.getContext())
                .load(bannerData.pic)
                .asBitmap();
        requestBuilder.centerCrop();
        requestBuilder.transform(new CenterCropRoundedCorners(itemView.getContext(), 5));
        requestBuilder.placeholder(R.mipmap.img_placeholder_v_2);
        requestBuilder.into(tag_img);

        if (showGameInfo) {
            game_item.setVisibility(View.VISIBLE);
            GlideUtils.loadImageDefault(itemView.getContext(), bannerData.gameicon, game_icon);

            // The name's width budget is 170 dp minus removeWidth per label, and removeWidth grows
            // by 3 per label. For example, 2 labels give 21 + 6 = 27 and a limit of 170 - 54 = 116
            // dp, while no labels give 170 dp.
            int removeWidth = 21;
            int tagSize = 0;
            if (bannerData.colorLabels != null && bannerData.colorLabels.size() > 0) {
                tagSize = bannerData.colorLabels.size();
                //自适应 控制 游戏名长度
                removeWidth += bannerData.colorLabels.size() * 3;
            }

            // With many tags the width is not positive (5 tags give 170 - 5*36 = -10); then the
            // name keeps no limit.
            int nameWidth = 170 - tagSize * removeWidth;
            if (nameWidth > 0) {
                game_name.setMaxWidth(ScreenUtil.dp2px(itemView.getContext(), nameWidth));
            }
            game_name.setText(bannerData.gamename);
            // The genre gets a trailing bullet separator ahead of the time text in the next view.
            game_type.setText(bannerData.genre_str + " • ");
            game_sever.setText(bannerData.getTime());
            bindColorLabels(sFlowTag, bannerData);

        } else {
            game_item.setVisibility(View.GONE);
        }

        // Both click targets report the same index, taken from the folded position captured at
        // bind time.
        tag_img.setOnClickListener(v -> {
            if (clickListener != null) {
                if (mode == 2) {
                    //banner模式为2 时,坑位2和3对应数据源下标0、1
                    clickListener.onGameItemClick(position >= 2 ? (position - 2) : position);
                } else {
                    clickListener.onGameItemClick(position);
                }
            }
        });
        game_item.setOnClickListener(v -> {
            if (clickListener != null) {
                if (mode == 2) {
                    //banner模式为2 时,坑位2和3对应数据源下标0、1
                    clickListener.onGameItemClick(position >= 2 ? (position - 2) : position);
                } else {
                    clickListener.onGameItemClick(position);
                }
            }
        });
    }

    private void bindColorLabels(FlexboxLayout sFlowTag, MainPageData.BannerData gameItemData) {
        // Tags are rebuilt from scratch on each bind; a null or empty label list clears and hides
        // the tag row.
        TagViewBuilder tagViewBuilder = new TagViewBuilder();
        if (gameItemData.colorLabels != null && gameItemData.colorLabels.size() > 0) {
            sFlowTag.removeAllViews();
            for (int i = 0; i < gameItemData.colorLabels.size(); i++) {
                MainPageData.GameItemData.ColorLabel colorLabel = gameItemData.colorLabels.get(i);

                View gradientTag = tagViewBuilder.createGradientTag(
                        colorLabel.label_name,
                        colorLabel.textColor,
                        colorLabel.beginColor,
                        colorLabel.endColor
                );
                FlexboxLayout.LayoutParams gradientRl = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );

                // Every tag gets a 1 dp margin on all four sides.
                gradientRl.setMargins(
                        ScreenUtil.dp2px(App.getInstance(), 1),

                        ScreenUtil.dp2px(App.getInstance(), 1),
                        ScreenUtil.dp2px(App.getInstance(), 1),
                        ScreenUtil.dp2px(App.getInstance(), 1)
                );
                sFlowTag.addView(gradientTag, gradientRl);
            }
        } else {
            sFlowTag.removeAllViews();
            sFlowTag.setVisibility(View.GONE);
        }
    }

    interface OnGameItemClickListener {
        void onGameItemClick(int position);
    }
}
