/*
 * Supplies banner pages to a ViewPager as an endless loop: the page count is Integer.MAX_VALUE and
 * each page position is folded back to a banner index by modulo. Each page gets a newly inflated
 * item view. Its image is loaded with Glide, and a tap on it reports the banner index to the
 * listener set through setItemClickListener.
 */
package com.quavizo.app.aprajna.view.trade.view;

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

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.CenterCropRoundedCorners;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<MainPageData.BannerData> banners;
    private OnItemClickListener itemClickListener;
    private int itemCount;

    BannerPagerAdapter(boolean autoplay , List<MainPageData.BannerData> banners , int itemCount) {
        this.banners = banners;
        this.itemCount = itemCount;
    }


    @Override
    public int getCount() {
        // Lets swiping run far past the list, because instantiateItem maps every position back
        // into it.
        return Integer.MAX_VALUE;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Any failure while removing the view is printed and swallowed.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
//        真正的position
        int realPosition = position % banners.size();
        // A negative remainder is moved into range: position -1 with 3 banners gives -1 % 3 = -1,
        // then 2. The modulo above needs a non-empty list.
        realPosition = realPosition < 0 ? realPosition + banners.size() : realPosition;

        // Inflated without a parent, so a new view is built for each page rather than reused.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aop_item_banner, null, false);

        bindView(view, banners.get(realPosition), realPosition);

        // 如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }

    private void bindView(View view, MainPageData.BannerData bannerData, int associatedPosition) {
        ImageView imageView = view.findViewById(R.id.top_bg);
        TextView num = view.findViewById(R.id.num);
        // Cancels any earlier Glide request on this ImageView before the new load, center crop and
        // rounded-corner transform are set up.
        Glide.clear(imageView);
        BitmapTypeRequest apply = Glide.with(view.getContext())
                .load(bannerData.pic).asBitmap();
        apply.centerCrop();
        apply.transform(new CenterCropRoundedCorners(view.getContext(), 5));
        apply.placeholder(R.mipmap.img_placeholder_v_2);
        apply.into(imageView);
        // The count label in the item layout is hidden for every page.
        num.setVisibility(View.GONE);

        imageView.setOnClickListener(v -> {
            if (itemClickListener == null) return;
            // With an itemCount of exactly two, indices of 2 or more are shifted down by 2; other
            // counts report the index unchanged.
            if (itemCount == 2) {
                itemClickListener.onItemClick(associatedPosition >= 2 ? associatedPosition - 2 : associatedPosition);
            } else {
                itemClickListener.onItemClick(associatedPosition);
            }
        });
    }

    void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        /**
         * @param position
         * 轮播图的位置
         */
        void onItemClick(int position);
    }
}
