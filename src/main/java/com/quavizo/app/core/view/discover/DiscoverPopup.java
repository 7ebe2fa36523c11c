/*
 * Builds and drives a full-screen popup of shortcut areas, text entries and one banner, shown over
 * a MainActivity. The constructor inflates the layout, wires it through initViews and starts a
 * banner load. Each show() discards the current window, inflates a fresh one, rewires it and lets
 * AnimeUtil open it at anchorView. The banner list is shared state: loadBanners fills it,
 * initViews and the load callback each pick a random entry to display, and bindBannerClick reads
 * it at click time. Closing always goes through AnimeUtil, so the button rotation ends in
 * dismissal.
 */
package com.quavizo.app.core.view.discover;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.JumpActionHandler;
import com.quavizo.app.core.data.model.banner.BannerListVo;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.activity.ActivityAnnouncementFragment;
import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.core.view.kefu.KefuHelperFragment;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.view.rebate.RebateMainFragment;
import com.quavizo.app.core.view.strategy.DiscountStrategyFragment;
import com.quavizo.app.core.view.transfer.TransferMainFragment;
import com.quavizo.app.core.vm.banner.BannerPresenter;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.report.event.EventReporter;

import java.util.List;
import java.util.Random;

public class DiscoverPopup {
    
    private MainActivity activity;
    private View anchorView;
    private PopupWindow popupWindow;
    private ImageView closeView;
    private LinearLayout areaBack;
    private LinearLayout areaQuest;
    private LinearLayout areaInvite;
    private LinearLayout areaNews;
    private TextView tryGameView;
    private TextView changeGameView;
    private TextView gameCenterView;
    private TextView staffHelpView;
    private ImageView bannerView;
    private AnimeUtil animeUtil;
    private BannerPresenter bannerLoader;
    /**
     * Created up front so that initViews can query it before any banner load has stored data.
     */
    private BannerListVo bannerList = new BannerListVo();
    
    public DiscoverPopup(MainActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_discover, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        initViews(view);
        loadBanners();
    }
    
    private void initViews(View view) {
        bannerView = view.findViewById(R.id.banner);
        areaBack = view.findViewById(R.id.area_back);
        areaQuest = view.findViewById(R.id.area_quest);
        areaInvite = view.findViewById(R.id.area_invite);
        areaNews = view.findViewById(R.id.area_news);
        tryGameView = view.findViewById(R.id.try_game);
        changeGameView = view.findViewById(R.id.change_game);
        gameCenterView = view.findViewById(R.id.game_center);
        staffHelpView = view.findViewById(R.id.staff_help);
        closeView = view.findViewById(R.id.close);
        // The array order sets the stagger in AnimeUtil.open, so areaNews is third and areaInvite
        // fourth here, which differs from the field order. The views must be looked up before this
        // line.
        animeUtil = new AnimeUtil(new LinearLayout[]{areaBack, areaQuest, areaNews, areaInvite}, new TextView[]{tryGameView, gameCenterView, changeGameView, staffHelpView});
        areaBack.setOnClickListener(view1 -> {
            // This entry and changeGameView open their screen and report the event only when
            // checkLogin returns true. The other entries open without that check.
            if (activity.checkLogin()) {
                FragmentHolderActivity.startFragmentInActivity(activity, new RebateMainFragment());
                EventReporter.getInstance().report(6, 86);
            }
        });
        areaQuest.setOnClickListener(view1 -> {
            FragmentHolderActivity.startFragmentInActivity(activity, new TaskCenterFragment());
            EventReporter.getInstance().report(6, 89);
        });
        areaInvite.setOnClickListener(view1 -> {
            if (activity != null) activity.openInvite();
        });
        areaNews.setOnClickListener(view1 -> {
            FragmentHolderActivity.startFragmentInActivity(activity, new ActivityAnnouncementFragment());
            EventReporter.getInstance().report(6, 89);
        });
        tryGameView.setOnClickListener(view1 -> {
            FragmentHolderActivity.startFragmentInActivity(activity,
                new DiscountStrategyFragment());
            EventReporter.getInstance().report(6, 81);
        });
        changeGameView.setOnClickListener(view1 -> {
            if (activity.checkLogin()) {
                FragmentHolderActivity.startFragmentInActivity(activity, new TransferMainFragment());
                EventReporter.getInstance().report(6, 90);
            }
        });
        gameCenterView.setOnClickListener(view1 -> {
            FragmentHolderActivity.startFragmentInActivity(activity, new GameClassificationFragment());
            EventReporter.getInstance().report(6, 88);
        });
        staffHelpView.setOnClickListener(view1 -> {
            FragmentHolderActivity.startFragmentInActivity(activity, new KefuHelperFragment());
            EventReporter.getInstance().report(6, 93);
        });
        closeView.setOnClickListener(view1 -> {
            closeWithAnimation();
            EventReporter.getInstance().report(6, 92);
        });
        // When called from the constructor, this runs before loadBanners, so the banner can show
        // here only on later show() calls, after a load has stored data. nextInt(size) yields 0 to
        // size-1, for example 0, 1 or 2 for three banners, so each showing may pick a different
        // banner.
        if (bannerList.getData() != null && bannerList.getData().size() > 0) {
            int index = new Random().nextInt(bannerList.getData().size());
            String pic = bannerList.getData().get(index).getPic();
            GlideUtils.loadCenterCropImage(activity, pic, bannerView,
                R.mipmap.img_placeholder_v_2);
            bannerView.setVisibility(View.VISIBLE);
            bindBannerClick(index);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }
    
    /**
     * A new layout and PopupWindow are made on every call instead of reusing the old window.
     * Because initViews runs again, bannerView, closeView and animeUtil then refer to the views of
     * the newest window.
     */
    public void show() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_discover, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        initViews(view);
        animeUtil.open(anchorView, popupWindow);
    }
    
    public void destroy() {
        release();
    }

    private void closeWithAnimation() {
        if (animeUtil != null) {
            animeUtil.closeAnime(closeView, popupWindow);
        }
    }

    /**
     * Returns true when a visible popup was told to close and false otherwise, so the caller can
     * tell whether anything was hidden. The actual dismissal happens when the close rotation ends.
     */
    public boolean hideIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            closeWithAnimation();
            return true;
        }
        return false;
    }
    
    private void loadBanners() {
        bannerLoader = new BannerPresenter();
        bannerLoader.loadBanners(new BannerPresenter.BannerCallback() {
            @Override
            public void onStart() {
            }
            
            @Override
            public void onSuccess(List<BannerVo> bannerList) {
                DiscoverPopup.this.bannerList.setData(bannerList);
                // This writes to the bannerView field, which after any show() belongs to the
                // newest layout. An empty list leaves the banner hidden.
                if (DiscoverPopup.this.bannerList.getData() != null && bannerList.size() > 0) {
                    int index = new Random().nextInt(bannerList.size());
                    String pic = DiscoverPopup.this.bannerList.getData().get(index).getPic();
                    GlideUtils.loadCenterCropImage(activity, pic, bannerView,
                        R.mipmap.img_placeholder_v_2);
                    bannerView.setVisibility(View.VISIBLE);
                    bindBannerClick(index);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onError(String message) {
            }
        });
    }
    
    /**
     * The index is captured, but the banner is looked up in bannerList at click time. A later load
     * that replaces the list therefore makes the index point into the new data. A lookup that
     * fails is caught and printed.
     */
    private void bindBannerClick(int index) {
        bannerView.setOnClickListener(v -> {
            try {
                int gameType = 0;
                BannerVo bannerVo = bannerList.getData().get(index);
                if (bannerVo != null) {
                    jump(bannerVo.getJumpInfo());
                    gameType = bannerVo.getGame_type();
                }
                // gameType stays 0 when the banner entry is null, so no event is reported; types
                // outside 1 to 4 are not reported either. index + 1 makes the reported position
                // 1-based, so the first banner reports 1.
                switch (gameType) {
                    case 1:
                        EventReporter.getInstance().report(1, 3, index + 1);
                        break;
                    case 2:
                        EventReporter.getInstance().report(2, 21, index + 1);
                        break;
                    case 3:
                        EventReporter.getInstance().report(3, 40, index + 1);
                        break;
                    case 4:
                        EventReporter.getInstance().report(4, 58, index + 1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    
    /**
     * Does nothing once activity is null; otherwise each call makes a new JumpActionHandler to
     * handle the jump info.
     */
    protected void jump(AppBaseJumpInfoBean jumpInfoBean) {
        if (activity != null) {
            new JumpActionHandler(activity).handleJump(jumpInfoBean);
        }
    }
    
    public void release() {
    }
}
