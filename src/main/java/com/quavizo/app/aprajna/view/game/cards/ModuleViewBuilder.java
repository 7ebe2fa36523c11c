/*
 * Builds the sections of a video and game listing page from a VideoPage and stacks them in a
 * vertical container. renderPage walks the page's module list in order and picks a section builder
 * from each module's numeric id and its "a" or "b" name. Each section builder inflates a shell
 * layout, sets or hides its title, and fills a banner, a row, a flex box or a column with item
 * views made from one of the page's lists. Item views load their covers with Glide only while the
 * network is up, and all clicks go through openVideoItem. The activity and fragment given to the
 * constructor are shared by every method.
 */
package com.quavizo.app.aprajna.view.game.cards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.AopGameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView2;
import com.quavizo.app.aprajna.view.game.creator.view.VideoBannerBinder;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.video.VideoPlayActivity;
import com.quavizo.app.glide.CenterCropRoundedCorners;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.NetworkUtils;

import java.util.List;

/**
 * 模块创建
 */
@SuppressLint("InflateParams")
public class ModuleViewBuilder {

    /**
     * Used for every inflation, network check, Glide request and screen launch in this class,
     * including the item builders, which receive it as their context argument.
     */
    private BaseActivity activity;
    /**
     * Only read by renderPage as a guard: when it is null, nothing is rendered.
     */
    private BaseFragment fragment;

    public ModuleViewBuilder(BaseFragment fragment,
                                   BaseActivity activity) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * 横向轮播图
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createBanner2Section(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //横向轮播图
        View banner = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new2, null, false);
        // Same title rule as the other sections: hidden for the first module, otherwise the module
        // title, or a fixed fallback when the title is null or empty.
        TextView mTvTitle = banner.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }

        // This variant hands true to the binder, and createBannerSection hands false for the other
        // banner type; the click handler indexes the same list the binder was given.
        AopBannerView2 bannerView = banner.findViewById(R.id.banner);
        new VideoBannerBinder(activity, mList, bannerView, true)
                .bindBanner(new AopBannerView2.OnBannerItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // The reported position is used directly as an index into mList, so it
                        // must fall within the list the binder received.
                        openVideoItem(mList.get(position));
                    }
                });
        return banner;
    }

    /**
     * 单行线性布局，a模块：模块名+不显示播放量
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createHorizontalSection4(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //横向列表
        View horizontalSection = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        // renderPage only calls this after checking that the list is non-empty, so the section is
        // never built without items.
        TextView mTvTitle = horizontalSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        LinearLayout mLinearLayout = horizontalSection.findViewById(R.id.content_layout);
        // Items come from createPlayItem with showNum false, so each play count is filled in but
        // stays hidden.
        for (int i = 0; i < mList.size(); i++) {
            View child = createPlayItem(activity, mList.get(i), R.layout.aop_play_4, false);
            mLinearLayout.addView(child);
        }
        return horizontalSection;
    }

    /**
     * 单行流式布局，b模块：模块名+播放量
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createFlexSection3(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //小视频横向列表
        View flexSection = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        // Uses the same shell layout as createFlexSection2 and createFlexTextSection, which all
        // fill the flex box child rather than a linear content layout.
        TextView mTvTitle = flexSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }

        FlexboxLayout mFlexboxLayout = flexSection.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Three items per row with a 10 dp gap; on a 1080 px screen where 10 dp is 30 px, each
            // item is 1080 / 3 - 30 = 330 px wide.
            View child = createFlexPlayItem(activity, mList.get(i), R.layout.aop_play_3, true, 3, 10);
            mFlexboxLayout.addView(child);
        }
        return flexSection;
    }

    /**
     * 单行流式布局：模块名+播放量
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createFlexSection2(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //小视频横向列表
        View flexSection = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView mTvTitle = flexSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        FlexboxLayout mFlexboxLayout = flexSection.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Two items per row with a 15 dp gap; on a 1080 px screen where 15 dp is 45 px, each
            // item is 1080 / 2 - 45 = 495 px wide.
            View child = createFlexPlayItem(activity, mList.get(i), R.layout.aop_play_1, true, 2, 15);
            mFlexboxLayout.addView(child);
        }
        return flexSection;
    }

    /**
     * 双行线性布局
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createHorizontalSection2(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //横向列表
        View horizontalSection = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView mTvTitle = horizontalSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        LinearLayout mLinearLayout = horizontalSection.findViewById(R.id.content_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Unlike createHorizontalSection4 and createHorizontalSection5, this passes showNum
            // true, so the play count is visible on every item.
            View child = createPlayItem(activity, mList.get(i), R.layout.aop_play_2, true);
            mLinearLayout.addView(child);
        }
        return horizontalSection;
    }

    /**
     * 单行线性布局，b模块：模块名+不显示播放量
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createHorizontalSection5(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //横向列表
        View horizontalSection = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView mTvTitle = horizontalSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        LinearLayout mLinearLayout = horizontalSection.findViewById(R.id.content_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Same container as createHorizontalSection4, with a different item layout and the
            // play count hidden.
            View child = createPlayItem(activity, mList.get(i), R.layout.aop_play_5, false);
            mLinearLayout.addView(child);
        }
        return horizontalSection;
    }

    /**
     * item view流式布局
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createFlexTextSection(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //小视频流式布局
        View flexSection = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView mTvTitle = flexSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        FlexboxLayout mFlexboxLayout = flexSection.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Text items get no layout params here, so the flex box sizes them from their own
            // layout.
            View child = createTextItem(activity, mList.get(i));
            mFlexboxLayout.addView(child);
        }
        return flexSection;
    }

    /**
     * item view 垂直布局
     * 小片封面列表
     *
     * @param mList   数据源
     * @param title   模块标题
     * @param isFirst 是否为第一个模块（第一个模块不显示标题）
     */
    private View createVerticalSection(List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //小视频竖向列表
        View verticalSection = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        TextView mTvTitle = verticalSection.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        LinearLayout mLinearLayout = verticalSection.findViewById(R.id.content_layout);
        for (int i = 0; i < mList.size(); i++) {
            // Cover items are stacked in the vertical content layout, one per row, each with its
            // image, name, play count and optional summary.
            View child = createCoverItem(activity, mList.get(i));
            mLinearLayout.addView(child);
        }
        return verticalSection;
    }

    /**
     * 根据对应模块分布创建view
     *
     * @param mContentView 承载各模块的容器
     * @param mVideoPage   页面数据
     */
    public void renderPage(LinearLayout mContentView, VideoPage mVideoPage) {

        // Returns before the container is cleared, so when offline any previously rendered
        // sections stay on screen.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return;
        }

        // Also returns before clearing, so a null fragment leaves the old content in place.
        if (fragment == null) {
            return;
        }

        List<MainPage.Module> moduleList;

        // Cleared on each call so that rendering again replaces the sections instead of adding a
        // second copy below the first.
        mContentView.removeAllViews();

        // Section order on screen follows the order of this list, not the order of the ids.
        moduleList = mVideoPage.module;
        if (moduleList != null && moduleList.size() > 0) {
            for (int i = 0; i < moduleList.size(); i++) {
                MainPage.Module module = moduleList.get(i);
                View mItemView = null;
                boolean isFirst = false;
                // isFirst depends only on the index in the module list; if module 0 adds no view
                // because its data is empty or its name is not matched, the next visible section
                // still shows its title.
                if (i == 0) {
                    isFirst = true;
                }
                // Each id reads its own list: 1 reads lunbo, 2 reads tuijian1, 3 reads tuijian2, 4
                // reads tuijian3 and 5 reads tuijian4; any other id adds nothing.
                switch (module.id) {
                    case 1:
                        //横向轮播
                        if (mVideoPage.lunbo != null && mVideoPage.lunbo.size() > 0) {
                            // Names other than "a" and "b" leave mItemView null, so the module is
                            // skipped.
                            if (module.name.equals("a")) {
                                //轮播模块a类型
                                mItemView = createBannerSection(mVideoPage.lunbo, module.title, isFirst);
                            } else if (module.name.equals("b")) {
                                //轮播模块b类型
                                mItemView = createBanner2Section(mVideoPage.lunbo, module.title, isFirst);
                            }
                            // This null check is what skips an unmatched name; without it, addView
                            // would receive null.
                            if (mItemView != null) {
                                mContentView.addView(mItemView);
                            }
                        }
                        break;
                    case 2:
                        if (mVideoPage.tuijian1 != null && mVideoPage.tuijian1.size() > 0) {
                            if (module.name.equals("a")) {
                                //单行线性布局a模块：模块名+不显示播放量
                                mItemView = createHorizontalSection4(mVideoPage.tuijian1, module.title, isFirst);
                            } else if (module.name.equals("b")) {
                                //单行流式布局，b模块：模块名+播放量
                                mItemView = createFlexSection3(mVideoPage.tuijian1, module.title, isFirst);
                            }
                            if (mItemView != null) {
                                mContentView.addView(mItemView);
                            }
                        }
                        break;
                    case 3:
                        // Id 3 ignores module.name and always builds the two-per-row flex section.
                        if (mVideoPage.tuijian2 != null && mVideoPage.tuijian2.size() > 0) {
                            //单行流式布局：模块名+播放量
                            mItemView = createFlexSection2(mVideoPage.tuijian2, module.title, isFirst);

                            // No null check is needed here, because createFlexSection2 always
                            // returns the inflated view.
                            mContentView.addView(mItemView);
                        }
                        break;
                    case 4:
                        if (mVideoPage.tuijian3 != null && mVideoPage.tuijian3.size() > 0) {
                            if (module.name.equals("a")) {
                                //双行线性布局
                                mItemView = createHorizontalSection2(mVideoPage.tuijian3, module.title, isFirst);
                            } else if (module.name.equals("b")) {
                                //单行线性布局，b模块：模块名+不显示播放量
                                mItemView = createHorizontalSection5(mVideoPage.tuijian3, module.title, isFirst);
                            }
                            if (mItemView != null) {
                                mContentView.addView(mItemView);
                            }
                        }
                        break;
                    case 5:
                        if (mVideoPage.tuijian4 != null && mVideoPage.tuijian4.size() > 0) {
                            if (module.name.equals("a")) {
                                //item view流式布局
                                mItemView = createFlexTextSection(mVideoPage.tuijian4, module.title, isFirst);
                            } else if (module.name.equals("b")) {
                                //item view 垂直布局
                                //小片封面列表
                                mItemView = createVerticalSection(mVideoPage.tuijian4, module.title, isFirst);
                            }
                            if (mItemView != null) {
                                mContentView.addView(mItemView);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows only the game name: no image request and no play count, so it works the same offline.
     */
    private View createTextItem(final Activity mContext, final VideoPage.VideoItem mData) {
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.aop_play_0, null);
        TextView mTvName = mItemView.findViewById(R.id.game_name);

        mTvName.setText(mData.gamename);

        // Every item type routes its click through openVideoItem, which chooses between playback
        // and the detail screen.
        mItemView.setOnClickListener(v -> {
            openVideoItem(mData);
        });
        return mItemView;
    }

    /**
     * Same structure as createBanner2Section, but with the other banner view type and layout, and
     * false passed to the binder.
     */
    private View createBannerSection(final List<VideoPage.VideoItem> mList, String title, boolean isFirst) {
        //横向轮播图
        View banner = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new1, null, false);
        TextView mTvTitle = banner.findViewById(R.id.title);
        if (isFirst) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText("人气看点");
            }
        }
        AopBannerView bannerView = banner.findViewById(R.id.banner);
        // The binder receives the final mList, and the anonymous listener captures that same list
        // to resolve the clicked position.
        new VideoBannerBinder(activity, mList, bannerView, false)
                .bindBanner(new AopBannerView.OnBannerItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        openVideoItem(mList.get(position));
                    }
                });
        return banner;
    }

    /**
     * Unlike createPlayItem, it always shows the play count, followed by a fixed suffix, and adds
     * the summary line.
     */
    private View createCoverItem(final Activity mContext, final VideoPage.VideoItem mData) {
        View mItemView = LayoutInflater.from(mContext).inflate(R.layout.aop_play_6, null);
        ImageView mImageView = mItemView.findViewById(R.id.pic);
        TextView mTvName = mItemView.findViewById(R.id.name);
        TextView mTvNum = mItemView.findViewById(R.id.num);
        final TextView mTvDesc = mItemView.findViewById(R.id.desc);

        // When offline no request is made, so the image view keeps whatever its layout gives it,
        // and the placeholder below is not applied.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The request is set up step by step on one builder; into starts the load, so it must
            // come last.
            BitmapTypeRequest requestBuilder = Glide.with(mContext)
                    .load(mData.pic)
                    .asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.transform(new CenterCropRoundedCorners(mContext, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
            requestBuilder.into(mImageView);
        }

        mTvName.setText(mData.gamename);
        // formatCount turns the raw play count into display text before the suffix is added.
        mTvNum.setText(DateUtils.formatCount(mData.play_count) + "播放");

        // TextUtils.isEmpty treats null as empty, so a missing summary hides the line instead of
        // showing blank space.
        if (TextUtils.isEmpty(mData.game_summary)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly, so the line is shown whatever visibility the layout gives
            // it.
            mTvDesc.setText(mData.game_summary);
            mTvDesc.setVisibility(View.VISIBLE);
        }

        // Set here without a condition, so the count shows in every cover item.
        mTvNum.setVisibility(View.VISIBLE);

        mItemView.setOnClickListener(v -> {
            openVideoItem(mData);
        });
        return mItemView;
    }

    /**
     * layoutId chooses the item look; the layouts passed in must each contain pic, name and num
     * views, because all three are looked up and used.
     */
    private View createPlayItem(final Activity mContext, final VideoPage.VideoItem mData, int layoutId, boolean showNum) {
        View mItemView = LayoutInflater.from(mContext).inflate(layoutId, null);
        ImageView mImageView = mItemView.findViewById(R.id.pic);
        TextView mTvName = mItemView.findViewById(R.id.name);
        TextView mTvNum = mItemView.findViewById(R.id.num);

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BitmapTypeRequest requestBuilder = Glide.with(mContext)
                    .load(mData.pic)
                    .asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.transform(new CenterCropRoundedCorners(mContext, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
            requestBuilder.into(mImageView);
        }

        mTvName.setText(mData.gamename);
        // The count text is set even when showNum is false; only its visibility changes.
        mTvNum.setText(DateUtils.formatCount(mData.play_count));

        if (showNum) {
            mTvNum.setVisibility(View.VISIBLE);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
        mItemView.setOnClickListener(v -> {
            openVideoItem(mData);
        });
        return mItemView;
    }

    /**
     * Builds the same content as createPlayItem, then fixes its width: num is the number of items
     * per row and must not be zero, and w is the gap in dp.
     */
    private View createFlexPlayItem(final Activity mContext, final VideoPage.VideoItem mData, int layoutId, boolean showNum, int num, int w) {
        View mItemView = LayoutInflater.from(mContext).inflate(layoutId, null);
        ImageView mImageView = mItemView.findViewById(R.id.pic);
        TextView mTvName = mItemView.findViewById(R.id.name);
        TextView mTvNum = mItemView.findViewById(R.id.num);

        // Same online-only cover load as the other item builders.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BitmapTypeRequest requestBuilder = Glide.with(mContext)
                    .load(mData.pic)
                    .asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.transform(new CenterCropRoundedCorners(mContext, 5));
            requestBuilder.placeholder(R.mipmap.img_placeholder_v_1);
            requestBuilder.into(mImageView);
        }
        mTvName.setText(mData.gamename);
        mTvNum.setText(DateUtils.formatCount(mData.play_count));

        if (showNum) {
            mTvNum.setVisibility(View.VISIBLE);
        } else {
            mTvNum.setVisibility(View.GONE);
        }
        mItemView.setOnClickListener(v -> {
            openVideoItem(mData);
        });

        // 每行 num 个，宽度为屏幕宽度均分后再减去 w dp 的间距
        int itemWidth = ScreenUtil.getScreenWidth(mContext) / num - ScreenUtil.dp2px(mContext, w);
        // Height stays wrap content, so row height follows the item's own layout.
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The params are set before the section adds the view, so the FlexboxLayout uses this
        // width when it wraps items into rows.
        mItemView.setLayoutParams(layoutParams);
        return mItemView;

    }

    /**
     * Items with an empty or null video_url open a detail fragment, built from gameid and
     * game_type, inside FragmentHolderActivity; all others start VideoPlayActivity with the video
     * URL and its cover picture.
     */
    private void openVideoItem(VideoPage.VideoItem item) {
        if (TextUtils.isEmpty(item.video_url)) {
            // Launched from the stored activity, not the view's context, so every section opens
            // screens from the same activity.
            FragmentHolderActivity.startFragmentInActivity(activity, AopGameDetailInfoFragment.newInstance(item.gameid, item.game_type));
        } else {
            VideoPlayActivity.start(activity, item.video_url, item.video_pic);
        }
    }
}
