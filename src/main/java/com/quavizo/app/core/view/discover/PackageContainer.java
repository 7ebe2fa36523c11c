/*
 * ViewPager that lays a list of VIP rewards out in pages of up to three. setRewards stores the
 * list, derives pageCount, then inflates and fills one page view per page through bindPage. It
 * then installs a new PagePagerAdapter over those views. bindPage asks getPageItemCount how many
 * of the three rows a page uses, and getPageStartIndex where that page's rewards begin.
 */
package com.quavizo.app.core.view.discover;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.vip.data.VipReward;

import java.util.ArrayList;
import java.util.List;

public class PackageContainer extends ViewPager {
    /**
     * Number of pages for the latest list, rounded up. updatePageCount sets it, and it is 0 until
     * setRewards is called.
     */
    public int pageCount = 0;
    private List<View> pages;
    private int itemsPerPage = 3;
    private List<VipReward.Data> rewards = new ArrayList<>();

    public PackageContainer(Context context) {
        super(context);
        pages = new ArrayList<>();
    }

    public PackageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new ArrayList<>();
    }

    /**
     * Returns how many rewards page pageIndex holds. With 7 rewards, page 0 has 7 remaining, and
     * 7/3 > 0 gives 3. Page 2 has 1 remaining, which is neither at least 3 nor a multiple of 3, so
     * it gives the remainder 1. A page with exactly 0 remaining also returns 3.
     */
    private int getPageItemCount(int pageIndex) {
        int remainingItems = rewards.size() - (pageIndex * itemsPerPage);
        Log.e("temp", String.valueOf(remainingItems));

        if (remainingItems / itemsPerPage > 0) {
            Log.e("temp1", String.valueOf(remainingItems));
            return itemsPerPage;
        } else if (remainingItems % itemsPerPage == 0) {
            Log.e("temp2", String.valueOf(remainingItems));
            return itemsPerPage;
        } else {
            Log.e("temp3", String.valueOf(remainingItems));
            return remainingItems % itemsPerPage;
        }
    }

    /**
     * Keeps the given list itself, and pageCount must be derived from it before any page is built.
     * Every call drops the old page views and replaces the adapter. An empty list gives zero
     * pages.
     */
    public void setRewards(List<VipReward.Data> rewards) {
        this.rewards = rewards;
        updatePageCount();
        pages.clear();
        for (int i = 0; i < pageCount; i++) {
            View pageView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dialog_item_viewpage, null);
            bindPage(pageView, i);
            pages.add(pageView);
        }

        setAdapter(new PagePagerAdapter(pages));
        invalidate();
    }

    private void updatePageCount() {
        // Ceiling division: 7 rewards give 7/3 + 1 = 3 pages, while 6 give exactly 2.
        if (rewards.size() % itemsPerPage != 0) {
            pageCount = rewards.size() / itemsPerPage + 1;
        } else {
            pageCount = rewards.size() / itemsPerPage;
        }
    }

    private void bindPage(View pageView, int pageIndex) {
        LinearLayout line1 = pageView.findViewById(R.id.line1);
        LinearLayout line2 = pageView.findViewById(R.id.line2);
        LinearLayout line3 = pageView.findViewById(R.id.line3);
        TextView name = pageView.findViewById(R.id.name);
        TextView content = pageView.findViewById(R.id.content);
        ImageView pic = pageView.findViewById(R.id.pic);
        TextView name2 = pageView.findViewById(R.id.name2);
        TextView content2 = pageView.findViewById(R.id.content2);
        ImageView pic2 = pageView.findViewById(R.id.pic2);
        TextView name3 = pageView.findViewById(R.id.name3);
        TextView content3 = pageView.findViewById(R.id.content3);
        ImageView pic3 = pageView.findViewById(R.id.pic3);

        // A single reward is handled outside the page math and hides rows two and three with GONE.
        // Pages built below only mark unused rows INVISIBLE, which keeps their space.
        if (rewards.size() == 1) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            name.setText(rewards.get(0).name);
            content.setText(rewards.get(0).content);
            pic.setImageResource(rewards.get(0).type);
        } else {
            // Row k shows the reward at the page start plus k, so page 1 uses rewards 3, 4 and 5.
            // Each reward's type is passed directly as the image resource id.
            int items = getPageItemCount(pageIndex);
            switch (items) {
                case 1:
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                    line3.setVisibility(View.INVISIBLE);
                    name.setText(rewards.get(getPageStartIndex(pageIndex)).name);
                    content.setText(rewards.get(getPageStartIndex(pageIndex)).content);
                    pic.setImageResource(rewards.get(getPageStartIndex(pageIndex)).type);
                    break;
                case 2:
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.INVISIBLE);
                    name.setText(rewards.get(getPageStartIndex(pageIndex)).name);
                    content.setText(rewards.get(getPageStartIndex(pageIndex)).content);
                    pic.setImageResource(rewards.get(getPageStartIndex(pageIndex)).type);
                    name2.setText(rewards.get(getPageStartIndex(pageIndex) + 1).name);
                    content2.setText(rewards.get(getPageStartIndex(pageIndex) + 1).content);
                    pic2.setImageResource(rewards.get(getPageStartIndex(pageIndex) + 1).type);
                    break;
                case 3:
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                    name.setText(rewards.get(getPageStartIndex(pageIndex)).name);
                    content.setText(rewards.get(getPageStartIndex(pageIndex)).content);
                    pic.setImageResource(rewards.get(getPageStartIndex(pageIndex)).type);
                    name2.setText(rewards.get(getPageStartIndex(pageIndex) + 1).name);
                    content2.setText(rewards.get(getPageStartIndex(pageIndex) + 1).content);
                    pic2.setImageResource(rewards.get(getPageStartIndex(pageIndex) + 1).type);
                    name3.setText(rewards.get(getPageStartIndex(pageIndex) + 2).name);
                    content3.setText(rewards.get(getPageStartIndex(pageIndex) + 2).content);
                    pic3.setImageResource(rewards.get(getPageStartIndex(pageIndex) + 2).type);
                    break;
                default:
                    break;
            }
        }
    }

    private int getPageStartIndex(int pageIndex) {
        return pageIndex * itemsPerPage;
    }

    public class PagePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public PagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts the prebuilt view at child index 0 and returns that same view as the key,
            // which isViewFromObject matches by identity. destroyItem removes the view so it can
            // be added again later.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so the page views are instantiated again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
