/*
 * Supplies caller-built ImageViews to a ViewPager as an endless carousel. The page count is
 * reported as Integer.MAX_VALUE, and each requested position is folded onto the image list by
 * modulo. Every instantiated page gets a click handler that forwards the folded index, remapped in
 * mode 2, to the single listener set through setOnItemClickListener.
 */
package com.quavizo.app.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class BannerImageAdapter extends PagerAdapter {
    private List<ImageView> images;
    private int mode;

    BannerImageAdapter(List<ImageView> images, int mode) {
        this.images = images;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // images must be non-empty, since the modulo divides by its size; for example, position 9
        // with 4 images shows image 1.
        int newPosition = position % images.size();
        if (newPosition < 0) {
            newPosition = newPosition + images.size();
        }
        ImageView imageView = images.get(newPosition);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The same ImageView object serves every position that folds onto it, so it is detached
        // from its current container before being added again.
        ViewParent viewParent = imageView.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(imageView);
        }
        final int finalPosition = newPosition;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // In mode 2, indices 0 and 1 pass through unchanged; for example, index 3 is
                    // reported as 1.
                    if (mode == 2) {
                        //banner模式为2 时,坑位2和3对应数据源下标0、1
                        clickListener.onItemClick(finalPosition >= 2 ? (finalPosition - 2) : finalPosition);
                    } else {
                        clickListener.onItemClick(finalPosition);
                    }
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    /**
     * Pages stay in the container here; detaching happens in instantiateItem when an image is
     * reused.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    private OnImageItemClickListener clickListener;

    void setOnItemClickListener(OnImageItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    interface OnImageItemClickListener {
        void onItemClick(int position);
    }
}
